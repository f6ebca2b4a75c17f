/*
 * Builds the danger list for the package given at construction by running five checks in fixed
 * order on the loader's background thread. Each check asks a DAO or scanner, and a hit is wrapped
 * by add into its own single-key map under an app_danger_list_map_key_ name, so the result order
 * is always permission, traffic, autostart, electric, notification for the categories present.
 * Every start forces a fresh load.
 */
package com.telrelix.joymobileappmonitoring.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.telrelix.joymobileappmonitoring.dao.AppConfigDao;
import com.telrelix.joymobileappmonitoring.dao.NotificationDao;
import com.telrelix.joymobileappmonitoring.dao.TrafficDao;
import com.telrelix.joymobileappmonitoring.entity.AppInfo;
import com.telrelix.joymobileappmonitoring.entity.NotificationInfo;
import com.telrelix.joymobileappmonitoring.entity.TrafficInfo;
import com.telrelix.joymobileappmonitoring.stats.AppUsage;
import com.telrelix.joymobileappmonitoring.stats.PackageScanner;
import com.telrelix.joymobileappmonitoring.traffic.InstalledAppScanner;
import com.telrelix.joymobileappmonitoring.traffic.PermissionScanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the danger categories of one package, one single-key map per category it falls in:
 * dangerous permissions, background traffic, auto-start, power use and recent notifications.
 * Categories the package is white-listed for are left out.
 */
public class AppDangerLoader extends AsyncTaskLoader<List<Map<String, ArrayList>>> {

    private String packageName;

    public AppDangerLoader(Context context, String packageName, int fromWhere) {
        super(context);
        this.packageName = packageName;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    /**
     * Runs a new query on each call and treats a null map as not listed; flags 1, 3 and 6 guard
     * traffic, power and notifications below.
     */
    private boolean isWhiteListed(int flag) {
        Map<String, AppInfo> white = AppConfigDao.queryPkgMapByFlag(getContext(), flag, 1);
        return white != null && white.containsKey(packageName);
    }

    private void add(List<Map<String, ArrayList>> result, String key, ArrayList list) {
        Map<String, ArrayList> item = new HashMap<String, ArrayList>();
        item.put(key, list);
        result.add(item);
    }

    @Override
    public List<Map<String, ArrayList>> loadInBackground() {
        Context ctx = getContext();
        List<Map<String, ArrayList>> result = new ArrayList<Map<String, ArrayList>>();

        // Permissions have no white-list check, and the result must be non-null since isEmpty is
        // called on it.
        ArrayList<Map<String, String>> permissions = PermissionScanner.getDangerousPermissions(ctx, packageName);
        if (!permissions.isEmpty()) {
            add(result, "app_danger_list_map_key_permission", permissions);
        }

        TrafficInfo traffic = TrafficDao.queryByPackage(ctx, packageName);
        // The white-list is queried only when a traffic record exists, since && stops at a null
        // record.
        if (traffic != null && !isWhiteListed(1)) {
            ArrayList<TrafficInfo> list = new ArrayList<TrafficInfo>();
            list.add(traffic);
            add(result, "app_danger_list_map_key_traffic", list);
        }

        // Auto-start has no white-list check; the package counts when getUnlistedPackages contains
        // it.
        if (InstalledAppScanner.getUnlistedPackages(ctx).contains(packageName)) {
            ArrayList<String> list = new ArrayList<String>();
            list.add(packageName);
            add(result, "app_danger_list_map_key_autostart", list);
        }

        if (!isWhiteListed(3)) {
            PackageScanner ps = new PackageScanner(ctx);
            // The scanner covers every package at threshold 0.1; the loop then picks this
            // package's entry.
            ps.setThreshold(0.1);
            for (AppUsage appUsage : ps.scan()) {
                // A null packageName never matches, so no power entry is added for it.
                if (packageName != null && packageName.equals(appUsage.getPackageName())) {
                    ArrayList<AppUsage> list = new ArrayList<AppUsage>();
                    list.add(appUsage);
                    add(result, "app_danger_list_map_key_electric", list);
                    // Stops at the first match, so at most one power entry is added.
                    break;
                }
            }
        }

        if (!isWhiteListed(6)) {
            ArrayList<NotificationInfo> notifications = NotificationDao.queryRecentByPkg(ctx, packageName);
            // A null or empty result adds no notification entry.
            if (notifications != null && !notifications.isEmpty()) {
                add(result, "app_danger_list_map_key_notification", notifications);
            }
        }
        // Empty when the package falls in no category.
        return result;
    }
}
