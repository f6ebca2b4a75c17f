/*
 * Handles a click on the traffic details page. It logs the click, with the package name from the
 * fragment's trafficInfo, to Analytics and to EasyTracker under the escape traffic page category,
 * then asks the fragment to open its app danger page.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.HashMap;

class EscapeAppDangerListener implements View.OnClickListener{
	final TrafficDetailsFragment fragment;
	EscapeAppDangerListener(TrafficDetailsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	    HashMap<String, String> map = new HashMap<String, String>();
	    map.put("package_escape_traffic_app_danger", fragment.trafficInfo.getPackageName());
	    Analytics.onEventWithParams(fragment.getActivity(), "btn_click_escape_traffic_app_danger", map);
        EasyTracker.getInstance(fragment.getActivity()).send(MapBuilder.createEvent("category_escape_traffic_page", 
                "btn_click_escape_traffic_app_danger", "PkgName:" + fragment.trafficInfo.getPackageName(), null).build());
		// Both events are sent before navigation starts.
		fragment.openAppDangerPage();
	}
}
