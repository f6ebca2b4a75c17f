/*
 * Toggles whether popup notifications from the fragment's package are forbidden. On each click it
 * looks up the package and flips the fragment's popupForbidden flag. It then logs a forbid or
 * permit event to both analytics backends, changes the button text, saves the new flag through
 * MonitoringService and shows a success toast. popupForbidden on the fragment holds the current
 * state between clicks and decides which branch runs.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.entity.AppInfo;
import com.telrelix.joymobileappmonitoring.service.MonitoringService;
import com.telrelix.joymobileappmonitoring.traffic.ToastHelper;

import java.util.HashMap;

class NotificationDetailsForbidListener implements View.OnClickListener {
    final HighVersionNotificationDetailsFragment fragment;

    NotificationDetailsForbidListener(HighVersionNotificationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PackageManager pm = fragment.getActivity().getPackageManager();
        ApplicationInfo info;
        try {
            // If the package is no longer installed, the exception skips everything: the flag, the
            // button text, the stored setting and the toast all stay as they were.
            info = pm.getApplicationInfo(fragment.packageName, PackageManager.GET_META_DATA);
            AppInfo appInfo = new AppInfo(info.uid, pm.getApplicationLabel(info).toString(), fragment.packageName);
            HashMap<String, String> map = new HashMap<String, String>();
            // Currently forbidden, so this click lifts the forbid: popupForbidden goes from true
            // to false and the button switches to the forbid label.
            if (fragment.popupForbidden) {
                map.put("package_forbid_popup_high_version_notification_intercept_details", fragment.packageName);
                Analytics.onEventWithParams(fragment.getActivity(), "btn_click_forbid_popup_high_version_notification_intercept_details", map);
                EasyTracker mTracker = EasyTracker.getInstance(fragment.getActivity());
                mTracker.send(MapBuilder.createEvent("category_notification_details_page",
                        "btn_click_forbid_popup_high_version_notification_intercept_details",
                        "PkgName:" + fragment.packageName,
                        null).build());

                fragment.popupForbidden = false;
                // notificationForbidden 0 lifts the forbid and 1 sets it. The fragment builds forbidMap
                // with flag 1 under setting 5.
                appInfo.setNotificationForbidden(0);
                fragment.forbidShowButton.setText(fragment.getResources().getString(StringResourceIds.notification_details_forbid_show_text));
            } else {
                map.put("package_permit_popup_high_version_notification_intercept_details", fragment.packageName);
                Analytics.onEventWithParams(fragment.getActivity(), "btn_click_permit_popup_high_version_notification_intercept_details", map);
                EasyTracker mTracker = EasyTracker.getInstance(fragment.getActivity());
                mTracker.send(MapBuilder.createEvent("category_notification_details_page",
                        "btn_click_permit_popup_high_version_notification_intercept_details",
                        "PkgName:" + fragment.packageName,
                        null).build());

                // Not yet forbidden, so this click forbids: popupForbidden becomes true, the
                // stored flag becomes 1 and the button shows the recover label.
                fragment.popupForbidden = true;
                appInfo.setNotificationForbidden(1);
                fragment.forbidShowButton.setText(fragment.getResources().getString(StringResourceIds.notification_details_recover_show_text));
            }

            // The AppInfo built above carries the uid, the label, the package name and the new
            // flag, and all of it goes to the service under setting 5. The save runs after the
            // fragment state and button text have already changed.
            MonitoringService.updateAppSetting(fragment.getActivity(), appInfo, 5);
            ToastHelper.showToast(fragment.getActivity(), fragment.getResources().getString(StringResourceIds.app_monitor_toast_set_success));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
