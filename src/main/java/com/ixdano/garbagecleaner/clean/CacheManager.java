/*
 * Front end for internal cache work, built like the external one: guard flags drop repeat calls,
 * and the stop methods clear the flag and then cancel. cleanCache reads a total size from
 * GarbageDao and hands it to the cleaner before running it. The PackageManager, the DAO and a
 * reflective call helper have package access, so the scanner and cleaner it creates can reach them
 * through the owner passed to them.
 */
package com.ixdano.garbagecleaner.clean;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixdano.garbagecleaner.dao.GarbageDao;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CacheManager
{
    static final String TAG = CacheManager.class.getSimpleName();

    private Context context = null;
    private boolean scanning = false;
    private boolean cleaning = false;

    private InternalCacheScanner scanner = null;
    private InternalCacheCleaner cleaner = null;

    PackageManager packageManager = null;

    GarbageDao cacheDatabase = null;

    public CacheManager(Context context)
    {
        // The application context is kept, so a short-lived context passed in is not held.
        this.context = context.getApplicationContext();
        packageManager = this.context.getPackageManager();
        cacheDatabase = new GarbageDao();

        scanner = new InternalCacheScanner(this, this.context);
        cleaner = new InternalCacheCleaner(this, this.context, 0L);
    }

    // looks up a PackageManager method by name and parameter count for reflective calls
    private Method findMethod(String methodName, int paramCount)
    {
        // Returns the first public method with that name and parameter count, or null when none
        // matches.
        Method[] methods = packageManager.getClass().getMethods();
        // Matching ignores parameter types, so when overloads share a count, which one is returned
        // depends on getMethods order, which is not specified.
        for (Method method : methods)
        {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == paramCount)
            {
                return method;
            }
        }
        return null;
    }

    /**
     * Calls a PackageManager method found by name and argument count, with params as its
     * arguments. The return value is dropped and reflective failures are only printed, so callers
     * get no result or error back.
     */
    void invokeMethod(String methodName, Object... params)
    {
        Method method = findMethod(methodName, params.length);
        try
        {
            method.invoke(packageManager, params);
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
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

    public void cleanCache()
    {
        if (!cleaning)
        {
            cleaning = true;
            // Read fresh on each clean, so the cleaner gets the current stored total rather than
            // the 0 given at construction.
            long cacheSize = cacheDatabase.getApkTotalSize(context);
            cleaner.setCacheSize(cacheSize);
            cleaner.run();
            cleaning = false;
        }
    }

    public void stopScan()
    {
        scanning = false;
        scanner.cancel();
    }

    public void stopClean()
    {
        cleaning = false;
        cleaner.cancel();
    }
}
