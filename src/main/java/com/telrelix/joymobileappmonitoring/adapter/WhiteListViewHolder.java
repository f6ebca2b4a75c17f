/*
 * Caches one row's icon, name and button views so getView can rebind a recycled row without
 * searching its layout again.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 主要减少findViewByID等操作
 */
class WhiteListViewHolder {
    final WhiteListAdapter adapter;
    ImageView icon;
    TextView name;
    TextView addButton;

    WhiteListViewHolder(WhiteListAdapter adapter) {
        this.adapter = adapter;
    }
}
