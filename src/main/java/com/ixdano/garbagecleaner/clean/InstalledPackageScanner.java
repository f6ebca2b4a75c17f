/*
 * Rebuilds the RAM-clean whitelist table from the installed apps that are neither this app nor
 * system or updated system apps. It reads the current whitelist first so that each rebuilt row
 * keeps its checked state. It then collects one insert operation per app, deletes every old row
 * and applies the batch.
 */
package com.ixdano.garbagecleaner.clean;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ixdano.garbagecleaner.dao.GarbageDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class InstalledPackageScanner {

    private static final String tag = InstalledPackageScanner.class.getSimpleName();

    public static void scanInstalledPackages(Context context) {
        Log.d(tag, "scanCurrentInstalledPackages()");
        GarbageDao database = new GarbageDao();
        // This is read before deleteAllWhiteList runs, so the packages that were checked before
        // survive the rebuild.
        Set<String> ramCleanWhitelist = database.getRamWhiteListPackageNames(context);
        Log.d("test", "queryRamCleanWhiteListPackages size:" + ramCleanWhitelist.size());
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> installedApplications = pm.getInstalledApplications(PackageManager.GET_ACTIVITIES);
        String packageName;
        boolean systemApp;
        int flag;
        boolean isChecked;
        for(ApplicationInfo app : installedApplications) {
            packageName = app.packageName;
            if (packageName.equals(context.getPackageName())) {
                continue;
            }
            flag = app.flags;
            // An app counts as system when either flag bit is set; such apps are left out of the
            // whitelist table entirely.
            systemApp = ((flag & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) ||
                    ((flag & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
            if (systemApp) {
                continue;
            }
            isChecked = ramCleanWhitelist.contains(packageName);
            // systemApp is always false here because system apps were skipped above.
            operations.add(database.buildInsertWhiteListOperation(app.loadLabel(pm).toString(), packageName, systemApp, isChecked));
        }
        database.deleteAllWhiteList(context);
        database.applyOperations(context, operations);
    }
}
