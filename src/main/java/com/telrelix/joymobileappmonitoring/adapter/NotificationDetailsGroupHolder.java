/*
 * Caches the group row's title view so getGroupView can set the package name on a recycled row
 * without a fresh lookup.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.widget.TextView;

/**
 * 主要减少findViewByID等操作
 */
class NotificationDetailsGroupHolder {
    final NotificationDetailsAdapter adapter;
    TextView title;

    NotificationDetailsGroupHolder(NotificationDetailsAdapter adapter) {
        this.adapter = adapter;
    }
}
