/*
 * Handles the close button on an AppDangerFragment. It logs the click, tagged with the package
 * name, to the analytics agent and to Google Analytics, then passes the package name to
 * SettingsHelper.openAppDetails. Unlike the whitelist listener, it leaves the host activity open.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;

import java.util.HashMap;

class AppDangerCloseListener implements View.OnClickListener {

    final AppDangerFragment fragment;

    AppDangerCloseListener(AppDangerFragment f){
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> param = new HashMap();
        param.put("package_close_app_app_danger", fragment.packageName);
        com.analytics.agent.Analytics.onEventWithParams(fragment.getActivity(), "btn_click_close_app_app_danger", param);
        com.google.analytics.tracking.android.EasyTracker.getInstance(fragment.getActivity()).send(com.google.analytics.tracking.android.MapBuilder.createEvent("category_app_danger_page", "btn_click_close_app_app_danger", "PkgName:" + fragment.packageName, null).build());
        SettingsHelper.openAppDetails(fragment.getActivity(), fragment.packageName);
    }
}
