/*
 * Listens for battery-change broadcasts and pushes each reading into the owning
 * BatterySeniorityFragment. It stores the charge as a whole percentage in the fragment's
 * batteryLevel field and switches the header's bottom text between a charging string and a
 * not-charging string. The fragment registers this receiver in initHeader, and showUsageList later
 * reads batteryLevel to estimate hours.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.StringResourceIds;

class BatteryChangedReceiver extends BroadcastReceiver {
    final BatterySeniorityFragment fragment;

    BatteryChangedReceiver(BatterySeniorityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            // Gives a whole percentage; for example, level 45 on scale 50 gives 45*100/50 = 90.
            // Multiplying before dividing keeps the precision that integer division would
            // otherwise lose. If the level extra is missing, its default of 0 gives 0.
            fragment.batteryLevel = level * 100 / scale;

            int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
            // Only the CHARGING status selects the charging text; full, discharging, not charging
            // and unknown all fall through to the other text.
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                fragment.bottomText.setText(fragment
                        .getString(StringResourceIds.battery_seniority_top_view_bottom_charging_text));
            } else {
                fragment.bottomText
                        .setText(fragment
                                .getString(StringResourceIds.battery_seniority_top_view_bottom_uncharging_text));
            }

            Log.d(BatterySeniorityFragment.TAG, " receive battery broadcast current level : " + fragment.batteryLevel
                    + " status : " + status);
        }
    }
}
