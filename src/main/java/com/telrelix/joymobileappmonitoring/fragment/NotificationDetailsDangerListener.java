package com.telrelix.joymobileappmonitoring.fragment;

import android.content.Context;
import android.view.View;

import com.b.a.f;
import com.google.a.a.a.au;
import com.google.a.a.a.p;

import java.util.HashMap;

/**
 * Click handler for the view-more text. It records pkgName, then delegates to
 * NotificationDetailsFragment.openAppDangerPage, which passes it to AppDangerActivity.
 */
class NotificationDetailsDangerListener implements View.OnClickListener{
    final NotificationDetailsFragment fragment;
    NotificationDetailsDangerListener(NotificationDetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("package_app_danger_low_version_notification_intercept_details", fragment.pkgName);
        f.a(fragment.getActivity(), "btn_click_app_danger_low_version_notification_intercept_details", map);
        p.a((Context) fragment.getActivity()).a(au.a("category_notification_details_page",
                "btn_click_app_danger_low_version_notification_intercept_details", "PkgName:" + fragment.pkgName, null).a());
        fragment.openAppDangerPage();
    }
}
