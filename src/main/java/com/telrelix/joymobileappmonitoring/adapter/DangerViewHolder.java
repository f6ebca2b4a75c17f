/*
 * Caches the icon, name and count views of one category row, reused through the row's tag.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DangerViewHolder {

    DangerViewHolder(DangerListAdapter adapter){
        this.adapter = adapter;
    }
    final DangerListAdapter adapter;

    ImageView icon;
    TextView name;
    TextView count;

}
