/*
 * Opens the system app details screen for a battery row's package when its close button is
 * clicked. The Context comes from the parent ViewGroup captured when the row was bound.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.telrelix.joymobileappmonitoring.stats.AppUsage;
import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;

class KillAppClickListener implements View.OnClickListener {

    final BatterySeniorityAdapter adapter;

    KillAppClickListener (BatterySeniorityAdapter adapter, ViewGroup group, AppUsage item){
        this.adapter = adapter;
        this.group = group;
        this.item = item;
    }

    private final ViewGroup group;

    private final AppUsage item;

    @Override
    public void onClick(View v) {
        SettingsHelper.openAppDetails (group.getContext (), item.getPackageName ());
    }
}
