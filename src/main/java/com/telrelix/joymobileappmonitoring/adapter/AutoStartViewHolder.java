package com.telrelix.joymobileappmonitoring.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a row's views, looked up once per inflated row. bottomView is the action bar shown or
 * hidden by the expanded flag.
 */
class AutoStartViewHolder {

    AutoStartViewHolder(AutoStartAdapter adapter) {
        this.adapter = adapter;
    }

    final AutoStartAdapter adapter;

    ImageView icon;
    TextView name;
    TextView autoTag;
    TextView backTag;

    TextView closeTip;
    ImageView arrow;

    LinearLayout bottomView;
    TextView uninstallButton;
    TextView addWhiteButton;
}
