package com.telrelix.joymobileappmonitoring.fragment;

import android.content.Context;
import android.view.View;

import com.b.a.f;
import com.google.a.a.a.au;
import com.google.a.a.a.p;
import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;

import java.util.HashMap;

/**
 * Click handler for the close-app button on TrafficDetailsFragment. It reads the package from that
 * fragment's trafficInfo at click time, not when the listener is constructed.
 */
class EscapeCloseAppListener implements View.OnClickListener{
	final TrafficDetailsFragment fragment;
	EscapeCloseAppListener(TrafficDetailsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	    HashMap<String, String> map = new HashMap<String, String>();
	    map.put("package_escape_traffic_close_app", fragment.trafficInfo.getPackageName());
	    // The same package name goes to f.a under this key and to au.a as "PkgName:<pkg>" before
	    // the app details open.
	    f.a(fragment.getActivity(), "btn_click_escape_traffic_close_app", map);
        p.a((Context) fragment.getActivity()).a(au.a("category_escape_traffic_page", 
                "btn_click_escape_traffic_close_app", "PkgName:" + fragment.trafficInfo.getPackageName(), null).a());
	     SettingsHelper.openAppDetails(fragment.getActivity(), fragment.trafficInfo.getPackageName());
	}
}
