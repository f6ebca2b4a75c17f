/*
 * Handles the guide button on API 18 and newer, where NotificationGuideFragment installs it. It
 * logs the click to the Analytics agent and to EasyTracker with no label or value, then opens the
 * system notification listener settings through SettingsHelper from the fragment's activity.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;

class HighVersionGuideListener implements View.OnClickListener {
    final NotificationGuideFragment fragment;

    HighVersionGuideListener(NotificationGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(fragment.getActivity(), "btn_click_hight_version_notification_guide");

        EasyTracker mTracker = EasyTracker.getInstance(fragment.getActivity());
        mTracker.send(MapBuilder.createEvent("category_notification_guide_page",
                "btn_click_hight_version_notification_guide",
                null,
                null).build());

        SettingsHelper.openNotificationListenerSettings(fragment.getActivity());
    }
}
