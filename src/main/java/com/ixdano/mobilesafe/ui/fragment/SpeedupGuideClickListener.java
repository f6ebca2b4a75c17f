/*
 * Ends the speed-up guide when its logo is tapped, but only after the terms are agreed. It then
 * clears the first-launch flag and opens the splash screen. Until agreement, logo taps do nothing.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.view.View;

import com.ixdano.prefs.AppSettings;
import com.ixdano.phoneguard.R;

class SpeedupGuideClickListener implements View.OnClickListener {
	final SpeedupGuideFragment	fragment;
	
	SpeedupGuideClickListener(SpeedupGuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_guard_fragment_guide_speedup_logo:
			if (!fragment.agreed) {
				return;
			}
			AppSettings.setFirstLaunch(fragment.getActivity(), false);
			fragment.openSplashAndFinish();
			break;
		default:
			break;
		}
	}
	
}
