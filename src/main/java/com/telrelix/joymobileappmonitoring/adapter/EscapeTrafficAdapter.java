/*
 * Shows traffic rows from a database cursor in a list and turns each row into a TrafficInfo.
 * Column positions are looked up once when the adapter is built. toEntity then reads the cursor's
 * current row through them, and getEntity first positions the cursor through the base class. The
 * three formatting methods build on getEntity to give display strings: the first row's day value,
 * the first row's total value, and the sum of the day values over every row. newView inflates a
 * row and caches its text views in an EscapeTrafficHolder tag, which bindView reads back.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.entity.TrafficInfo;

public class EscapeTrafficAdapter extends CursorAdapter {

    /**
     * Cached column positions. A value of -1 means the cursor has no such column, and toEntity
     * then leaves that field unset.
     */
    private int idColumn = -1;
    private int totalColumn = -1;
    private int dayColumn = -1;
    private int dateColumn = -1;

    public EscapeTrafficAdapter(Context context, Cursor c) {
        super(context, c, false);
        // The indexes come only from the cursor passed here, so any cursor swapped in later must
        // keep the same column layout.
        cacheColumnIndexes(c);
    }

    private void cacheColumnIndexes(Cursor c) {
        idColumn = c.getColumnIndex("_id");
        dayColumn = c.getColumnIndex("dayBTraffic");
        totalColumn = c.getColumnIndex("totalBTraffic");
        dateColumn = c.getColumnIndex("date");
    }

    public TrafficInfo getEntity(int position) {
        // Goes through super.getItem, which moves the cursor to the position and returns it;
        // calling this.getItem would loop back here. The cursor stays at that position after the
        // call.
        return toEntity((Cursor) super.getItem(position));
    }

    @Override
    public Object getItem(int position) {
        // Returns a TrafficInfo instead of the Cursor the base class would return.
        return getEntity(position);
    }

    /**
     * Uses only the first row's dayBTraffic value. An empty cursor gives 0.
     */
    public String getFormattedDayTraffic(Context context) {
        return Formatter.formatFileSize(context, getCount() > 0 ? getEntity(0).totalTx : 0);
    }

    public String getFormattedTotalTraffic(Context context){
        int count = getCount();
        // Reads the first row's totalBTraffic value and formats it in short form. An empty cursor
        // gives 0.
        return Formatter.formatShortFileSize(context, count > 0 ? getEntity(0).totalRx : 0);
    }

    public String getFormattedDayTrafficSum(Context context) {
        int count = getCount();
        // Example: stored day values 100, 200 and -5 are read as 100, 200 and 0, so they sum to
        // 300 bytes before formatting.
        long daySum = 0;
        if(count > 0) {
            for (int i=0; i<count; i++) {
                TrafficInfo entity = getEntity(i);
                daySum += entity.totalTx;
            }
        }
        return Formatter.formatShortFileSize(context, daySum);
    }

    private TrafficInfo toEntity(Cursor cursor) {

        TrafficInfo result = null;
        if (null != cursor) {
            result = new TrafficInfo();
            if (idColumn > -1) {
                result.setRowId(cursor.getInt(idColumn));
            }

            if(dayColumn > -1){
                // A negative stored value is read as 0, here and for the total below, so a stored
                // -5 becomes 0.
                long dayRx = cursor.getLong(dayColumn);
                if(dayRx >= 0) {
                    result.totalTx = dayRx;
                } else {
                    result.totalTx = 0;
                }
            }

            if (totalColumn > -1) {
                long totalRx = cursor.getLong(totalColumn);
                if(totalRx >= 0) {
                    result.totalRx = totalRx;
                } else {
                    result.totalRx = 0;
                }
            }

            if (dateColumn > -1) {
                result.setDate(cursor.getString(dateColumn));
            }
        }
        return result;
    }

    @Override
    public void bindView(View view, Context context, Cursor c) {
        EscapeTrafficHolder holder = (EscapeTrafficHolder) view.getTag();
        TrafficInfo entity = toEntity(c);
        // The entity is read from the cursor the base class has already moved to this row.
        holder.dateView.setText(entity.getDate());
        holder.todayView.setText(context.getResources()
                .getString(StringResourceIds.escape_traffic_mobile_that_day_text, Formatter.formatShortFileSize(context, entity.totalTx)));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        EscapeTrafficHolder holder = new EscapeTrafficHolder(this);
        // The view is inflated without a parent, so it is not attached here; the list adds it
        // itself.
        View view = LayoutInflater.from(context).inflate(LayoutIds.escape_traffic_details_list_item, null);
        holder.dateView = ((TextView) view.findViewById(IdRes.escape_traffic_details_list_item_date));
        holder.todayView = ((TextView) view.findViewById(IdRes.escape_traffic_details_list_item_today));
        view.setTag(holder);
        // Stores the parent list under a second tag key, next to the holder.
        view.setTag(IdRes.escape_traffic_details_list_view, parent);

        return view;
    }
}
