/*
 * Handles a click on the notification details screen's view-more text. It logs the click, with the
 * fragment's pkgName, to Analytics and EasyTracker, then calls openAppDangerPage, which starts
 * AppDangerActivity for that package.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.HashMap;

class NotificationDetailsDangerListener implements View.OnClickListener{
    final NotificationDetailsFragment fragment;
    NotificationDetailsDangerListener(NotificationDetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("package_app_danger_low_version_notification_intercept_details", fragment.pkgName);
        Analytics.onEventWithParams(fragment.getActivity(), "btn_click_app_danger_low_version_notification_intercept_details", map);
        EasyTracker.getInstance(fragment.getActivity()).send(MapBuilder.createEvent("category_notification_details_page",
                "btn_click_app_danger_low_version_notification_intercept_details", "PkgName:" + fragment.pkgName, null).build());
        // Logging happens first, so both events are sent before the new activity starts.
        fragment.openAppDangerPage();
    }
}
