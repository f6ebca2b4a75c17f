/*
 * Routes a tap on a row of the AppDangerFragment danger list to the screen for that row's kind.
 * Each adapter item is a map whose key names the kind (permission, traffic, autostart, electric or
 * notification) and whose list value carries that kind's data. Each branch first logs the click
 * with the package name to both the analytics agent and Google Analytics, then calls the
 * fragment's matching method. Traffic rows pass their first TrafficInfo, and notification rows
 * pass the whole list.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.telrelix.joymobileappmonitoring.entity.TrafficInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class AppDangerItemClickListener implements AdapterView.OnItemClickListener {

    final AppDangerFragment fragment;

    AppDangerItemClickListener(AppDangerFragment f){
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Created once per tap and given exactly one entry, whose key depends on the branch taken
        // below.
        HashMap<String, String> p = new HashMap();
        // The adapter is read from the fragment at click time, so it is the one installed by the
        // most recent finished load.
        Map<String,ArrayList> map = fragment.adapter.getItemMap(position);
        Iterator<String> iterator = map.keySet().iterator();

        // Only the first key the map's key set yields is used. A map with no entries makes the tap
        // do nothing. A key other than the five checked below is ignored silently, with no event
        // logged.
        if(!iterator.hasNext())
            return;
        String key = iterator.next();
        if(key.equals("app_danger_list_map_key_permission")){
            p.put("package_to_show_permission_app_danger", fragment.packageName);
            com.analytics.agent.Analytics.onEventWithParams(fragment.getActivity(), "btn_click_to_show_permission_app_danger", p);
            com.google.analytics.tracking.android.EasyTracker.getInstance(fragment.getActivity()).send(com.google.analytics.tracking.android.MapBuilder.createEvent("category_app_danger_page", "btn_click_to_show_permission_app_danger", "PkgName:" + fragment.packageName, null).build());
            fragment.openShowPermission();
        }else if(key.equals("app_danger_list_map_key_traffic")){
            p.put("package_to_escape_traffic_app_danger", fragment.packageName);
            com.analytics.agent.Analytics.onEventWithParams(fragment.getActivity(), "btn_click_to_escape_traffic_app_danger",p);
            com.google.analytics.tracking.android.EasyTracker.getInstance(fragment.getActivity()).send(com.google.analytics.tracking.android.MapBuilder.createEvent("category_app_danger_page", "btn_click_to_escape_traffic_app_danger", "PkgName:" + fragment.packageName, null).build());
            ArrayList item = map.get(key);
            // The traffic row's list must hold a TrafficInfo at index 0. An empty list throws
            // IndexOutOfBoundsException, and an element of another type throws ClassCastException.
            TrafficInfo info = (TrafficInfo)item.get(0);
            fragment.showTrafficDetails(info);
        }else if(key.equals("app_danger_list_map_key_autostart")){
            p.put("package_to_auto_start_app_danger", fragment.packageName);
            com.analytics.agent.Analytics.onEventWithParams(fragment.getActivity(), "btn_click_to_auto_start_app_danger", p);
            com.google.analytics.tracking.android.EasyTracker.getInstance(fragment.getActivity()).send(com.google.analytics.tracking.android.MapBuilder.createEvent("category_app_danger_page", "btn_click_to_auto_start_app_danger", "PkgName:" + fragment.packageName, null).build());
            fragment.openAutoStartup();
        }else if(key.equals("app_danger_list_map_key_electric")){
            p.put("package_to_battery_seniority_app_danger", fragment.packageName);
            com.analytics.agent.Analytics.onEventWithParams(fragment.getActivity(), "btn_click_to_battery_seniority_app_danger", p);
            com.google.analytics.tracking.android.EasyTracker.getInstance(fragment.getActivity()).send(com.google.analytics.tracking.android.MapBuilder.createEvent("category_app_danger_page", "btn_click_to_battery_seniority_app_danger", "PkgName:" + fragment.packageName, null).build());
            fragment.openBatterySeniority();
        }else if(key.equals("app_danger_list_map_key_notification")){
            p.put("package_to_notification_intercept_app_danger", fragment.packageName);
            com.analytics.agent.Analytics.onEventWithParams(fragment.getActivity(), "btn_click_to_notification_intercept_app_danger", p);
            com.google.analytics.tracking.android.EasyTracker.getInstance(fragment.getActivity()).send(com.google.analytics.tracking.android.MapBuilder.createEvent("category_app_danger_page", "btn_click_to_notification_intercept_app_danger", "PkgName:" + fragment.packageName, null).build());
            ArrayList item = map.get(key);
            // The whole list is handed over, unlike the traffic branch, which takes only its first
            // element.
            fragment.showNotificationDetails(item);
        }
    }
}
