package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

import com.b.a.f;
import com.google.a.a.a.au;
import com.google.a.a.a.p;
import com.telrelix.joymobileappmonitoring.service.MonitoringService;

/**
 * Clears the package's notifications through both the listener service and MonitoringService, then
 * empties the list on screen.
 */
class NotificationDetailsCleanAllListener implements View.OnClickListener {
    final NotificationDetailsFragment2 fragment;

    NotificationDetailsCleanAllListener(NotificationDetailsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        f.a(fragment.getActivity(), "btn_click_clean_all_high_version_notification_intercept_details");
        p tracker = p.a(fragment.getActivity());
        tracker.a(au.a("category_notification_details_page",
                "btn_click_clean_all_high_version_notification_intercept_details",
                null,
                null).a());

        fragment.cleanAllNotifications();
        MonitoringService.clearAppNotifications(fragment.getActivity(), fragment.packageName);
        // Data is set to null and the adapter is re-attached, so listView redraws and falls back
        // to its empty view.
        fragment.adapter.setData(null);
        fragment.listView.setAdapter(fragment.adapter);
    }
}
