/*
 * Event posted when a clean is cancelled, carrying the garbage type and a total size, with setters
 * that can be chained.
 */
package com.ixdano.garbagecleaner.event;

/**
 * 清除操作被终止
 *
 */
public class CleanStoppedEvent
{
    private int type;

    private long totalSize;

    public long getTotalSize()
    {
        return totalSize;
    }

    public CleanStoppedEvent setType(int type)
    {
        this.type = type;
        return this;
    }

    public CleanStoppedEvent setTotalSize(long totalSize)
    {
        this.totalSize = totalSize;
        return this;
    }

    public int getType()
    {
        return type;
    }
}
