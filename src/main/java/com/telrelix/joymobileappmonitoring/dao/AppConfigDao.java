/*
 * Reads and writes the per-app settings table through the content resolver at
 * AppTable.CONTENT_URI, converting between AppInfo objects and rows keyed by the pkg column. Each
 * row holds an app name and six integer flag columns. The flag queries and updateField pick one of
 * those columns with a type code from 1 to 6, always in the same order: traffic, autostart,
 * electric, ad, b_notification, w_notification. Rows are created by insert and removed by
 * deleteByPkg. No method keeps state between calls, and the list and map queries return null
 * instead of an empty collection.
 */
package com.telrelix.joymobileappmonitoring.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.entity.AppInfo;
import com.telrelix.joymobileappmonitoring.provider.AppTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConfigDao {

    /**
     * Log tag that updateField uses to report how many rows an update touched.
     */
    private static final String TAG = AppConfigDao.class.getSimpleName();

    /**
     * delete data by package name
     */
    public static final int deleteByPkg(Context context, String pkg) {
        // Matches every row with this package name, so duplicate rows for one package are all
        // removed. The returned count is 0 when nothing matches.
        String where = "pkg = ?";
        // String.valueOf turns a null pkg into the text "null", so a null argument does not throw
        // and matches only a row whose pkg is literally that text.
        String[] whereArgs = new String[]{String.valueOf(pkg)};
        return context.getContentResolver().delete(AppTable.CONTENT_URI, 
        		where, 
        		whereArgs);
    }

    /**
     * insert data in database
     */
    public static final Uri insert(Context context, AppInfo appInfo) {

        // All eight data columns are written and _id is left for the provider to assign. Nothing
        // here checks whether a row with the same pkg already exists.
        ContentValues contentValues = new ContentValues();
        contentValues.put("app_name", appInfo.getAppName());
        contentValues.put("pkg", appInfo.getPackageName());
        contentValues.put("traffic", appInfo.getTrafficWhite());
        contentValues.put("autostart", appInfo.getAutoStartWhite());
        contentValues.put("electric", appInfo.getElectricWhite());
        contentValues.put("ad", appInfo.getAdWhite());
        contentValues.put("b_notification", appInfo.getNotificationForbidden());
        contentValues.put("w_notification", appInfo.getNotificationWhite());

        // Returns the Uri that the provider reports for the new row.
        return context.getContentResolver().insert(AppTable.CONTENT_URI, contentValues);
    }

    /**
     * query all data
     */
    public static final List<AppInfo> queryAll(Context context) {
        List<AppInfo> appInfos = new ArrayList<>();
        String[] projection = new String[]{
                "_id",
                "app_name",
                "pkg",
                "traffic",
                "autostart",
                "electric",
                "ad",
                "b_notification",
                "w_notification"
        };
        // With no selection and no sort order, every row comes back in the provider's default
        // order.
        Cursor cursor = context.getContentResolver().query(AppTable.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            // Indexes are looked up once, before the loop. A column missing from the result gives
            // -1, which would make the later getInt or getString calls fail.
            int rowidIndex = cursor.getColumnIndex("_id");
            int appNameIndex = cursor.getColumnIndex("app_name");
            int packageIndex = cursor.getColumnIndex("pkg");
            int trafficIndex = cursor.getColumnIndex("traffic");
            int autoStartIndex = cursor.getColumnIndex("autostart");
            int electricIndex = cursor.getColumnIndex("electric");
            int adIndex = cursor.getColumnIndex("ad");
            int bNotificationIndex = cursor.getColumnIndex("b_notification");
            int wNotificationIndex = cursor.getColumnIndex("w_notification");
            AppInfo appInfo;
            while (cursor.moveToNext()) {
                appInfo = new AppInfo();
                // The row's _id becomes the sort rank, so ranks follow row ids rather than any
                // field of the app.
                appInfo.setSortRank(cursor.getInt(rowidIndex));
                appInfo.setAppName(cursor.getString(appNameIndex));
                appInfo.setPackageName(cursor.getString(packageIndex));
                appInfo.setTrafficWhite(cursor.getInt(trafficIndex));
                appInfo.setAutoStartWhite(cursor.getInt(autoStartIndex));
                appInfo.setElectricWhite(cursor.getInt(electricIndex));
                appInfo.setAdWhite(cursor.getInt(adIndex));
                appInfo.setNotificationForbidden(cursor.getInt(bNotificationIndex));
                appInfo.setNotificationWhite(cursor.getInt(wNotificationIndex));
                appInfos.add(appInfo);
            }
            cursor.close();
        }

        // Callers get null rather than an empty list when the table is empty or the cursor was
        // null, so they must null-check before iterating.
        return appInfos == null || appInfos.isEmpty() ? null : appInfos;
    }

    /**
     * Returns the package names of rows whose chosen flag column equals isForbidden. The type
     * picks the column: 1 traffic, 2 autostart, 3 electric, 4 ad, 5 b_notification, 6
     * w_notification. For example, type 3 with isForbidden 1 builds the selection "electric = 1".
     */
    public static final List<String> queryPkgsByFlag(Context context, int type, int isForbidden) {
        List<String> packageNames = new ArrayList<>();
        String[] projection = new String[]{"pkg"};
        String selection = "";

        switch (type) {
            case 1:
                // isForbidden is an int, so the concatenated text is only a number and no bound
                // argument is used.
                selection = "traffic = " + isForbidden;
                break;

            case 2:
                selection = "autostart = " + isForbidden;
                break;

            case 3:
                selection = "electric = " + isForbidden;
                break;

            case 4:
                selection = "ad = " + isForbidden;
                break;

            case 5:
                selection = "b_notification = " + isForbidden;
                break;

            case 6:
                selection = "w_notification = " + isForbidden;
                break;

            // Any other type leaves the selection as an empty string, which is passed to the
            // provider unchanged.
            default:
                break;
        }

        Cursor cursor = context.getContentResolver().query(AppTable.CONTENT_URI, projection, selection, null, null);
        if (cursor != null) {
            int packageIndex = cursor.getColumnIndex("pkg");
            while (cursor.moveToNext()) {
                packageNames.add(cursor.getString(packageIndex));
            }
            cursor.close();
        }

        // Returns null instead of an empty list when no row matched or the cursor was null.
        return packageNames == null || packageNames.isEmpty() ? null : packageNames;
    }

    
    /**
     * Uses the same type-to-column selection as queryPkgsByFlag but collects the packages as map
     * keys. Duplicate pkg values therefore collapse to one entry, and the caller can test
     * membership by package name.
     */
    public static final Map<String, AppInfo> queryPkgMapByFlag(Context context, int type, int isForbidden) {
    	Map<String, AppInfo> packageNames = new HashMap<>();
        String[] projection = new String[]{"pkg"};
        String selection = "";

        switch (type) {
            case 1:
                selection = "traffic = " + isForbidden;
                break;

            case 2:
                selection = "autostart = " + isForbidden;
                break;

            case 3:
                selection = "electric = " + isForbidden;
                break;

            case 4:
                selection = "ad = " + isForbidden;
                break;

            case 5:
                selection = "b_notification = " + isForbidden;
                break;

            case 6:
                selection = "w_notification = " + isForbidden;
                break;

            default:
                break;
        }

        Cursor cursor = context.getContentResolver().query(AppTable.CONTENT_URI, projection, selection, null, null);
        if (cursor != null) {
            int packageIndex = cursor.getColumnIndex("pkg");
            while (cursor.moveToNext()) {
                // only the keys are filled; the values stay null
                packageNames.put(cursor.getString(packageIndex), null);
            }
            cursor.close();
        }

        // Returns null instead of an empty map when nothing matched.
        return packageNames == null || packageNames.isEmpty() ? null : packageNames;
    }
    
    /**
     * Writes one flag column, chosen by type with the same 1 to 6 mapping as the queries, onto
     * every row whose pkg equals appInfo's package name. All other columns keep their stored
     * values.
     */
    public static final int updateField(Context context, AppInfo appInfo, int type) {
        ContentValues contentValues = new ContentValues();
           
        switch (type) {
            case 1:
                contentValues.put("traffic", appInfo.getTrafficWhite());
                break;

            case 2:
                contentValues.put("autostart", appInfo.getAutoStartWhite());
                break;

            case 3:
                contentValues.put("electric", appInfo.getElectricWhite());
                break;

            case 4:
                contentValues.put("ad", appInfo.getAdWhite());
                break;

            case 5:
                contentValues.put("b_notification", appInfo.getNotificationForbidden());
                break;

            case 6:
                contentValues.put("w_notification", appInfo.getNotificationWhite());
                break;

            // With any other type contentValues stays empty, so the update carries no column to
            // set.
            default:
                break;
        }

        String where = "pkg = ?";
        String[] whereArgs = new String[]{String.valueOf(appInfo.getPackageName())};

        // A count of 0 means no row has this package, and in that case nothing is inserted.
        int rowCount = context.getContentResolver().update(AppTable.CONTENT_URI, contentValues, where, whereArgs);
        Log.d(TAG, " update " + appInfo.getPackageName() + " rowCount : " + rowCount);
        return rowCount;
    }

}
