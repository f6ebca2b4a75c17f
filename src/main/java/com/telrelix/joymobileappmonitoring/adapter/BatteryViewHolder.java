/*
 * Caches the views of one battery row; they are filled once when BatterySeniorityAdapter inflates
 * the row and reused through its tag.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class BatteryViewHolder {

    BatteryViewHolder(BatterySeniorityAdapter adapter) {
        this.adapter = adapter;
    }

    final BatterySeniorityAdapter adapter;
    ImageView icon;
    TextView name;
    TextView percent;
    ProgressBar progress;
    ImageView closeAppButton;
}
