/*
 * Event posted before deletion begins, carrying the garbage type and the total size about to be
 * cleaned, with setters that can be chained.
 */
package com.ixdano.garbagecleaner.event;

/**
 *  clean is started
 *
 */
public class CleanStartedEvent
{
    private int type;

    private long totalSize;

    public long getTotalSize()
    {
        return totalSize;
    }

    public CleanStartedEvent setType(int type)
    {
        this.type = type;
        return this;
    }

    public CleanStartedEvent setTotalSize(long totalSize)
    {
        this.totalSize = totalSize;
        return this;
    }

    public int getType()
    {
        return type;
    }
}
