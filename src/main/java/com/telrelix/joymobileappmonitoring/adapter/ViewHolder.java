/*
 * Caches the five views of one traffic list row, which TrafficCursorAdapter.newView fills and
 * bindView reads, plus a reference to that adapter.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView icon;
    TextView name;
    TextView estimate;
    TextView total;
    TextView today;

    final TrafficCursorAdapter adapter;

    ViewHolder(TrafficCursorAdapter adapter) {
        super();

        this.adapter = adapter;
    }
}
