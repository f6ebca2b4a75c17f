/*
 * Handles one getPackageSizeInfo result for InternalCacheScanner. Unless the scan is cancelled, it
 * bumps the scanned count, records apps whose cache size is above zero with their label and size,
 * and counts the scanner's latch down once. After a cancel it does nothing, since cancel has
 * already opened the latch.
 */
package com.ixdano.garbagecleaner.clean;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

class PackageStatsObserver extends IPackageStatsObserver.Stub {
    private final int totalCount;
    final InternalCacheScanner scanner;

    PackageStatsObserver(InternalCacheScanner scanner, int totalCount) {
        super();
        this.scanner = scanner;
        this.totalCount = totalCount;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
        if (!scanner.cancelled) {
            scanner.scannedCount++;
            if (succeeded && pStats.cacheSize > 0) {
                String appName = null;
                // A failed label lookup leaves appName null, but the item is still added and its
                // size is still counted.
                try {
                    ApplicationInfo appInfo = scanner.manager.packageManager.getApplicationInfo(pStats.packageName, PackageManager.GET_META_DATA);
                    appName = scanner.manager.packageManager.getApplicationLabel(appInfo).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                scanner.totalSize += pStats.cacheSize;
                scanner.addCacheItem(scanner.scannedCount, this.totalCount, appName, pStats.packageName, pStats.cacheSize);
            }
            scanner.latch.countDown();
        }
    }
}
