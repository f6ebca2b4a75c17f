/*
 * Background scan that matches every installed user package's components against three
 * ad-component tables. The tables are indexed once per load; then each non-system package for
 * which hasJoyScreenMeta is false gets its advertiser ids resolved, and a non-empty id set is
 * turned into advertiser names with one query.
 */
package com.telrelix.joymobileappmonitoring.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.AsyncTaskLoader;

import com.telrelix.joymobileappmonitoring.dao.ComponentDao;
import com.telrelix.joymobileappmonitoring.entity.AdComponent;
import com.telrelix.joymobileappmonitoring.traffic.AppMonitorHelper;
import com.telrelix.joymobileappmonitoring.traffic.ComponentIdResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads the installed user apps that declare ad components, each as a single-entry map from the
 * package to the names of its advertisers. Component types: 1 activity, 2 service, 3 receiver.
 */
public class AdFeaturesLoader extends AsyncTaskLoader<List<Map<String, List<String>>>> {

    public AdFeaturesLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // No result is kept in this class, so every start of the loader runs the full scan again.
        forceLoad();
    }

    @Override
    public List<Map<String, List<String>>> loadInBackground() {
        Context ctx = getContext();
        Map<String, AdComponent> activityMap = ComponentIdResolver.indexByComponentName(ComponentDao.queryComponents(ctx, 1));
        Map<String, AdComponent> serviceMap = ComponentIdResolver.indexByComponentName(ComponentDao.queryComponents(ctx, 2));
        Map<String, AdComponent> receiverMap = ComponentIdResolver.indexByComponentName(ComponentDao.queryComponents(ctx, 3));

        List<Map<String, List<String>>> result = new ArrayList<Map<String, List<String>>>();
        // The flags make the package manager fill each PackageInfo's activities, services and
        // receivers arrays; without them those arrays are null.
        List<PackageInfo> packages = ctx.getPackageManager().getInstalledPackages(
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS);
        for (PackageInfo pi : packages) {
            // A missing applicationInfo also skips the package, which keeps the flags check from
            // throwing.
            if (pi.applicationInfo == null || (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || AppMonitorHelper.hasJoyScreenMeta(ctx, pi.packageName)) {
                continue;
            }
            Set<Integer> ids = ComponentIdResolver.collectAdvertiserIds(activityMap, serviceMap, receiverMap, pi);
            if (!ids.isEmpty()) {
                List<String> names = ComponentDao.queryAdvertiserNames(ctx, ids);
                // A null name list drops the package; an empty but non-null list still adds an
                // entry.
                if (names != null) {
                    Map<String, List<String>> item = new HashMap<String, List<String>>();
                    item.put(pi.packageName, names);
                    result.add(item);
                }
            }
        }
        // Order follows getInstalledPackages; an empty list means no user app matched.
        return result;
    }
}
