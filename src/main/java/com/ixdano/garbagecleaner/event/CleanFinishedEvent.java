/*
 * Event posted when a clean runs to its end, carrying the garbage type and a total size; setters
 * return this, so one can be built and posted in one expression.
 */
package com.ixdano.garbagecleaner.event;

/**
 * clean if finished
 *
 */
public class CleanFinishedEvent
{

    private int type;

    private long totalSize;

    public long getTotalSize()
    {
        return totalSize;
    }

    public CleanFinishedEvent setType(int type)
    {
        this.type = type;
        return this;
    }

    public CleanFinishedEvent setTotalSize(long totalSize)
    {
        this.totalSize = totalSize;
        return this;
    }

    public int getType()
    {
        return type;
    }
}
