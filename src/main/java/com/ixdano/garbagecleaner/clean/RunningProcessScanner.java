/*
 * Measures the memory used by running app processes and stores it per package in the
 * running-package table, posting EventBus scan events. run first requires mounted external storage
 * and otherwise posts a scan error. scanRunningProcesses reads each process's private dirty memory
 * and splits it evenly over the process's packages. It skips this app, the foreground package and
 * system apps, and merges packages seen in several processes into one AppCacheItem. The collected
 * items replace the table's rows before the stopped or finished event is posted.
 */
package com.ixdano.garbagecleaner.clean;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.text.format.Formatter;
import android.util.Log;

import com.ixdano.garbagecleaner.dao.GarbageDao;
import com.ixdano.garbagecleaner.event.CacheEntryEvent;
import com.ixdano.garbagecleaner.event.ErrorCode;
import com.ixdano.garbagecleaner.event.ScanErrorEvent;
import com.ixdano.garbagecleaner.event.ScanFinishedEvent;
import com.ixdano.garbagecleaner.event.ScanStartedEvent;
import com.ixdano.garbagecleaner.event.ScanStoppedEvent;
import com.ixdano.garbagecleaner.util.FileCleaner;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class RunningProcessScanner implements Runnable {

    final CleanManager manager;
    private Context context = null;
    private CacheEntryEvent scanEvent = null;
    /**
     * Volatile so that a cancel from another thread is seen between processes and between packages
     * of one process.
     */
    private volatile boolean cancelled = false;
    private GarbageDao database = null;

    public RunningProcessScanner(CleanManager manager, Context context) {
        super();
        this.manager = manager;
        this.context = context;
        this.database = new GarbageDao();
        this.reset();
    }

    private void notifyScanStarted(int totalCount) {
        Log.d(CleanManager.tag, "notifyScanStarted()->totalCount:" + totalCount);
        this.scanEvent = new CacheEntryEvent();
        // Type 2 is RAM
        this.scanEvent.setType(2).setTotal(totalCount);
        EventBus.getDefault().post(new ScanStartedEvent().setType(2).setTotal(totalCount));
    }

    private void updateScanEvent(int index, int totalCount, String appName, String packageName, long size, boolean system) {
        // The same CacheEntryEvent instance created in notifyScanStarted is mutated and posted for
        // every package, so notifyScanStarted must have run first.
        this.scanEvent.setIndex(index).setAppName(appName).setPackageName(packageName).setSize(size);
        EventBus.getDefault().post(this.scanEvent);
    }

    private void notifyScanFinished(long totalSize) {
        Log.d(CleanManager.tag, "notifyScanFinished()->totalSize:" + Formatter.formatFileSize(this.context, totalSize));
        EventBus.getDefault().post(new ScanFinishedEvent().setType(2).setTotalSize(totalSize));
    }

    private void saveResults(List<AppCacheItem> caches) {
        // All old rows are deleted before the inserts, so the table holds only this scan's
        // packages, each stored with the last flag false.
        this.database.deleteAllRunningPackages(this.context);
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (AppCacheItem app:caches) {
            operations.add(this.database.buildInsertRunningPackageOperation(app.getLabel(), 
                    app.getPackageName(),
                    app.getSize(),
                    app.isSystem(),
                    false));
        }
        this.database.applyOperations(this.context, operations);
    }

    private void reset() {
        this.cancelled = false;
    }

    private void notifyScanStopped(long totalSize) {
        Log.d(CleanManager.tag, "notifyScanStopped()->totalSize:" + Formatter.formatFileSize(this.context, totalSize));
        EventBus.getDefault().post(new ScanStoppedEvent().setType(2).setTotalSize(totalSize));
    }

    @SuppressLint("NewApi")
    private void scanRunningProcesses(Context context) {
        Set<String> skippedPkgNames = new HashSet<String>();
        int index = 0;
        long usedMemory;
        long totalScanTime = 0;
        long scanStarted, scanTime;
        int position;

        long totalSize = 0;
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        List<AppCacheItem> appCacheItems = new ArrayList<AppCacheItem>();
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo foregroundTask = runningTasks.get(0);
        ComponentName foregroundActivity = foregroundTask.topActivity;
        // The package of the top activity of the most recent task is skipped along with this app,
        // so neither is offered for cleaning.
        String targetPkgName = foregroundActivity.getPackageName();

        String appLabel;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        String ownPkgName = context.getPackageName();
        skippedPkgNames.add(targetPkgName);
        skippedPkgNames.add(ownPkgName);
        // The total announced is the number of processes, and index below counts processes, not
        // packages.
        int count = runningAppProcesses.size();
        this.notifyScanStarted(count);
        Debug.MemoryInfo[] debugMemoryInfos;
        String[] pkgList;
        PackageInfo packageInfo;
        boolean isSystem;
        AppCacheItem item, existingItem;
        if (!cancelled) {
            for (ActivityManager.RunningAppProcessInfo appProcessInfo:runningAppProcesses) {
                if (cancelled) {
                    break;
                }
                index++;
                try {
                    debugMemoryInfos = am.getProcessMemoryInfo(new int[] {appProcessInfo.pid});
                    // getTotalPrivateDirty is in kilobytes, and multiplying by 1024 gives bytes.
                    // Example: 30,000 KB gives 30,720,000 bytes, and with two packages in pkgList
                    // each is charged 15,360,000 below.
                    usedMemory = debugMemoryInfos[0].getTotalPrivateDirty() * 1024;
                    pkgList = appProcessInfo.pkgList;
                    // The process memory is shared evenly among its packages
                    usedMemory = usedMemory / pkgList.length;
                    for(String pkgName:pkgList) {
                        if (cancelled) {
                            break;
                        } else if (skippedPkgNames.contains(pkgName)) {
                            continue;
                        } else {
                            scanStarted = System.currentTimeMillis();
                            packageInfo = pm.getPackageInfo(pkgName, 0);
                            appLabel = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
                            // System packages are dropped before an item is built, so the stored
                            // isSystem is false for every item.
                            isSystem = ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM);
                            if (isSystem) {
                                continue;
                            }
                            item = new AppCacheItem(this);
                            item.setPackageName(pkgName);
                            item.setSystem(isSystem);
                            item.setLabel(appLabel);
                            // indexOf relies on AppCacheItem.equals, which compares package names
                            // only. A package already found in another process gets this share
                            // added to its existing size.
                            position = appCacheItems.indexOf(item);
                            if (position == -1) {
                                item.setSize(usedMemory);
                                appCacheItems.add(item);
                            } else {
                                existingItem = appCacheItems.get(position);
                                existingItem.setSize(existingItem.getSize() + usedMemory);
                            }
                            this.updateScanEvent(index, count, appLabel, pkgName, usedMemory, isSystem);
                            scanTime = System.currentTimeMillis() - scanStarted;
                            totalScanTime += scanTime;
                            // totalSize adds every share, so the reported total equals the sum of
                            // the stored item sizes.
                            totalSize += usedMemory;
                            Log.d(CleanManager.tag, "Spend " + scanTime + " milliseconds to parse " + pkgName);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a package that can no longer be found, abandons the
                    // remaining packages of this process but lets the loop move on to the next
                    // process.
                    e.printStackTrace();
                }
            }
        }

        // totalScanTime covers only the per-package lookup and bookkeeping time, not the memory
        // queries.
        double seconds = 1.0 * totalScanTime / 1000;
        Log.d(CleanManager.tag, "Spend " + seconds +" seconds to parse running processes");
        // Results are saved even after a cancel, so a stopped scan leaves its partial list in the
        // table.
        this.saveResults(appCacheItems);
        if (cancelled) {
            this.notifyScanStopped(totalSize);
        } else {
            this.notifyScanFinished(totalSize);
        }
    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        if (FileCleaner.isExternalStorageMounted()) {
            this.scanRunningProcesses(this.context);
        } else {
            EventBus.getDefault().post(new ScanErrorEvent().setType(2)
                    .setErrorCode(ErrorCode.INVALID_EXTERNAL_STORAGE)
                    .setMessage("External storage is not mounted."));
        }
        // reset clears the cancel flag at the end of each run, whichever branch was taken.
        this.reset();
    }
}
