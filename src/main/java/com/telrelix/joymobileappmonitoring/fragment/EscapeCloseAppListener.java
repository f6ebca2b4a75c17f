/*
 * Handles the close-app click on the traffic details page: it records the click for the current
 * trafficInfo package in Analytics and EasyTracker, then opens that package's details screen
 * through SettingsHelper.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;

import java.util.HashMap;

class EscapeCloseAppListener implements View.OnClickListener{
	final TrafficDetailsFragment fragment;
	EscapeCloseAppListener(TrafficDetailsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	    HashMap<String, String> map = new HashMap<String, String>();
	    map.put("package_escape_traffic_close_app", fragment.trafficInfo.getPackageName());
	    // The same package name goes to Analytics under this key and to MapBuilder as "PkgName:<pkg>" before
	    // the app details open.
	    Analytics.onEventWithParams(fragment.getActivity(), "btn_click_escape_traffic_close_app", map);
        EasyTracker.getInstance(fragment.getActivity()).send(MapBuilder.createEvent("category_escape_traffic_page", 
                "btn_click_escape_traffic_close_app", "PkgName:" + fragment.trafficInfo.getPackageName(), null).build());
	     // The package name is read from fragment.trafficInfo again at click time, so it follows
	     // whichever entry the fragment holds when the button is pressed.
	     SettingsHelper.openAppDetails(fragment.getActivity(), fragment.trafficInfo.getPackageName());
	}
}
