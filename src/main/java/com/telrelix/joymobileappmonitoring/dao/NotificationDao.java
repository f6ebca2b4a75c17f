/*
 * Stores captured notifications in the table at NotificationTable.CONTENT_URI and reads them back
 * as NotificationInfo objects. Each row holds a package, tag, notify id, title, content, view,
 * intent and a yyyy-MM-dd date. insert and both update methods stamp the row with today's date
 * from the device clock. The queries filter on that text either by prefix with like or by string
 * comparison against NotificationClassifier.getMonthStartDate(). The two update methods find
 * existing rows by package plus either title and content or notify id, limited to a date prefix.
 * Their returned count tells whether any row matched.
 */
package com.telrelix.joymobileappmonitoring.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.entity.NotificationInfo;
import com.telrelix.joymobileappmonitoring.provider.NotificationTable;
import com.telrelix.joymobileappmonitoring.traffic.NotificationClassifier;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationDao {
    /**
     * Log tag for the row-count messages written by the update methods.
     */
    private static final String TAG = NotificationDao.class.getSimpleName();


    /**
     * delete data by package name
     */
    public static final int deleteByPkg(Context context, String pkg) {
        // Removes every stored notification of the package and returns how many rows were deleted.
        // As with the other methods, a null pkg becomes the text "null".
        String where = "pkg = ?";
        String[] whereArgs = new String[]{String.valueOf(pkg)};
        return context.getContentResolver().delete(NotificationTable.CONTENT_URI, where, whereArgs);
    }

    /**
     * insert data in database
     */
    public static final Uri insert(Context context, NotificationInfo notificationInfo) {

        ContentValues contentValues = new ContentValues();
        // A new formatter is created on each call. Today's date is written as yyyy-MM-dd, the same
        // form that the like-prefix and >= filters below compare against.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        contentValues.put("pkg", notificationInfo.getPackageName());
        contentValues.put("tag", notificationInfo.getTag());
        contentValues.put("notify_id", notificationInfo.getNotifyId());
        contentValues.put("title", notificationInfo.getTitle());
        contentValues.put("content", notificationInfo.getContent());
        contentValues.put("view", notificationInfo.getView());
        contentValues.put("intent", notificationInfo.getIntent());
        // The date comes from the device clock at insert time, so any date already set on
        // notificationInfo is not stored.
        contentValues.put("date", format.format(new Date()));

        return context.getContentResolver().insert(NotificationTable.CONTENT_URI, contentValues);
    }

    /**
     * Finds the package's notifications whose date text starts with the date argument. A full
     * yyyy-MM-dd selects one day, while a prefix of only the year and month matches every day of
     * that month. The tag column is neither read nor set.
     */
    public static final ArrayList<NotificationInfo> queryByPkgAndDate(Context context, String packageName, String date) {
        String[] projection = new String[]{
                "_id",
                "pkg",
                "notify_id",
                "title",
                "content",
                "view",
                "intent",
                "date"};

        String selection = "pkg = ? and date like ?";
        // A null date gives the pattern "null%", which matches no yyyy-MM-dd value, so the method
        // then returns null.
        String[] selectionArgs = new String[]{String.valueOf(packageName), date + "%"};
        Cursor cursor = context.getContentResolver().query(NotificationTable.CONTENT_URI, projection, selection, selectionArgs, null);
        ArrayList<NotificationInfo> notificationInfos = null;
        if (cursor != null) {
            // The list exists only when the cursor is non-null. The return below turns both a null
            // cursor and zero rows into null.
            notificationInfos = new ArrayList<>();
            int rowidIndex = cursor.getColumnIndex("_id");
            int packageIndex = cursor.getColumnIndex("pkg");
            int notifyIdIndex = cursor.getColumnIndex("notify_id");
            int titleIndex = cursor.getColumnIndex("title");
            int contentIndex = cursor.getColumnIndex("content");
            int viewIndex = cursor.getColumnIndex("view");
            int intentIndex = cursor.getColumnIndex("intent");
            int dateIdIndex = cursor.getColumnIndex("date");
            NotificationInfo notificationInfo;
            while (cursor.moveToNext()) {
                notificationInfo = new NotificationInfo();
                notificationInfo.setRowId(cursor.getInt(rowidIndex));
                notificationInfo.setPackageName(cursor.getString(packageIndex));
                notificationInfo.setNotifyId(cursor.getInt(notifyIdIndex));
                notificationInfo.setTitle(cursor.getString(titleIndex));
                notificationInfo.setContent(cursor.getString(contentIndex));
                notificationInfo.setView(cursor.getString(viewIndex));
                notificationInfo.setIntent(cursor.getString(intentIndex));
                notificationInfo.setDate(cursor.getString(dateIdIndex));
                // Every returned notification is marked flagged. The flag is not one of the
                // columns read here.
                notificationInfo.setFlagged(true);
                notificationInfos.add(notificationInfo);
            }
            cursor.close();
        }

        return notificationInfos == null || notificationInfos.isEmpty() ? null : notificationInfos;
    }

    /**
     * Uses the same row mapping as queryByPkgAndDate but keeps rows dated on or after
     * NotificationClassifier.getMonthStartDate(). The >= is a text comparison, which orders
     * yyyy-MM-dd strings by date only when that start date uses the same form.
     */
    public static final ArrayList<NotificationInfo> queryRecentByPkg(Context context, String packageName) {
        String[] projection = new String[]{
                "_id",
                "pkg",
                "notify_id",
                "title",
                "content",
                "view",
                "intent",
                "date"};

        String selection = "pkg = ? and date >= ?";
        String[] selectionArgs = new String[]{
                String.valueOf(packageName),
                String.valueOf(NotificationClassifier.getMonthStartDate())};
        Cursor cursor = context.getContentResolver().query(NotificationTable.CONTENT_URI, projection, selection, selectionArgs, null);
        ArrayList<NotificationInfo> notificationInfos = null;
        if (cursor != null) {
            notificationInfos = new ArrayList<>();
            int rowidIndex = cursor.getColumnIndex("_id");
            int packageIndex = cursor.getColumnIndex("pkg");
            int notifyIdIndex = cursor.getColumnIndex("notify_id");
            int titleIndex = cursor.getColumnIndex("title");
            int contentIndex = cursor.getColumnIndex("content");
            int viewIndex = cursor.getColumnIndex("view");
            int intentIndex = cursor.getColumnIndex("intent");
            int dateIdIndex = cursor.getColumnIndex("date");
            NotificationInfo notificationInfo;
            while (cursor.moveToNext()) {
                notificationInfo = new NotificationInfo();
                notificationInfo.setRowId(cursor.getInt(rowidIndex));
                notificationInfo.setPackageName(cursor.getString(packageIndex));
                notificationInfo.setNotifyId(cursor.getInt(notifyIdIndex));
                notificationInfo.setTitle(cursor.getString(titleIndex));
                notificationInfo.setContent(cursor.getString(contentIndex));
                notificationInfo.setView(cursor.getString(viewIndex));
                notificationInfo.setIntent(cursor.getString(intentIndex));
                notificationInfo.setDate(cursor.getString(dateIdIndex));
                notificationInfo.setFlagged(true);
                notificationInfos.add(notificationInfo);
            }
            cursor.close();
        }

        return notificationInfos == null || notificationInfos.isEmpty() ? null : notificationInfos;
    }

    /**
     * Works like queryRecentByPkg without the package filter, so it returns notifications of every
     * app from the month start on. It gives null when there are none.
     */
    public static final List<NotificationInfo> queryRecent(Context context) {
        String[] projection = new String[]{
                "_id",
                "pkg",
                "notify_id",
                "title",
                "content",
                "view",
                "intent",
                "date"};

        String selection = "date >= ?";
        String[] selectionArgs = new String[]{String.valueOf(NotificationClassifier.getMonthStartDate())};
        Cursor cursor = context.getContentResolver().query(NotificationTable.CONTENT_URI, projection, selection, selectionArgs, null);
        ArrayList<NotificationInfo> notificationInfos = null;
        if (cursor != null) {
            notificationInfos = new ArrayList<>();
            int rowidIndex = cursor.getColumnIndex("_id");
            int packageIndex = cursor.getColumnIndex("pkg");
            int notifyIdIndex = cursor.getColumnIndex("notify_id");
            int titleIndex = cursor.getColumnIndex("title");
            int contentIndex = cursor.getColumnIndex("content");
            int viewIndex = cursor.getColumnIndex("view");
            int intentIndex = cursor.getColumnIndex("intent");
            int dateIdIndex = cursor.getColumnIndex("date");
            NotificationInfo notificationInfo;
            while (cursor.moveToNext()) {
                notificationInfo = new NotificationInfo();
                notificationInfo.setRowId(cursor.getInt(rowidIndex));
                notificationInfo.setPackageName(cursor.getString(packageIndex));
                notificationInfo.setNotifyId(cursor.getInt(notifyIdIndex));
                notificationInfo.setTitle(cursor.getString(titleIndex));
                notificationInfo.setContent(cursor.getString(contentIndex));
                notificationInfo.setView(cursor.getString(viewIndex));
                notificationInfo.setIntent(cursor.getString(intentIndex));
                notificationInfo.setDate(cursor.getString(dateIdIndex));
                notificationInfo.setFlagged(true);
                notificationInfos.add(notificationInfo);
            }
            cursor.close();
        }

        return notificationInfos == null || notificationInfos.isEmpty() ? null : notificationInfos;
    }


    /**
     * delete all data
     */
    public static final int deleteAll(Context context) {
        // With no selection every row is deleted, and the return value is how many were removed.
        return context.getContentResolver().delete(NotificationTable.CONTENT_URI, null, null);
    }

    /**
     * Refreshes view, intent and date on rows that match the package, title and content and whose
     * stored date starts with notificationInfo's date. Title and content are left unchanged.
     * Because date is reset to today, a row matched through an older date prefix moves to the
     * current day.
     */
    public static final int updateByContent(Context context, NotificationInfo notificationInfo) {
        ContentValues contentValues = new ContentValues();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        contentValues.put("view", notificationInfo.getView());
        contentValues.put("intent", notificationInfo.getIntent());
        contentValues.put("date", format.format(new Date()));

        // title and content come from other apps' notifications, so they are bound as arguments
        String where = "pkg = ? and title = ? and content = ? and date like ?";
        String[] whereArgs = new String[]{
                String.valueOf(notificationInfo.getPackageName()),
                String.valueOf(notificationInfo.getTitle()),
                String.valueOf(notificationInfo.getContent()),
                notificationInfo.getDate() + "%"};

        // A count of 0 means no stored row matched, and in that case nothing is inserted.
        int rowCount = context.getContentResolver().update(NotificationTable.CONTENT_URI, contentValues, where, whereArgs);
        Log.d(TAG, " update " + notificationInfo.getPackageName() + " rowCount : " + rowCount);
        return rowCount;
    }

    /**
     * Works like updateByContent but matches on package and notify id. This means title and
     * content are overwritten as well, so a notification reposted under the same id with new text
     * replaces the stored title and content for that date prefix.
     */
    public static final int updateByNotifyId(Context context, NotificationInfo notificationInfo) {
        ContentValues contentValues = new ContentValues();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        contentValues.put("title", notificationInfo.getTitle());
        contentValues.put("content", notificationInfo.getContent());
        contentValues.put("view", notificationInfo.getView());
        contentValues.put("intent", notificationInfo.getIntent());
        contentValues.put("date", format.format(new Date()));

        String where = "pkg = ? and notify_id = ? and date like ?";
        String[] whereArgs = new String[]{
                String.valueOf(notificationInfo.getPackageName()),
                String.valueOf(notificationInfo.getNotifyId()),
                notificationInfo.getDate() + "%"};

        // Returns how many rows were changed, and 0 leaves the table untouched.
        int rowCount = context.getContentResolver().update(NotificationTable.CONTENT_URI, contentValues, where, whereArgs);
        Log.d(TAG, " update " + notificationInfo.getPackageName() + " rowCount : " + rowCount);
        return rowCount;
    }

}
