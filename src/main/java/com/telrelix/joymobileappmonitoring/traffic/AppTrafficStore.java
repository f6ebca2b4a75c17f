/*
 * Stores app configuration rows through AppConfigDao, inserting a row for a package that has none
 * and updating the existing row otherwise.
 */
package com.telrelix.joymobileappmonitoring.traffic;

import android.content.Context;

import com.telrelix.joymobileappmonitoring.dao.AppConfigDao;
import com.telrelix.joymobileappmonitoring.entity.AppInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 持久化应用程序信息
 */
public class AppTrafficStore {
    private static final String TAG = AppTrafficStore.class.getSimpleName();

    /**
     * A null list gives an empty map, and when two rows share a package name the later one wins.
     */
    public static Map<String, AppInfo> toPackageMap(List<AppInfo> list) {
        Map<String, AppInfo> map = new HashMap<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                map.put(list.get(i).getPackageName(), list.get(i));
            }
        }
        return map;
    }

    public static void saveOrUpdate(Context context, AppInfo appInfo, int mode) {
        // Every stored row is loaded just to test one package, so each call costs a full query.
        Map<String, AppInfo> packageMap = toPackageMap(AppConfigDao.queryAll(context));
        if (!packageMap.containsKey(appInfo.getPackageName())) {
            AppConfigDao.insert(context, appInfo);
        } else {
            // mode is passed through unchanged, and AppConfigDao decides which fields it rewrites.
            AppConfigDao.updateField(context, appInfo, mode);
        }
    }

    public static void removeRecords(Context context, String pkg) {
        AppConfigDao.deleteByPkg(context, pkg);
    }
}
