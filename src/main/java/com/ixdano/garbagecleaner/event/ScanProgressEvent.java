package com.ixdano.garbagecleaner.event;

/**
 * scanning progress
 *
 */
public class ScanProgressEvent
{
    /**
     * Number of entries scanned so far; bytes holds their combined size.
     */
    private int count;

    private long bytes;

    public long getBytes()
    {
        return bytes;
    }

    public ScanProgressEvent setCount(int count)
    {
        this.count = count;
        return this;
    }

    public ScanProgressEvent setBytes(long bytes)
    {
        this.bytes = bytes;
        return this;
    }

    public int getCount()
    {
        return count;
    }
}
