/*
 * Binds traffic rows from a cursor to list items, and can also convert rows to TrafficInfo objects
 * or sum their traffic. The constructor resolves column indexes once, and cursorToEntity uses them
 * for every row. getItem, getEntityAt and bindView all go through cursorToEntity. getTotalTraffic
 * walks the cursor kept from the constructor, moving its position as it goes.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrelix.joymobileappmonitoring.DrawableRes;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.entity.TrafficInfo;
import com.telrelix.joymobileappmonitoring.traffic.TrafficHelper;

public class TrafficCursorAdapter extends CursorAdapter {
    private static final String TAG = TrafficCursorAdapter.class.getSimpleName();

    private PackageManager packageManager;
    /**
     * Holds the cursor given to the constructor; this class never reassigns it, so getTotalTraffic
     * always reads that original cursor.
     */
    private Cursor cursor;

    /**
     * Column indexes resolved in the constructor; -1 means the column is absent, and
     * cursorToEntity then leaves the matching field at its default.
     */
    private int idColumn = -1;
    private int nameColumn = -1;
    private int packageNameColumn = -1;
    private int totalTrafficColumn = -1;
    private int dayTrafficColumn = -1;
    private int dateColumn = -1;

    public TrafficCursorAdapter(Context context, Cursor c) {
        super(context, c, false);
        this.cursor = c;
        // Indexes are looked up only once here, so any cursor bound later must have the same
        // column layout.
        initColumnIndexes(cursor);

        packageManager = context.getPackageManager();
    }

    /**
     * Converts the current row to a TrafficInfo and skips absent columns. totalBTraffic is stored
     * in totalRx and dayBTraffic in totalTx. The day count since the date column is stored in
     * sortIndex. Negative byte counts become 0; for example, -5 yields totalRx 0. A null cursor
     * returns null.
     */
    private TrafficInfo cursorToEntity(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        
        TrafficInfo entity = new TrafficInfo();
        if (idColumn > -1) {
            entity.setRowId(cursor.getInt(idColumn));
        }
        if (nameColumn > -1) {
            entity.setAppName(cursor.getString(nameColumn));
        }
        if (packageNameColumn > -1) {
            entity.setPackageName(cursor.getString(packageNameColumn));
        }
        if (totalTrafficColumn > -1) {
            long overallTrfficBytes = cursor.getLong(totalTrafficColumn);
            if (overallTrfficBytes >= 0) {
                entity.totalRx = overallTrfficBytes;
            } else {
                entity.totalRx = 0;
            }
        }
        if (dayTrafficColumn > -1) {
            long dayTrafficBytes = cursor.getLong(dayTrafficColumn);
            if (dayTrafficBytes >= 0) {
                entity.totalTx = dayTrafficBytes;
            } else {
                entity.totalTx = 0;
            }
        }
        if (dateColumn > -1) {
            String startDate= cursor.getString(dateColumn);
            // sortIndex is later the divisor for bindView's per-day estimate.
            entity.sortIndex = TrafficHelper.countDaysSince(startDate);
        }

        return entity;
    }

    private void initColumnIndexes(Cursor cursor) {
        idColumn = cursor.getColumnIndex("_id");
        nameColumn = cursor.getColumnIndex("name");
        packageNameColumn = cursor.getColumnIndex("packageName");
        totalTrafficColumn = cursor.getColumnIndex("totalBTraffic");
        dayTrafficColumn = cursor.getColumnIndex("dayBTraffic");
        dateColumn = cursor.getColumnIndex("date");
    }

    /**
     * Base getItem moves the adapter's cursor to the position and returns it, or null when there
     * is no valid data. cursorToEntity then turns null into null.
     */
    public TrafficInfo getEntityAt(int position) {
        return cursorToEntity((Cursor) super.getItem(position));
    }

    /**
     * Sums totalBTraffic over every row and formats the sum with TrafficHelper.formatTraffic. For
     * example, rows of 1000 and 2500 bytes give 3500 before formatting. With a null cursor the sum
     * is 0.
     */
    public String[] getTotalTraffic(Context context) {
        long totalTrafficBytes = 0;
        if (cursor != null) {
            // start from the first row, wherever the list left the cursor
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                long overallTraffic = cursor.getLong(totalTrafficColumn);
                totalTrafficBytes += overallTraffic;
            }
        }
        return TrafficHelper.formatTraffic(context, totalTrafficBytes, true);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Reuses the holder stored by newView instead of searching the view tree for every row.
        ViewHolder holder = (ViewHolder) view.getTag();

        TrafficInfo entity = cursorToEntity(cursor);

        // Loads the installed package's icon; if the package is not found, the launcher icon is
        // shown instead.
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(
                entity.getPackageName(), PackageManager.GET_META_DATA);
            holder.icon.setImageDrawable(packageManager.getApplicationIcon(info));

        } catch (PackageManager.NameNotFoundException e) {
            // app not installed
            e.printStackTrace();
            holder.icon.setImageDrawable(context.getResources().getDrawable(DrawableRes.ic_launcher));
        }

        holder.name.setText(entity.getAppName());
        
        // The per-day estimate is total bytes divided by the day count, using integer division.
        // For example, totalRx 7,000,000 over sortIndex 7 gives 1,000,000 bytes, and 10 over 3
        // gives 3, before formatting as a short file size.
        String estimateTraffic = Formatter.formatShortFileSize(
            context, (entity.totalRx / entity.sortIndex));
        String convenientEstimateTraffic = context.getResources().getString(
                    StringResourceIds.escape_traffic_mobile_estimate_text, estimateTraffic);
        holder.estimate.setText(convenientEstimateTraffic);
        
        // The lifetime total and today's traffic are each formatted and inserted into their own
        // string template.
        String overallTraffic = Formatter.formatShortFileSize(
            context, entity.totalRx);
        String convenientOverallTraffic = context.getResources().getString(
                    StringResourceIds.escape_traffic_mobile_total_text, overallTraffic);
        holder.total.setText(convenientOverallTraffic);
        String dayTraffic = Formatter.formatShortFileSize(
            context, entity.totalTx);
        String convenientDayTraffic = context.getResources().getString(
                    StringResourceIds.escape_traffic_mobile_day_text, dayTraffic);
        holder.today.setText(convenientDayTraffic);
    }

    @Override
    public Object getItem(int position) {
        // Returns a TrafficInfo instead of the raw cursor, so AdapterView.getItemAtPosition also
        // returns entities.
        return getEntityAt(position);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Creates a row and its holder once; bindView then fills that row each time it is reused.
        ViewHolder holder = new ViewHolder(this);

        // Inflated with a null parent, so the root's layout params from XML are not applied.
        View view = LayoutInflater.from(context).inflate(LayoutIds.escape_traffic_list_item, null);

        holder.icon = (ImageView) view.findViewById(IdRes.escape_traffic_list_item_icon);
        holder.name = (TextView) view.findViewById(IdRes.escape_traffic_list_item_name);
        holder.estimate = (TextView) view.findViewById(IdRes.escape_traffic_list_item_estimate);
        holder.total = (TextView) view.findViewById(IdRes.escape_traffic_list_item_total);
        holder.today = (TextView) view.findViewById(IdRes.escape_traffic_list_item_today);

        view.setTag(holder);
        // Also stores the parent list under a separate key, next to the holder in the default tag.
        view.setTag(IdRes.escape_traffic_list_view, parent);

        return view;
    }
}
