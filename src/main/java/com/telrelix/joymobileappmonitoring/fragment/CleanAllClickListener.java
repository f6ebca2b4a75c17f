/*
 * Handles the clean-all button on the newer notification page: it logs the click to two analytics
 * trackers, asks the listener service to clear the notifications, refreshes the monitoring
 * service, then empties the list and redraws the header.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

import com.telrelix.joymobileappmonitoring.service.MonitoringService;

class CleanAllClickListener implements View.OnClickListener {

    final HighVersionNotificationFragment fragment;

    CleanAllClickListener(HighVersionNotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        com.analytics.agent.Analytics.onEvent(fragment.getActivity(), "event_button_clean_all_high_version_notification_intercept");
        com.google.analytics.tracking.android.EasyTracker.getInstance(fragment.getActivity()).send(
                com.google.analytics.tracking.android.MapBuilder.createEvent("category_notification_intercept_page", "event_button_clean_all_high_version_notification_intercept", null, null).build());
        fragment.requestCleanAll();
        MonitoringService.refresh(fragment.getActivity());
        // The list is emptied here without waiting for a reload, and this must come before
        // updateView, which reads the adapter's count.
        fragment.adapter.setData(null);
        fragment.updateView();
    }
}
