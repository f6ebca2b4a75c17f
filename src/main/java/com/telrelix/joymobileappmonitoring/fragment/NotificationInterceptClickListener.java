/*
 * Handles the notification tile of MonitorMainFragment. It logs the event to the analytics agent
 * and to Google Analytics, then calls SettingsHelper.isNotificationServiceEnabled on every click.
 * It opens the guide screen while the service is off and the blank notification screen once it is
 * on, so the choice follows the current setting.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;

class NotificationInterceptClickListener implements View.OnClickListener{

    final MonitorMainFragment fragment;

    NotificationInterceptClickListener(MonitorMainFragment f){
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        com.analytics.agent.Analytics.onEvent(fragment.getActivity(), "monitor_module_notification_intercept");
        com.google.analytics.tracking.android.EasyTracker.getInstance(fragment.getActivity()).send(com.google.analytics.tracking.android.MapBuilder.createEvent("category_app_monitor_main_page", "monitor_module_notification_intercept", null, null).build());
        if(!SettingsHelper.isNotificationServiceEnabled(fragment.getActivity())){
            fragment.openNotificationGuide();
        }else{
            fragment.openNotificationBlank();
        }
    }
}
