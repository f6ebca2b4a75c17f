/*
 * Handles taps on rows of the battery list. It ignores the zoom header, reports the tapped package
 * to two analytics services, logs the row's usage figures, and asks the fragment to open the
 * details screen. The fragment then adds totalHours to what is passed.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.telrelix.joymobileappmonitoring.stats.AppUsage;

import java.util.HashMap;

class BatterySeniorityItemClickListener implements OnItemClickListener {
    final BatterySeniorityFragment fragment;

    BatterySeniorityItemClickListener(BatterySeniorityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Log.d(BatterySeniorityFragment.TAG, " OnItemClick : position : " + position + ", id : " + id);

        // position 0 is the zoom header
        if (position == 0) {
            return;
        }

        // The position goes to the parent's adapter unchanged, so that adapter counts the header
        // as position 0 when it maps the position to a row.
        AppUsage appUsage = (AppUsage) parent.getAdapter().getItem(position);

        // The package name goes to one analytics service as a parameter map, and to the other as
        // the event label "PkgName:" followed by the package.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("list_item_package_user_battery_seniority", appUsage.getPackageName());
        com.analytics.agent.Analytics.onEventWithParams(fragment.getActivity(), "list_item_click_user_battery_seniority", map);
        com.google.analytics.tracking.android.EasyTracker.getInstance(fragment.getActivity()).send(
                com.google.analytics.tracking.android.MapBuilder.createEvent("category_battery_seniority_page",
                        "list_item_click_user_battery_seniority",
                        "PkgName:" + appUsage.getPackageName(), null).build());

        Log.d(BatterySeniorityFragment.TAG, " CpuTime: " + appUsage.getCpuTime());
        Log.d(BatterySeniorityFragment.TAG, " CpuFgTime: " + appUsage.getCpuFgTime());
        Log.d(BatterySeniorityFragment.TAG, " GpsTime: " + appUsage.getGpsTime());
        Log.d(BatterySeniorityFragment.TAG, " TcpReceived: " + appUsage.getTcpBytesReceived());
        Log.d(BatterySeniorityFragment.TAG, " TcpSent: " + appUsage.getTcpBytesSent());
        Log.d(BatterySeniorityFragment.TAG, " UsageTime: " + appUsage.getUsageTime());
        Log.d(BatterySeniorityFragment.TAG, " WakeLockTime: " + appUsage.getWakeLockTime());
        Log.d(BatterySeniorityFragment.TAG, " WifiRunningTime: " + appUsage.getWifiRunningTime());
        Log.d(BatterySeniorityFragment.TAG, " Packname: " + appUsage.getPackageName());
        Log.d(BatterySeniorityFragment.TAG, " name: " + appUsage.getPackageName());
        Log.d(BatterySeniorityFragment.TAG, " DrainType: " + appUsage.getType());

        fragment.startDetailsActivity(appUsage);
    }
    
}
