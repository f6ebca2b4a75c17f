/*
 * Handles a tap on the battery tile of MonitorMainFragment. It sends
 * "monitor_module_battery_seniority" to the analytics agent and to Google Analytics under the main
 * page category, then has the fragment open the battery screen.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

class BatterySeniorityClickListener implements View.OnClickListener{

    final MonitorMainFragment fragment;
    BatterySeniorityClickListener(MonitorMainFragment f){
        fragment = f;
    }
    @Override
    public void onClick(View v) {
        com.analytics.agent.Analytics.onEvent(fragment.getActivity(), "monitor_module_battery_seniority");
        com.google.analytics.tracking.android.EasyTracker.getInstance(fragment.getActivity()).send(com.google.analytics.tracking.android.MapBuilder.createEvent("category_app_monitor_main_page", "monitor_module_battery_seniority", null, null).build());
        fragment.openBatterySeniority();
    }
}
