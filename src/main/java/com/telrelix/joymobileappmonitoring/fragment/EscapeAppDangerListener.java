package com.telrelix.joymobileappmonitoring.fragment;

import android.content.Context;
import android.view.View;

import com.b.a.f;
import com.google.a.a.a.au;
import com.google.a.a.a.p;

import java.util.HashMap;

/**
 * Click handler that records the package first and then delegates to
 * TrafficDetailsFragment.openAppDangerPage.
 */
class EscapeAppDangerListener implements View.OnClickListener{
	final TrafficDetailsFragment fragment;
	EscapeAppDangerListener(TrafficDetailsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	    HashMap<String, String> map = new HashMap<String, String>();
	    map.put("package_escape_traffic_app_danger", fragment.trafficInfo.getPackageName());
	    // The key and event name follow the same escape_traffic pattern as the close-app and
	    // white-list buttons. Keep each button's name distinct.
	    f.a(fragment.getActivity(), "btn_click_escape_traffic_app_danger", map);
        p.a((Context) fragment.getActivity()).a(au.a("category_escape_traffic_page", 
                "btn_click_escape_traffic_app_danger", "PkgName:" + fragment.trafficInfo.getPackageName(), null).a());
		fragment.openAppDangerPage();
	}
}
