/*
 * Caches the icon, name and count views of one package row, reused through the row's tag.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PackageViewHolder {
    PackageViewHolder(PackageListAdapter adapter) {
        this.adapter = adapter;
    }

    final PackageListAdapter adapter;

    ImageView icon;
    TextView name;
    TextView count;
}
