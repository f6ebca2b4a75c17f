/*
 * Handles a click on a details button in HighVersionNotificationDetailsFragment. It logs the click
 * with the fragment's package name to the Analytics agent and to EasyTracker, then calls the
 * fragment's startAppDangerActivity.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.HashMap;

class AppDangerDetailsListener implements View.OnClickListener {
    final HighVersionNotificationDetailsFragment fragment;

    AppDangerDetailsListener(HighVersionNotificationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> map = new HashMap<String, String>();
        // packageName is read from the fragment when the click happens. The same value labels the
        // tracker event, prefixed with "PkgName:".
        map.put("package_app_danger_high_version_notification_intercept_details", fragment.packageName);
        Analytics.onEventWithParams(fragment.getActivity(), "btn_click_app_danger_high_version_notification_intercept_details", map);

        EasyTracker mTracker = EasyTracker.getInstance(fragment.getActivity());
        mTracker.send(MapBuilder.createEvent("category_notification_details_page",
                "btn_click_app_danger_high_version_notification_intercept_details",
                "PkgName:" + fragment.packageName,
                null).build());

        fragment.startAppDangerActivity();
    }
}
