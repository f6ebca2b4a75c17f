/*
 * Handles a click on the notification details screen's first action text. It logs the click, with
 * the fragment's pkgName, to Analytics and to EasyTracker under the notification details category,
 * then opens that package's details screen through SettingsHelper.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;

import java.util.HashMap;

class NotificationDetailsCloseAppListener implements View.OnClickListener {
    final NotificationDetailsFragment fragment;
    NotificationDetailsCloseAppListener(NotificationDetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("package_close_app_low_version_notification_intercept_details", fragment.pkgName);
        Analytics.onEventWithParams(fragment.getActivity(), "btn_click_close_app_low_version_notification_intercept_details", map);
        EasyTracker.getInstance(fragment.getActivity()).send(MapBuilder.createEvent("category_notification_details_page",
                "btn_click_close_app_low_version_notification_intercept_details", "PkgName:" + fragment.pkgName, null).build());
        // pkgName is the value readArguments took from the fragment arguments in onCreate.
        SettingsHelper.openAppDetails(fragment.getActivity(), fragment.pkgName);
    }
}
