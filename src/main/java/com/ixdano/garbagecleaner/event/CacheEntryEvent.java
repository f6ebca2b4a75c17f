/*
 * Event posted for each cache dir a scan finds, holding its type, path, package, app name and
 * size, plus the item's index and the scan's total count. Setters return this for chaining.
 */
package com.ixdano.garbagecleaner.event;

/**
 * 缓存项
 */
public class CacheEntryEvent
{
    private int type;

    private String path;

    private String packageName;

    private String appName;

    private long size;

    private int total;

    /**
     * Counts items visited so far, skipped ones included, so it can reach total but is not the
     * number of entries posted.
     */
    private int index;

    public int getType()
    {
        return type;
    }

    public CacheEntryEvent setType(int type)
    {
        this.type = type;
        return this;
    }

    public CacheEntryEvent setSize(long size)
    {
        this.size = size;
        return this;
    }

    public CacheEntryEvent setPackageName(String packageName)
    {
        this.packageName = packageName;
        return this;
    }

    public long getSize()
    {
        return size;
    }

    public CacheEntryEvent setIndex(int index)
    {
        this.index = index;
        return this;
    }

    public CacheEntryEvent setAppName(String name)
    {
        this.appName = name;
        return this;
    }


    public CacheEntryEvent setTotal(int total)
    {
        this.total = total;
        return this;
    }

    public CacheEntryEvent setPath(String path)
    {
        this.path = path;
        return this;
    }

}
