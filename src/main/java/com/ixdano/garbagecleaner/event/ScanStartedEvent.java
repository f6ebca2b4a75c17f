/*
 * Event posted before scanning, carrying the garbage type and how many items the scan will visit,
 * with setters that can be chained.
 */
package com.ixdano.garbagecleaner.event;

/**
 * scanning start
 *
 */
public class ScanStartedEvent
{
    private int type;

    private int total = 0;

    public int getType()
    {
        return type;
    }

    public ScanStartedEvent setType(int type)
    {
        this.type = type;
        return this;
    }


    public int getTotal()
    {
        return total;
    }

    public ScanStartedEvent setTotal(int total)
    {
        this.total = total;
        return this;
    }

}
