/*
 * Event posted once for each deleted path, carrying type, app name, package, path and size. The
 * external cleaner reuses one instance, setting its type once and the other fields before each
 * post.
 */
package com.ixdano.garbagecleaner.event;

/**
 * clean single item
 *
 */
public class CleanItemEvent
{
    private int type;
    private String path;
    private String packageName;
    private String appName;
    private long size;

    public int getType()
    {
        return type;
    }

    public CleanItemEvent setType(int type)
    {
        this.type = type;
        return this;
    }

    public CleanItemEvent setSize(long size)
    {
        this.size = size;
        return this;
    }

    public CleanItemEvent setAppName(String name)
    {
        this.appName = name;
        return this;
    }

    public long getSize()
    {
        return size;
    }

    public CleanItemEvent setPackageName(String packageName)
    {
        this.packageName = packageName;
        return this;
    }

    public CleanItemEvent setPath(String path)
    {
        this.path = path;
        return this;
    }


}
