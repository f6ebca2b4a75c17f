/*
 * Measures each installed app's internal cache size through the package manager's
 * getPackageSizeInfo, stores the apps that have cache in the APK table and posts EventBus events.
 * scanCache sends one size request per app other than this one. Each request carries a
 * PackageStatsObserver that adds its result here and counts down a latch sized to the number of
 * requests. When the latch opens, or a cancel releases it, the collected insert operations are
 * committed and a stopped or finished event is posted; reset then clears the counters for the next
 * run.
 */
package com.ixdano.garbagecleaner.clean;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.util.Log;

import com.ixdano.garbagecleaner.dao.GarbageDao;
import com.ixdano.garbagecleaner.event.CacheEntryEvent;
import com.ixdano.garbagecleaner.event.ScanFinishedEvent;
import com.ixdano.garbagecleaner.event.ScanStartedEvent;
import com.ixdano.garbagecleaner.event.ScanStoppedEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

class InternalCacheScanner implements Runnable{

    final CacheManager manager;
    private Context context = null;
    CountDownLatch latch = null;
    private String ownPackage = null;
    /**
     * scannedCount and totalSize are updated from PackageStatsObserver callbacks and read when the
     * stop or finish event is built.
     */
    int scannedCount;
    long totalSize = 0;
    boolean cancelled = false;
    private List<ApplicationInfo> installedApps = null;
    private GarbageDao database = null;
    private ArrayList<ContentProviderOperation> operations = null;
    private CacheEntryEvent scanEvent = null;

    public InternalCacheScanner(CacheManager manager, Context context) {
        super();
        this.manager = manager;
        this.context = context;
        this.ownPackage = this.context.getPackageName();
        this.reset();
    }

    private void notifyScanStarted(int totalCount) {
        Log.d(CacheManager.TAG, "notifyScanStarted()->[type:APP_INTERNAL_CACHE][totalCount:" + totalCount + "]");
        // database and operations are created here, so commitResults only works after
        // notifyScanStarted has run in the same scan.
        this.scanEvent = new CacheEntryEvent();
        // Type 3 is the app internal cache
        scanEvent.setType(3);
        scanEvent.setTotal(totalCount);
        this.database = new GarbageDao();
        this.operations = new ArrayList<ContentProviderOperation>();
        EventBus.getDefault().post(new ScanStartedEvent().setType(3).setTotal(totalCount));
    }

    final void addCacheItem(int index, int totalCount, String appName, String packageName, long size) {
        this.operations.add(this.database.buildInsertApkOperation(appName, packageName,size));
        // One CacheEntryEvent instance is reused: each item overwrites its index, package, name
        // and size, and the same object is posted again.
        scanEvent.setIndex(index).setPackageName(packageName).setAppName(appName).setSize(size);
        EventBus.getDefault().post(this.scanEvent);
    }

    private void notifyScanStopped(long totalSize) {
        Log.d(CacheManager.TAG, "notifyScanStopped()->[type:APP_INTERNAL_CACHE][totalSize:" + Formatter.formatFileSize(context, totalSize) + "]");
        this.commitResults();
        EventBus.getDefault().post(new ScanStoppedEvent().setType(3).setTotalSize(totalSize));
    }

    private void reset() {
        this.cancelled = false;
        this.totalSize = 0;
        this.scannedCount = 0;
    }

    private void notifyScanFinished(long totalSize) {
        Log.d(CacheManager.TAG, "notifyScanFinished()->[type:APP_INTERNAL_CACHE][totalSize:" + Formatter.formatFileSize(context, totalSize) + "]");
        this.commitResults();
        EventBus.getDefault().post(new ScanFinishedEvent().setType(3).setTotalSize(totalSize));
    }

    private void scanCache() {
        long startScan = System.currentTimeMillis();
        this.installedApps = this.manager.packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        // Counts the requests sent, which is every app but this one. Example: 40 installed apps
        // give 39 requests and a latch count of 39.
        int totalCount = this.installedApps.size() - 1; //Exclude current application
        this.latch = new CountDownLatch(totalCount);
        this.notifyScanStarted(totalCount);
        for (ApplicationInfo appInfo : this.installedApps) {
            if (!ownPackage.equals(appInfo.packageName)) {
                manager.invokeMethod("getPackageSizeInfo", new Object[] {appInfo.packageName, new PackageStatsObserver(this, totalCount)});
            }
        }
        // Each callback counts the latch down once, so the wait ends after the last size arrives;
        // cancel opens it early.
        if (!this.cancelled) {
            try {
                this.latch.await();
            } catch (InterruptedException e) {
            }
        }
        if (this.cancelled) {
            this.notifyScanStopped(this.totalSize);
        } else {
            this.notifyScanFinished(this.totalSize);
        }
        long scanTime = System.currentTimeMillis() - startScan;
        Log.d(CacheManager.TAG, "scanSystemCache()->scanTime:" + scanTime + " milliseconds");

    }

    private void commitResults() {
        // Old rows are deleted before the new batch is applied. This also runs on stop, so a
        // cancelled scan still stores what it collected.
        this.database.deleteAllApks(context);
        this.database.applyOperations(context, operations);
    }

    public void cancel() {
        this.cancelled = true;
        if (this.latch != null) {
            long count = this.latch.getCount();
            for (int i =0; i<=count; i++) {
                this.latch.countDown();
            }
        }
    }

    @Override
    public void run() {
        this.scanCache();
        this.reset();
    }

}
