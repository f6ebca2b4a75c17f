/*
 * Supplies a static guide page: the fragment inflates one fixed layout and returns it as its view,
 * with no state or listeners.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdano.phoneguard.R;

public class AppMonitorGuideFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root element's layout parameters are not taken
		// from the container.
		return inflater.inflate(R.layout.phone_guard_fragment_guide_app_monitor, null);
	}
	
}
