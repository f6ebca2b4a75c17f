/*
 * Stores and reads per-app traffic rows, keyed by package name and a "yyyy-MM-dd" date text,
 * through one content provider URI. insertRecord stamps each new row with the current day.
 * updateRecord finds rows by package and by a prefix of the date held in the TrafficInfo, then
 * overwrites their counters and resets their date to the current day. queryPackages and
 * queryByPackage put ") group by (pkg" into the selection, which works only because the provider
 * wraps the selection in parentheses. The methods differ on empty results: queryPackages gives an
 * empty list, while queryByDate and queryByPackage give null.
 */
package com.telrelix.joymobileappmonitoring.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.entity.TrafficInfo;
import com.telrelix.joymobileappmonitoring.provider.AppTrafficProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrafficDao {
    /**
     * Log tag used by updateRecord.
     */
    private static final String TAG = TrafficDao.class.getSimpleName();

    /**
     * Returns the number of rows removed. String.valueOf turns a null package into the text
     * "null", so a null argument matches only rows whose pkg is literally that text.
     */
    public static final int deleteByPackage(Context context, String packageName) {
        // sqlEscapeString quotes the value and doubles any single quote in it, so the package
        // cannot break out of the string literal.
        String whereClause = "pkg = " + DatabaseUtils.sqlEscapeString(String.valueOf(packageName));
        return context.getContentResolver().delete(AppTrafficProvider.CONTENT_URI, whereClause, null);
    }

    /**
     * Returns the URI the provider hands back for the new row. The stored date is always the
     * current day in the default time zone, not the date held in trafficInfo.
     */
    public static final Uri insertRecord(Context context, TrafficInfo trafficInfo) {
        ContentValues contentValues = new ContentValues();
        // A new formatter on each call, since SimpleDateFormat is not thread-safe and must not be
        // shared.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        contentValues.put("app_name", trafficInfo.getAppName());
        contentValues.put("pkg", trafficInfo.getPackageName());
        contentValues.put("uid", trafficInfo.getUid());
        contentValues.put("r_offset", trafficInfo.getRxOffset());
        contentValues.put("t_offset", trafficInfo.getTxOffset());
        contentValues.put("r_last", trafficInfo.getRxLast());
        contentValues.put("t_last", trafficInfo.getTxLast());
        contentValues.put("b_mrx", trafficInfo.getBgMobileRx());
        contentValues.put("b_mtx", trafficInfo.getBgMobileTx());
        contentValues.put("f_mrx", trafficInfo.getFgMobileRx());
        contentValues.put("f_mtx", trafficInfo.getFgMobileTx());
        contentValues.put("b_wrx", trafficInfo.getBgWifiRx());
        contentValues.put("b_wtx", trafficInfo.getBgWifiTx());
        contentValues.put("f_wrx", trafficInfo.getFgWifiRx());
        contentValues.put("f_wtx", trafficInfo.getFgWifiTx());
        contentValues.put("date", dateFormat.format(new Date()));
        return context.getContentResolver().insert(AppTrafficProvider.CONTENT_URI, contentValues);
    }

    /**
     * Returns each package with background mobile traffic greater than zero, once per package. The
     * list is empty, not null, when the cursor has no rows. It is null only when the resolver
     * returns no cursor.
     */
    public static final List<String> queryPackages(Context context) {
        List<String> packageList = null;
        // With the group by, SQLite returns one row per pkg, and the _id in that row comes from
        // one of the grouped rows.
        String[] projection = {"_id", "pkg"};
        // The closing parenthesis and "group by" are appended inside the provider's where clause
        String selection = "b_mrx > 0  or b_mtx > 0  ) group by (pkg";
        Cursor cursor = context.getContentResolver().query(AppTrafficProvider.CONTENT_URI, projection, selection, null, null);
        if (cursor != null) {
            // The list is created as soon as a cursor exists, which is why zero rows yields an
            // empty list.
            packageList = new ArrayList<String>();
            int packageColumnIndex = cursor.getColumnIndex("pkg");

            while (cursor.moveToNext()) {
                packageList.add(cursor.getString(packageColumnIndex));
            }
            cursor.close();
        }
        return packageList;
    }

    /**
     * Returns the number of rows changed, which is also logged. Only the offsets, last values, the
     * eight traffic counters and the date are written. app_name, uid and pkg keep their stored
     * values.
     */
    public static final int updateRecord(Context context, TrafficInfo trafficInfo) {
        ContentValues contentValues = new ContentValues();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        contentValues.put("r_offset", trafficInfo.getRxOffset());
        contentValues.put("t_offset", trafficInfo.getTxOffset());
        contentValues.put("r_last", trafficInfo.getRxLast());
        contentValues.put("t_last", trafficInfo.getTxLast());
        contentValues.put("b_mrx", trafficInfo.getBgMobileRx());
        contentValues.put("b_mtx", trafficInfo.getBgMobileTx());
        contentValues.put("f_mrx", trafficInfo.getFgMobileRx());
        contentValues.put("f_mtx", trafficInfo.getFgMobileTx());
        contentValues.put("b_wrx", trafficInfo.getBgWifiRx());
        contentValues.put("b_wtx", trafficInfo.getBgWifiTx());
        contentValues.put("f_wrx", trafficInfo.getFgWifiRx());
        contentValues.put("f_wtx", trafficInfo.getFgWifiTx());
        // The matched row's date is reset to the current day, so a row found by an earlier date
        // prefix moves to today.
        contentValues.put("date", dateFormat.format(new Date()));
        // The trailing % makes this a prefix match on the stored date text. If getDate() returns
        // null, concatenation makes the pattern the text "null%".
        String selection = "pkg = " + DatabaseUtils.sqlEscapeString(String.valueOf(trafficInfo.getPackageName()))
                + " and date like " + DatabaseUtils.sqlEscapeString(trafficInfo.getDate() + "%");
        int ret = context.getContentResolver().update(AppTrafficProvider.CONTENT_URI, contentValues, selection, null);
        Log.d(TAG, " update " + trafficInfo.getPackageName() + " rowCount : " + ret);
        return ret;
    }

    /**
     * Sums b_mrx + b_mtx over every row, so the result covers all packages and all dates. An
     * aggregate with no group by yields a single row, so only the first row is read. Returns 0
     * when there is no cursor.
     */
    public static final long queryTotalBTraffic(Context context) {
        long total = 0l;
        Cursor cursor;
        String[] projection = {"_id", "sum(b_mrx + b_mtx) as totalBTraffic"};
        cursor = context.getContentResolver().query(AppTrafficProvider.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            int total_background_traffic = cursor.getColumnIndex("totalBTraffic");

            if (cursor.moveToNext()) {
                total = cursor.getLong(total_background_traffic);
            }
            cursor.close();
        }
        return total;
    }

    /**
     * Maps every column of each matching row into a TrafficInfo. Returns null when there are no
     * rows or no cursor. selectedDate is matched as a prefix of the "yyyy-MM-dd" text, so passing
     * only the year and month part selects every day of that month.
     */
    public static final List<TrafficInfo> queryByDate(Context context, final String selectedDate) {
        List<TrafficInfo> trafficInfoList = null;
        Cursor cursor;
        String[] projection = {"_id", "uid", "app_name", "pkg",
                "r_offset", "t_offset",
                "r_last", "t_last",
                "b_mrx", "b_mtx", "f_mrx", "f_mtx",
                "b_wrx", "b_wtx", "f_wrx", "f_wtx",
                "date"};
        // The % goes inside the escaped literal, so the whole pattern is a single quoted string.
        final String selection = "date like " + DatabaseUtils.sqlEscapeString(selectedDate + "%");
        cursor = context.getContentResolver().query(AppTrafficProvider.CONTENT_URI, projection, selection, null, null);
        if (cursor != null) {
            trafficInfoList = new ArrayList<TrafficInfo>();
            int idColumnIndex = cursor.getColumnIndex("_id");
            int uidColumnIndex = cursor.getColumnIndex("uid");
            int appColumnIndex = cursor.getColumnIndex("app_name");
            int packageColumnIndex = cursor.getColumnIndex("pkg");
            int mobileRxofColumnIndex = cursor.getColumnIndex("r_offset");
            int mobileTxofColumnIndex = cursor.getColumnIndex("t_offset");
            int mobileRxlColumnIndex = cursor.getColumnIndex("r_last");
            int mobileTxlColumnIndex = cursor.getColumnIndex("t_last");
            int mobileBGRxColumnIndex = cursor.getColumnIndex("b_mrx");
            int mobileBGTxColumnIndex = cursor.getColumnIndex("b_mtx");
            int mobileFGRxColumnIndex = cursor.getColumnIndex("f_mrx");
            int mobileFGTxColumnIndex = cursor.getColumnIndex("f_mtx");
            int wifiBGRxColumnIndex = cursor.getColumnIndex("b_wrx");
            int wifiBGTxColumnIndex = cursor.getColumnIndex("b_wtx");
            int wifiFGRxColumnIndex = cursor.getColumnIndex("f_wrx");
            int wifiFGTxColumnIndex = cursor.getColumnIndex("f_wtx");
            int dateColumnIndex = cursor.getColumnIndex("date");

            while (cursor.moveToNext()) {
                TrafficInfo trafficInfo = new TrafficInfo();
                trafficInfo.setRowId(cursor.getInt(idColumnIndex));
                trafficInfo.setUid(cursor.getInt(uidColumnIndex));
                trafficInfo.setAppName(cursor.getString(appColumnIndex));
                trafficInfo.setPackageName(cursor.getString(packageColumnIndex));
                trafficInfo.setRxOffset(cursor.getLong(mobileRxofColumnIndex));
                trafficInfo.setTxOffset(cursor.getLong(mobileTxofColumnIndex));
                trafficInfo.setRxLast(cursor.getLong(mobileRxlColumnIndex));
                trafficInfo.setTxLast(cursor.getLong(mobileTxlColumnIndex));
                trafficInfo.setBgMobileRx(cursor.getLong(mobileBGRxColumnIndex));
                trafficInfo.setBgMobileTx(cursor.getLong(mobileBGTxColumnIndex));
                trafficInfo.setFgMobileRx(cursor.getLong(mobileFGRxColumnIndex));
                trafficInfo.setFgMobileTx(cursor.getLong(mobileFGTxColumnIndex));
                trafficInfo.setBgWifiRx(cursor.getLong(wifiBGRxColumnIndex));
                trafficInfo.setBgWifiTx(cursor.getLong(wifiBGTxColumnIndex));
                trafficInfo.setFgWifiRx(cursor.getLong(wifiFGRxColumnIndex));
                trafficInfo.setFgWifiTx(cursor.getLong(wifiFGTxColumnIndex));
                trafficInfo.setDate(cursor.getString(dateColumnIndex));
                trafficInfoList.add(trafficInfo);
            }
            cursor.close();
        }
        // The list is never null inside the cursor branch, so this check turns an empty result
        // into null.
        return (trafficInfoList == null || trafficInfoList.isEmpty()) ? null : trafficInfoList;
    }

    /**
     * Returns one row for the package, and only if that package has background mobile traffic
     * greater than zero. Otherwise, or when there is no cursor, it returns null.
     */
    public static final TrafficInfo queryByPackage(Context context, final String packageName) {
        TrafficInfo trafficInfo = null;
        Cursor cursor = null;
        String[] projection = {"_id", "uid", "app_name", "pkg",
                "r_offset", "t_offset",
                "r_last", "t_last",
                "b_mrx", "b_mtx", "f_mrx", "f_mtx",
                "b_wrx", "b_wtx", "f_wrx", "f_wtx",
                "date"};
        // After the provider's opening parenthesis the clause reads "(b_mrx > 0 or b_mtx > 0 ) and
        // pkg = '...' group by (pkg)". The parentheses make the or bind before the and, so the
        // package filter applies to both counters.
        final String selection = "b_mrx > 0  or b_mtx > 0  ) and pkg ="
                + DatabaseUtils.sqlEscapeString(String.valueOf(packageName)) + " group by (pkg";
        cursor = context.getContentResolver().query(AppTrafficProvider.CONTENT_URI, projection, selection, null, null);
        if (cursor != null) {
            int idColumnIndex = cursor.getColumnIndex("_id");
            int uidColumnIndex = cursor.getColumnIndex("uid");
            int appColumnIndex = cursor.getColumnIndex("app_name");
            int packageColumnIndex = cursor.getColumnIndex("pkg");
            int mobileRxofColumnIndex = cursor.getColumnIndex("r_offset");
            int mobileTxofColumnIndex = cursor.getColumnIndex("t_offset");
            int mobileRxlColumnIndex = cursor.getColumnIndex("r_last");
            int mobileTxlColumnIndex = cursor.getColumnIndex("t_last");
            int mobileBGRxColumnIndex = cursor.getColumnIndex("b_mrx");
            int mobileBGTxColumnIndex = cursor.getColumnIndex("b_mtx");
            int mobileFGRxColumnIndex = cursor.getColumnIndex("f_mrx");
            int mobileFGTxColumnIndex = cursor.getColumnIndex("f_mtx");
            int wifiBGRxColumnIndex = cursor.getColumnIndex("b_wrx");
            int wifiBGTxColumnIndex = cursor.getColumnIndex("b_wtx");
            int wifiFGRxColumnIndex = cursor.getColumnIndex("f_wrx");
            int wifiFGTxColumnIndex = cursor.getColumnIndex("f_wtx");
            int dateColumnIndex = cursor.getColumnIndex("date");
            // The group by collapses the package to one row, so only the first row is read. Its
            // column values come from one of the grouped rows.
            if (cursor.moveToNext()) {
                trafficInfo = new TrafficInfo();
                trafficInfo.setRowId(cursor.getInt(idColumnIndex));
                trafficInfo.setUid(cursor.getInt(uidColumnIndex));
                trafficInfo.setAppName(cursor.getString(appColumnIndex));
                trafficInfo.setPackageName(cursor.getString(packageColumnIndex));
                trafficInfo.setRxOffset(cursor.getLong(mobileRxofColumnIndex));
                trafficInfo.setTxOffset(cursor.getLong(mobileTxofColumnIndex));
                trafficInfo.setRxLast(cursor.getLong(mobileRxlColumnIndex));
                trafficInfo.setTxLast(cursor.getLong(mobileTxlColumnIndex));
                trafficInfo.setBgMobileRx(cursor.getLong(mobileBGRxColumnIndex));
                trafficInfo.setBgMobileTx(cursor.getLong(mobileBGTxColumnIndex));
                trafficInfo.setFgMobileRx(cursor.getLong(mobileFGRxColumnIndex));
                trafficInfo.setFgMobileTx(cursor.getLong(mobileFGTxColumnIndex));
                trafficInfo.setBgWifiRx(cursor.getLong(wifiBGRxColumnIndex));
                trafficInfo.setBgWifiTx(cursor.getLong(wifiBGTxColumnIndex));
                trafficInfo.setFgWifiRx(cursor.getLong(wifiFGRxColumnIndex));
                trafficInfo.setFgWifiTx(cursor.getLong(wifiFGTxColumnIndex));
                trafficInfo.setDate(cursor.getString(dateColumnIndex));
            }
            cursor.close();
        }

        return trafficInfo;
    }
}
