/*
 * Holds one row's date and day-traffic text views, found once in newView and reused by each later
 * bindView.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.widget.TextView;

/**
 * 主要减少findViewByID等操作
 */
class EscapeTrafficHolder {
    final EscapeTrafficAdapter adapter;
    TextView dateView;
    TextView todayView;

    EscapeTrafficHolder(EscapeTrafficAdapter adapter) {
        this.adapter = adapter;
    }
}
