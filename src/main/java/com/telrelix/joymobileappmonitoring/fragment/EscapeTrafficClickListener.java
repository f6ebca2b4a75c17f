/*
 * Handles a tap on the traffic tile of MonitorMainFragment. It sends
 * "monitor_module_escape_traffic" to the analytics agent and to Google Analytics under the main
 * page category, then has the fragment open the traffic screen.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

class EscapeTrafficClickListener implements View.OnClickListener{
    final MonitorMainFragment fragment;

    EscapeTrafficClickListener(MonitorMainFragment f){
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        com.analytics.agent.Analytics.onEvent(fragment.getActivity(), "monitor_module_escape_traffic");
        com.google.analytics.tracking.android.EasyTracker.getInstance(fragment.getActivity()).send(com.google.analytics.tracking.android.MapBuilder.createEvent("category_app_monitor_main_page", "monitor_module_escape_traffic", null, null).build());
        fragment.openEscapeTraffic();
    }
}
