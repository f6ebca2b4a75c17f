/*
 * Click handler for the auto-start entry of MonitorFragment, holding that fragment for context and
 * navigation. Each click records one event, then calls openAutoStartup.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * Logs the click to both analytics back ends under the same event name, then opens the auto-start
 * screen. Keep both names in step.
 */
class MonitorAutoStartClickListener implements android.view.View.OnClickListener {
    final MonitorFragment fragment;

    MonitorAutoStartClickListener(MonitorFragment monitorfragment) {
        fragment = monitorfragment;
    }

    @Override
    public void onClick(View view) {
        // The fragment's activity is the context for both trackers, so clicks must arrive while
        // the fragment is attached.
        Analytics.onEvent(fragment.getActivity(), "monitor_module_auto_start");
        EasyTracker tracker = EasyTracker.getInstance(fragment.getActivity());
        // Arguments are category, action, label and value; label and value stay null.
        tracker.send(MapBuilder.createEvent("category_app_monitor_main_page", "monitor_module_auto_start", null, null).build());
        fragment.openAutoStartup();
    }
}
