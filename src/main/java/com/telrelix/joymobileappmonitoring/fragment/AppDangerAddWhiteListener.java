/*
 * Handles the tap that whitelists the app shown by an AppDangerFragment. It logs the click with
 * the package name to both the analytics agent and Google Analytics, then builds an AppInfo from
 * the fragment's uid, label and package name. fragment.fromWhere chooses which whitelist flag to
 * set and which screen to open. After MonitoringService.addWhiteApp stores the entry, a success
 * toast is shown and the host activity is finished.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.entity.AppInfo;
import com.telrelix.joymobileappmonitoring.service.MonitoringService;
import com.telrelix.joymobileappmonitoring.traffic.ToastHelper;

import java.util.HashMap;

class AppDangerAddWhiteListener implements View.OnClickListener {

    /**
     * Read on every click rather than copied, so the uid, label, package name and fromWhere values
     * used are those the fragment holds at tap time.
     */
    final AppDangerFragment fragment;

    AppDangerAddWhiteListener(AppDangerFragment f){
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        HashMap<String,String> p = new HashMap();
        p.put("package_add_white_app_danger", fragment.packageName);
        com.analytics.agent.Analytics.onEventWithParams(fragment.getActivity(), "btn_click_add_white_app_danger", p);
        com.google.analytics.tracking.android.EasyTracker.getInstance(fragment.getActivity()).send(com.google.analytics.tracking.android.MapBuilder.createEvent("category_app_danger_page", "btn_click_add_white_app_danger", "PkgName:" + fragment.packageName, null).build());
        AppInfo appInfo = new AppInfo(fragment.uid, fragment.label, fragment.packageName);
        // fromWhere values 1 to 5 each set one flag, pass a category to addWhiteApp and open a
        // screen. Any other value writes nothing, yet the success toast and finish below still
        // run.
        switch (fragment.fromWhere){
            case 1:
                appInfo.setTrafficWhite(1);
                MonitoringService.addWhiteApp(fragment.getActivity(), appInfo, 1);
                fragment.openEscapeTraffic();
                break;
            case 2:
                appInfo.setAutoStartWhite(1);
                MonitoringService.addWhiteApp(fragment.getActivity(), appInfo, 2);
                fragment.openAutoStartup();
            break;
            case 3:
                appInfo.setElectricWhite(1);
                MonitoringService.addWhiteApp(fragment.getActivity(), appInfo, 3);
                fragment.openBatterySeniority();
                break;
            case 4:
                appInfo.setAdWhite(1);
                MonitoringService.addWhiteApp(fragment.getActivity(), appInfo, 4);
                fragment.openNotificationIntercept();
                break;
            case 5:
                appInfo.setNotificationWhite(1);
                // For fromWhere 5 the category passed is 6, not 5. The screen opened is the same
                // one used for 4.
                MonitoringService.addWhiteApp(fragment.getActivity(), appInfo, 6);
                fragment.openNotificationIntercept();
                break;
            default:
                break;
        }
        // Both the toast and finish run after every branch, so whichever screen was opened above
        // replaces this activity.
        ToastHelper.showToast(fragment.getActivity(),fragment.getResources().getString(StringResourceIds.app_monitor_toast_add_white_success));
        fragment.getActivity().finish();
    }
}
