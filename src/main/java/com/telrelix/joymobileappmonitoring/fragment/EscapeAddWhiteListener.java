/*
 * Handles a click on the traffic details page. It logs the click, with the package name from the
 * fragment's trafficInfo, to both Analytics and EasyTracker. It then copies that entry's uid, app
 * name and package name into a new AppInfo, sets its traffic white flag to 1, and passes it to
 * MonitoringService.addAppToWhiteList with the flag argument 1.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.telrelix.joymobileappmonitoring.entity.AppInfo;
import com.telrelix.joymobileappmonitoring.service.MonitoringService;

import java.util.HashMap;

class EscapeAddWhiteListener implements View.OnClickListener{
	final TrafficDetailsFragment fragment;
	EscapeAddWhiteListener(TrafficDetailsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	    HashMap<String, String> map = new HashMap<String, String>();
	    map.put("package_escape_traffic_add_white", fragment.trafficInfo.getPackageName());
	    Analytics.onEventWithParams(fragment.getActivity(), "btn_click_escape_traffic_add_white", map);
        EasyTracker.getInstance(fragment.getActivity()).send(MapBuilder.createEvent("category_escape_traffic_page", 
                "btn_click_escape_traffic_add_white", "PkgName:" + fragment.trafficInfo.getPackageName(), null).build());
		AppInfo appInfo = new AppInfo(fragment.trafficInfo.getUid(),
				fragment.trafficInfo.getAppName(), fragment.trafficInfo.getPackageName());
		// The flag is set on the AppInfo before the service call, so the entry reaches the service
		// already marked.
		appInfo.setTrafficWhite(1);
		MonitoringService.addAppToWhiteList(fragment.getActivity(), appInfo, 1);
	}
}
