/*
 * Front end for the external cache scan and clean: scanCache and cleanCache run the scanner or
 * cleaner on the calling thread and return only when it is done. The scanning and cleaning flags
 * drop calls made while a run is active, and stopScan and stopClean only set cancel flags, so they
 * matter only when called from another thread during a run.
 */
package com.ixdano.garbagecleaner.clean;

import android.content.Context;

/**
 * 清理缓存类
 */
public class CacheCleaner
{
    /**
     * Also used as the log tag by the scanner and the cleaner.
     */
    static final String TAG = CacheCleaner.class.getSimpleName();

    private Context context = null;
    private boolean scanning = false;
    private boolean cleaning = false;

    private AppCacheScanner scanner = null;
    private ExternalCacheCleaner cleaner = null;

    public CacheCleaner(Context context)
    {
        this.context = context;
        scanner = new AppCacheScanner(this, this.context);
        cleaner = new ExternalCacheCleaner(this, this.context);
    }

    public void scanCache()
    {
        if (!scanning)
        {
            scanning = true;
            scanner.run();
            scanning = false;
        }
    }

    /**
     * @param packageIds 当为空时清除数据库中的所有包名下的缓存,否则根据参数id清除相应的包名
     */
    public void cleanCache(long... packageIds)
    {
        if (!cleaning)
        {
            cleaning = true;
            cleaner.setPackageIds(packageIds);
            cleaner.run();
            cleaning = false;
        }
    }

    public void stopScan()
    {
        // Clears the flag at once, so a new scanCache can start even before the running scan has
        // noticed the cancel.
        scanning = false;
        scanner.cancel();
    }

    public void stopClean()
    {
        cleaning = false;
        cleaner.cancel();
    }

}
