/*
 * Measures how much space apps' external caches take and stores what it finds. run first checks
 * that external storage is mounted. scanPackages then counts the candidates and posts a start
 * event. It sums the external cache dir of each installed app, then each stored cache path whose
 * package is still installed, leaving out white-listed packages. Each non-empty find is posted as
 * a CacheEntryEvent and queued as a package insert and a path insert. On finish or cancel, all
 * stored package and path rows are deleted and replaced by the queued inserts before the finished
 * or stopped event is posted. State is reset after every run so the same object can run again.
 */
package com.ixdano.garbagecleaner.clean;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.Log;

import com.ixdano.garbagecleaner.dao.GarbageDao;
import com.ixdano.garbagecleaner.event.CacheEntryEvent;
import com.ixdano.garbagecleaner.event.ErrorCode;
import com.ixdano.garbagecleaner.event.ScanErrorEvent;
import com.ixdano.garbagecleaner.event.ScanFinishedEvent;
import com.ixdano.garbagecleaner.event.ScanStartedEvent;
import com.ixdano.garbagecleaner.event.ScanStoppedEvent;
import com.ixdano.garbagecleaner.provider.contract.AppCacheDirMappingUri;
import com.ixdano.garbagecleaner.util.AppUtils;
import com.ixdano.garbagecleaner.util.FileCleaner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * scan apps cache: the external cache dirs of the installed apps and the cache paths
 * stored in the database, summing up their total size
 */
class AppCacheScanner implements Runnable
{
    private Context context = null;

    /**
     * scannedCount counts every item visited, skipped ones included, and is sent as the entry
     * index. totalCount is the stored row count plus the installed app count and is sent once as
     * the start total. totalSize sums only sizes above zero.
     */
    private int scannedCount = 0;
    private int totalCount = 0;
    private long totalSize = 0;

    /**
     * volatile because cancel is meant to be called from another thread while run loops. The flag
     * is only read between steps, so a size walk already under way is stopped through
     * FileCleaner's own size cancel flag.
     */
    private volatile boolean cancelled = false;

    /**
     * Used here only to measure sizes; cancel also sets its size cancel flag.
     */
    private FileCleaner fileSizer = null;

    private GarbageDao cacheDatabase = null;

    /**
     * Filled during a scan and applied in saveResults. Each find adds one package insert and one
     * path insert, so a package found in both passes gets two package operations.
     */
    private ArrayList<ContentProviderOperation> packageOperations = null;
    private ArrayList<ContentProviderOperation> pathOperations = null;

    /**
     * Made in notifyScanStarted and reused for every find, so its fields are overwritten after
     * each post; null outside a scan.
     */
    private CacheEntryEvent entryEvent = null;

    /**
     * The owner argument is not stored.
     */
    public AppCacheScanner(CacheCleaner owner, Context context)
    {
        this.context = context;
        cacheDatabase = new GarbageDao();
        fileSizer = new FileCleaner();
        resetState();
    }

    // row type 4 is the app external cache
    private void notifyScanStarted()
    {
        Log.d(CacheCleaner.TAG, "notifyScanStarted()->total count:" + totalCount);

        entryEvent = new CacheEntryEvent();
        // The total is fixed here, before anything is scanned; scannedCount later counts up toward
        // it as the entry index.
        entryEvent.setType(4)
                .setTotal(totalCount);
        de.greenrobot.event.EventBus.getDefault().post(new ScanStartedEvent().setType(4)
                .setTotal(totalCount));

        // Fresh lists for this scan. recordCache also needs the entry event made above, so it must
        // not run before notifyScanStarted.
        packageOperations = new ArrayList<ContentProviderOperation>();
        pathOperations = new ArrayList<ContentProviderOperation>();
    }

    private void notifyScanFinished()
    {
        Log.d(CacheCleaner.TAG, "notifyScanFinished()->app cache size:"
                + Formatter.formatFileSize(context, totalSize));
        entryEvent = null;
        // Saving comes before the finished event, so a subscriber that reads the provider on that
        // event sees the new rows.
        saveResults();
        de.greenrobot.event.EventBus.getDefault().post(new ScanFinishedEvent().setType(4)
                .setTotalSize(totalSize));
    }

    private void notifyScanStopped()
    {
        Log.d(CacheCleaner.TAG, "notifyScanStopped()->app cache size:"
                + Formatter.formatFileSize(context, totalSize));
        entryEvent = null;
        saveResults();
        de.greenrobot.event.EventBus.getDefault().post(new ScanStoppedEvent().setType(4)
                .setTotalSize(totalSize));
    }

    /**
     * Replaces rather than merges: every stored package and path row is deleted, then the queued
     * inserts are applied, packages before paths. A stopped scan therefore leaves only what it
     * found before the cancel.
     */
    private void saveResults()
    {
        cacheDatabase.deleteAllPackages(context);
        cacheDatabase.deleteAllPaths(context);
        cacheDatabase.applyOperations(context, packageOperations);
        cacheDatabase.applyOperations(context, pathOperations);
    }

    /**
     * record in the database
     */
    private void recordCache(String appName, String packageName
            , String path, long size, boolean isInstalled)
    {
        // The index already counts this item; for example, the third app visited posts index 3.
        entryEvent.setAppName(appName)
                .setPackageName(packageName)
                .setPath(path)
                .setSize(size)
                .setIndex(scannedCount);
        de.greenrobot.event.EventBus.getDefault().post(entryEvent);

        // Both callers pass true here, since stored rows are recorded only after an installed
        // check.
        packageOperations.add(cacheDatabase.buildInsertPackageOperation(
                appName, packageName, isInstalled));
        pathOperations.add(cacheDatabase.buildInsertPathOperation(
                packageName, path, size));

    }

    /**
     * scan the installed apps and then the cache paths stored in the database
     */
    private void scanPackages(Context context)
    {
        // Cancel is checked between each costly step. Returning early leaves run to send the
        // stopped event; once the stored rows are queried, their cursor is closed first.
        if (cancelled)
        {
            return;
        }

        // The white list is applied in both passes, through the SQL selection for stored rows and
        // through a quoted substring test for installed apps. For example, {com.a, com.b} becomes
        // 'com.a','com.b'.
        Set<String> whiteListedPackages = cacheDatabase.getCacheWhiteListPackageNames(context);
        String[] packageNameArray = new String[whiteListedPackages.size()];
        whiteListedPackages.toArray(packageNameArray);
        // An empty white list joins to null; '' then excludes nothing.
        String packageNames = packageNameArray.length == 0 ? "''" : AppUtils.joinQuoted(packageNameArray);

        if (cancelled)
        {
            return;
        }

        // 所有已存缓存的
        Cursor cursor = context.getContentResolver().query(
                AppCacheDirMappingUri.uri,
                null,
                "packageName not in (" + packageNames + ")",
                null,
                null);
        // The stored-row cursor stays open across the installed pass and is closed either by
        // scanCachedRows or by the cancel branches below. Its count joins the total before the
        // start event, so the total covers both passes.
        totalCount += cursor.getCount();
        if (cancelled)
        {
            cursor.close();
            return;
        }
        // 先从所有安装的进行扫描
        List<ApplicationInfo> installedApps = context.getPackageManager()
                .getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        // Every app adds to the total even if it is later skipped for the white list, for being
        // this app or for having no cache dir.
        totalCount += installedApps.size();

        // If a cancel came earlier, no start event is posted. run still posts the stopped event,
        // and saveResults deletes every row and applies the empty lists left by resetState.
        notifyScanStarted();

        if (cancelled)
        {
            cursor.close();
            return;
        }

        scanInstalledApps(context, installedApps, packageNames);

        if (cancelled)
        {
            cursor.close();
            return;
        }

        // The installed pass runs first, so the stored rows' indexes continue on from it.
        scanCachedRows(context, cursor);
    }

    /**
     * Skips this app, white-listed apps, apps whose package context can't be made and apps without
     * an existing external cache dir. The cache dir is read through the target app's own context,
     * so it names that app's dir.
     */
    private void scanInstalledApps(Context context, List<ApplicationInfo> installedApps, String excludedPackageNames)
    {
        PackageManager packageManager = context.getPackageManager();
        for (ApplicationInfo installedApp : installedApps)
        {
            if (cancelled)
            {
                return;
            }

            // Counted before the skip checks, so the index matches the app's place in the list.
            scannedCount++;
            // contains works on the joined quoted string, so the name is looked up with its quotes:
            // "com.a" is not taken for "'com.ab'".
            if (context.getPackageName().equals(installedApp.packageName) || excludedPackageNames.contains("'" + installedApp.packageName + "'"))
            {
                continue;
            }

            Context packageContext = null;
            try
            {
                // These flags let a context be built for another app's package; a
                // NameNotFoundException leaves packageContext null, and the app is skipped below.
                packageContext = context.createPackageContext(installedApp.packageName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }

            if (cancelled)
            {
                return;
            }

            if (packageContext == null)
            {
                continue;
            }

            // 获取缓存文件夹
            File baseCacheDir = null;
            try
            {
                // Any exception here skips only this app, not the scan.
                baseCacheDir = packageContext.getExternalCacheDir();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                continue;
            }

            if (baseCacheDir == null || !baseCacheDir.exists())
            {
                continue;
            }

            // A size from a walk cut short by cancel is never added, because the check below
            // returns first.
            long externalCacheSize = fileSizer.getSize(baseCacheDir);
            if (cancelled)
            {
                return;
            }
            // An empty dir counts as scanned but is not recorded.
            if (externalCacheSize > 0)
            {
                totalSize += externalCacheSize;

                // loadLabel falls back to the package name for an app without a label.
                recordCache(installedApp.loadLabel(packageManager).toString().trim(), installedApp.packageName,
                        baseCacheDir.getAbsolutePath(), externalCacheSize, true);

                Log.d(CacheCleaner.TAG, "file count:" + baseCacheDir.list().length + ",cache size:"
                        + externalCacheSize + ",cacheDir:" + baseCacheDir.getAbsolutePath());
            }
        }
    }

    /**
     * Reads rows by column position: 1 is the package name, 2 is a path below the external storage
     * root, and the app name comes from column 4 when the locale language contains zh, else from
     * column 3 trimmed. Rows for packages no longer installed are counted but dropped.
     */
    @SuppressLint("NewApi")
    private void scanCachedRows(Context context, Cursor cursor)
    {
        if (null != cursor)
        {
            String sdcardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            boolean isChineseLanguage = context.getResources().getConfiguration().locale.getLanguage().contains("zh");

            while (cursor.moveToNext())
            {
                if (cancelled)
                {
                    break;
                }

                scannedCount++;

                String packageName = cursor.getString(1);
                // Uses the field context; the parameter is that same object in this class's only
                // call.
                boolean isInstalled = AppUtils.isPackageInstalled(this.context, packageName);

                if (isInstalled)
                {
                    // The stored path is appended straight to the root, so it must start with a
                    // separator; for example, root /sdcard plus /foo/cache gives
                    // /sdcard/foo/cache.
                    String path = sdcardDir + cursor.getString(2);
                    String appName = isChineseLanguage ? cursor.getString(4) : cursor.getString(3).trim();

                    long size = fileSizer.getSize(new File(path));
                    if (cancelled)
                    {
                        break;
                    }

                    if (size > 0 && isInstalled)
                    {
                        totalSize += size;
                        recordCache(appName, packageName, path, size, isInstalled);
                    }
                }
            }
            // Reached both after the last row and after a cancel break.
            cursor.close();
        }
        else
        {
            Log.d(CacheCleaner.TAG, "No cache");
        }
    }

    /**
     * Also called from the constructor, so a new scanner and a finished one start from the same
     * state.
     */
    private void resetState()
    {
        cancelled = false;
        totalCount = 0;
        scannedCount = 0;
        totalSize = 0;
        packageOperations = new ArrayList<ContentProviderOperation>();
        pathOperations = new ArrayList<ContentProviderOperation>();
        fileSizer.setSizeCancelled(false);
        fileSizer.setDeleteCancelled(false);
    }

    /**
     * Only sets flags; the running scan notices at its next check, and run then posts the stopped
     * event and saves what was found. A cancel while no scan runs stays set, so the next run stops
     * at once, wipes the stored rows and then resets.
     */
    public void cancel()
    {
        cancelled = true;
        fileSizer.setSizeCancelled(cancelled);
    }

    @Override
    public void run()
    {
        // Without mounted external storage only an error event is posted: no start, finish or stop
        // event, and the stored rows are left untouched.
        if (FileCleaner.isExternalStorageMounted())
        {
            scanPackages(context);
            if (cancelled)
            {
                notifyScanStopped();
            }
            else
            {
                notifyScanFinished();
            }
        }
        else
        {
            de.greenrobot.event.EventBus.getDefault().post(new ScanErrorEvent()
                    .setType(4)
                    .setErrorCode(ErrorCode.INVALID_EXTERNAL_STORAGE)
                    .setMessage("External storage is not mounted."));
        }
        // Resets counters, flags and result lists so a cancel, partial totals or old results do not
        // leak into the next scan.
        resetState();
    }

}
