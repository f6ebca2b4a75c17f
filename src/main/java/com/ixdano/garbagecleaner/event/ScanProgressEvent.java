package com.ixdano.garbagecleaner.event;

/**
 * scanning progress
 *
 */
public class ScanProgressEvent
{
    /**
     * The garbage type the size belongs to; bytes holds that size.
     */
    private int type;

    private long bytes;

    public long getBytes()
    {
        return bytes;
    }

    public ScanProgressEvent setType(int type)
    {
        this.type = type;
        return this;
    }

    public ScanProgressEvent setBytes(long bytes)
    {
        this.bytes = bytes;
        return this;
    }

    public int getType()
    {
        return type;
    }
}
