/*
 * Caches one row's name, icon and tip views so getView can reuse a recycled row without searching
 * its layout again.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 主要减少findViewByID等操作
 */
class PermissionListHolder {
    final PermissionListAdapter adapter;
    TextView name;
    ImageView icon;
    TextView tip;

    PermissionListHolder(PermissionListAdapter adapter) {
        this.adapter = adapter;
    }
}
