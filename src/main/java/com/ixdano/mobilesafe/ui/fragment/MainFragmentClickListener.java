/*
 * Routes clicks on the main page. The one-key optimize button starts a garbage clean and records
 * the click with two analytics trackers; any other view id is handed to the fragment's openModule.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.ixdano.phoneguard.R;

class MainFragmentClickListener implements View.OnClickListener {
	final MainFragment	fragment;
	MainFragmentClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_guard_one_key_optimize:
			{
				fragment.startGarbageClean();
				
				com.analytics.agent.Analytics.onEvent(fragment.getActivity(), "btn_click_one_key_optimize");
				EasyTracker easyTracker = EasyTracker.getInstance(fragment.getActivity());
				// Sent under the category "phone_guard_main_page" with no label or value.
				easyTracker.send(MapBuilder.createEvent("phone_guard_main_page", "btn_click_one_key_optimize", null, null).build());
			}
			break;

		default:
			// openModule receives the raw view id, so each module button's id decides what opens.
			fragment.openModule(v.getId());
			break;
		}
	}
}
