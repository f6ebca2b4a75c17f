/*
 * Click handler for the notification-intercept entry of MonitorFragment. After recording the event
 * it picks one of two fragment methods, depending on SettingsHelper's check of the notification
 * service.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;

/**
 * Logs the click to both analytics back ends under the same event name. Without notification
 * access it opens the guide instead of the intercept screen.
 */
class MonitorNotificationInterceptClickListener implements android.view.View.OnClickListener {
    final MonitorFragment fragment;

    MonitorNotificationInterceptClickListener(MonitorFragment monitorfragment) {
        fragment = monitorfragment;
    }

    @Override
    public void onClick(View view) {
        // The fragment's activity is the context for both trackers, so the fragment must be
        // attached.
        Analytics.onEvent(fragment.getActivity(), "monitor_module_notification_intercept");
        EasyTracker tracker = EasyTracker.getInstance(fragment.getActivity());
        tracker.send(MapBuilder.createEvent("category_app_monitor_main_page", "monitor_module_notification_intercept", null, null).build());
        // The check runs on each click, so access granted in system settings takes effect on the
        // next tap without reopening the page.
        if (!SettingsHelper.isNotificationServiceEnabled(fragment.getActivity())) {
            fragment.openNotificationGuide();
        } else {
            fragment.openNotificationIntercept();
        }
    }
}
