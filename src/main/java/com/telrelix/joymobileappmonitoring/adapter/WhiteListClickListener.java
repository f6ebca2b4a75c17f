/*
 * Handles a tap on a white-list row's button. It first passes the row's AppInfo and the adapter's
 * list type to MonitoringService.updateAppInfo, then records analytics and shows a toast. The
 * AppInfo is built when the row is bound, while listType and operation are read from the adapter
 * at the moment of the tap. Analytics events are sent to both trackers only for list types 1 and
 * 2; the toast depends only on the operation.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.google.analytics.tracking.android.MapBuilder;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.entity.AppInfo;
import com.telrelix.joymobileappmonitoring.service.MonitoringService;
import com.telrelix.joymobileappmonitoring.traffic.ToastHelper;

import java.util.HashMap;

class WhiteListClickListener implements View.OnClickListener {
    /**
     * The shared adapter; its listType and operation fields are read on each click.
     */
    final WhiteListAdapter adapter;
    /**
     * Used only for its Context, in the service call, the analytics calls and the toasts.
     */
    private final ViewGroup parent;
    private final AppInfo item;
    private final String packageName;

    WhiteListClickListener(WhiteListAdapter adapter, ViewGroup parent, AppInfo appInfo, String packageName) {
        this.adapter = adapter;
        this.parent = parent;
        this.item = appInfo;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        // The update runs before the operation is checked. It therefore happens even for an
        // operation other than 0 or 1, which then shows no toast.
        MonitoringService.updateAppInfo(parent.getContext(), item, adapter.listType);
        HashMap<String, String> map = new HashMap<>();
        switch(adapter.operation) {
            case 0:
                // List type 6, and any other type, skips the analytics events but still gets the
                // success toast below.
                switch (adapter.listType){
                    case 1:
                        map.put("package_add_white_escape_traffic_white", packageName);
                        // The same add event goes to both trackers: once as a parameter map keyed
                        // by package, and once as a category event labelled "PkgName:" plus the
                        // package.
                        com.analytics.agent.Analytics.onEventWithParams(parent.getContext(), "btn_click_add_white_escape_traffic_white", map);

                        com.google.analytics.tracking.android.EasyTracker.getInstance(parent.getContext())
                                .send(MapBuilder.createEvent("category_escape_traffic_white_page", "btn_click_add_white_escape_traffic_white", "PkgName:" + packageName, null).build());
                        break;
                    case 2:
                        map.put("package_add_white_auto_start_white", packageName);
                        com.analytics.agent.Analytics.onEventWithParams(parent.getContext(), "btn_click_add_white_auto_start_white", map);

                        com.google.analytics.tracking.android.EasyTracker.getInstance(parent.getContext())
                                .send(MapBuilder.createEvent("category_auto_start_white_page", "btn_click_add_white_auto_start_white", "PkgName:" + packageName, null).build());
                        break;
                }
                ToastHelper.showToast(parent.getContext(), parent.getContext().getString(StringResourceIds.app_monitor_toast_add_white_success));
                break;
            case 1:
                switch (adapter.listType){
                    case 1:
                        map.put("package_remove_white_escape_traffic_white", packageName);
                        com.analytics.agent.Analytics.onEventWithParams(parent.getContext(), "btn_click_remove_white_escape_traffic_white", map);

                        com.google.analytics.tracking.android.EasyTracker.getInstance(parent.getContext())
                                .send(MapBuilder.createEvent("category_escape_traffic_white_page", "btn_click_remove_white_escape_traffic_white", "PkgName:" + packageName, null).build());
                        break;
                    case 2:
                        map.put("package_remove_white_auto_start_white", packageName);
                        com.analytics.agent.Analytics.onEventWithParams(parent.getContext(), "btn_click_remove_white_auto_start_white", map);

                        com.google.analytics.tracking.android.EasyTracker.getInstance(parent.getContext())
                                .send(MapBuilder.createEvent("category_auto_start_white_page", "btn_click_remove_white_auto_start_white", "PkgName:" + packageName, null).build());
                        break;
                }
                ToastHelper.showToast(parent.getContext(), parent.getContext().getString(StringResourceIds.app_monitor_toast_remove_white_success));
                break;
            default:
                break;
        }

    }
}
