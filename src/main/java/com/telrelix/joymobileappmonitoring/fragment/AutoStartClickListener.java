/*
 * Handles a tap on the auto-start tile of MonitorMainFragment. It sends the event
 * "monitor_module_auto_start" to the analytics agent and to Google Analytics under the main page
 * category, then has the fragment open the auto-startup screen.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

class AutoStartClickListener implements View.OnClickListener{

    final MonitorMainFragment fragment;
    AutoStartClickListener(MonitorMainFragment f){
        fragment = f;
    }
    @Override
    public void onClick(View v) {
        com.analytics.agent.Analytics.onEvent(fragment.getActivity(), "monitor_module_auto_start");
        com.google.analytics.tracking.android.EasyTracker.getInstance(fragment.getActivity()).send(com.google.analytics.tracking.android.MapBuilder.createEvent("category_app_monitor_main_page", "monitor_module_auto_start", null, null).build());
        fragment.openAutoStart();
    }
}
