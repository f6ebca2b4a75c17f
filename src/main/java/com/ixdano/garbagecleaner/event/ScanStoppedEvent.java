/*
 * Event posted when a scan is cancelled, carrying the garbage type and the size summed up to that
 * point.
 */
package com.ixdano.garbagecleaner.event;

/**
 * scanning stop
 *
 */
public class ScanStoppedEvent
{
    private int type;

    private long totalSize = 0;

    public int getType()
    {
        return type;
    }

    public ScanStoppedEvent setType(int type)
    {
        this.type = type;
        return this;
    }

    public ScanStoppedEvent setTotalSize(long totalSize)
    {
        this.totalSize = totalSize;
        return this;
    }

    public long getTotalSize()
    {
        return totalSize;
    }
}
