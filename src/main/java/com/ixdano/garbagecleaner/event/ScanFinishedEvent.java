/*
 * Event posted when a scan completes, carrying the garbage type and the size summed over all
 * finds, with setters that can be chained.
 */
package com.ixdano.garbagecleaner.event;

/**
 * scanning finish
 *
 */
public class ScanFinishedEvent
{
    private int type;

    private long totalSize=0;

    public int getType()
    {
        return type;
    }

    public ScanFinishedEvent setType(int type)
    {
        this.type = type;
        return this;
    }

    public ScanFinishedEvent setTotalSize(long totalSize)
    {
        this.totalSize = totalSize;
        return this;
    }

    public long getTotalSize()
    {
        return totalSize;
    }
}
