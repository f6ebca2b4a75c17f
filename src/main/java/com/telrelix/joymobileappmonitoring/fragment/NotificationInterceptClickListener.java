package com.telrelix.joymobileappmonitoring.fragment;

import android.content.Context;
import android.view.View;

import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;

class NotificationInterceptClickListener implements View.OnClickListener{

    final MonitorMainFragment fragment;

    NotificationInterceptClickListener(MonitorMainFragment f){
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        com.b.a.f.a(fragment.getActivity(), "monitor_module_notification_intercept");
        com.google.a.a.a.p.a((Context) fragment.getActivity()).a(com.google.a.a.a.au.a("category_app_monitor_main_page", "monitor_module_notification_intercept", null, null).a());
        if(!SettingsHelper.isNotificationServiceEnabled(fragment.getActivity())){
            fragment.openNotificationGuide();
        }else{
            fragment.openNotificationBlank();
        }
    }
}
