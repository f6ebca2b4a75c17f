/*
 * Caches one child row's icon, title, content and intercept-tag views so getChildView can rebind a
 * recycled row without searching its layout again.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 主要减少findViewByID等操作
 */
class NotificationDetailsChildHolder {
    final NotificationDetailsAdapter adapter;
    ImageView icon;
    TextView title;
    TextView content;
    TextView interceptTag;

    NotificationDetailsChildHolder(NotificationDetailsAdapter adapter) {
        this.adapter = adapter;
    }
}
