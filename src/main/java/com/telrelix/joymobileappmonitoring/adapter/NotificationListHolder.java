/*
 * Caches one row's icon, app name, flagged-count and total-count views so getView can refill a
 * recycled row without looking them up again.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 主要减少findViewByID等操作
 */
class NotificationListHolder {
    final NotificationListAdapter adapter;
    ImageView icon;
    TextView name;
    TextView interceptNum;
    TextView totalNum;

    NotificationListHolder(NotificationListAdapter adapter) {
        this.adapter = adapter;
    }
}
