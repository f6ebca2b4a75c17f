/*
 * Handles a row tap on the escape traffic list. For any position other than 0, it logs the tapped
 * row's package to Analytics and EasyTracker. It then replaces the list frame with a
 * TrafficDetailsFragment for that TrafficInfo and adds the transaction to the back stack.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.entity.TrafficInfo;

import java.util.HashMap;

class EscapeTrafficItemClickListener implements AdapterView.OnItemClickListener{
	final EscapeTrafficFragment fragment;
	EscapeTrafficItemClickListener(EscapeTrafficFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is skipped, so a tap there neither logs nor navigates; other positions are
		// looked up through the adapter that parent reports.
		if(position != 0) {
			TrafficInfo info = (TrafficInfo)parent.getAdapter().getItem(position);
			HashMap<String, String> map = new HashMap<String, String>();
            map.put("list_item_package_escape_traffic", info.getPackageName());
            Analytics.onEventWithParams(fragment.getActivity(), "list_item_click_escape_traffic", map);
            EasyTracker.getInstance(fragment.getActivity()).send(MapBuilder.createEvent("category_escape_traffic_page", 
                    "list_item_click_escape_traffic", "PkgName:" + info.getPackageName(), null).build());
			TrafficDetailsFragment df = TrafficDetailsFragment.newInstance(info);
			// Adding the transaction to the back stack under TrafficDetailsFragment.TAG lets Back
			// return to the list, whose onResume then restarts the loader.
			fragment.getActivity().getSupportFragmentManager().
							beginTransaction().
							replace(IdRes.app_monitor_frame_escape_traffic, df, TrafficDetailsFragment.TAG).
							addToBackStack(TrafficDetailsFragment.TAG).
							commit();
		}
	}
}
