/*
 * Handles the clean-all button in HighVersionNotificationDetailsFragment. It logs the click,
 * clears the notifications through the fragment, asks MonitoringService to clear the stored ones
 * for the fragment's package, and empties the list.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.telrelix.joymobileappmonitoring.service.MonitoringService;

class NotificationDetailsCleanAllListener implements View.OnClickListener {
    final HighVersionNotificationDetailsFragment fragment;

    NotificationDetailsCleanAllListener(HighVersionNotificationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(fragment.getActivity(), "btn_click_clean_all_high_version_notification_intercept_details");
        EasyTracker tracker = EasyTracker.getInstance(fragment.getActivity());
        tracker.send(MapBuilder.createEvent("category_notification_details_page",
                "btn_click_clean_all_high_version_notification_intercept_details",
                null,
                null).build());

        fragment.cleanAllNotifications();
        MonitoringService.clearAppNotifications(fragment.getActivity(), fragment.packageName);
        // The adapter gets null data and is set on the list again, so the list refreshes at once
        // and shows as empty.
        fragment.adapter.setData(null);
        fragment.listView.setAdapter(fragment.adapter);
    }
}
