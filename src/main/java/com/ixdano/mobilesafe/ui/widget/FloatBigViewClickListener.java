/*
 * Click handler shared by the six buttons of FloatBigView, dispatching on view id; unknown ids are
 * ignored.
 */
package com.ixdano.mobilesafe.ui.widget;

import android.view.View;

import com.ixdano.prefs.AppSettings;
import com.ixdano.phoneguard.R;

class FloatBigViewClickListener implements View.OnClickListener {
	final FloatBigView floatBigView;

	FloatBigViewClickListener(FloatBigView floatBigView) {
		this.floatBigView = floatBigView;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.float_big_view_mobile_accelerator:
			floatBigView.openSpeedUp();
			break;
		case R.id.float_big_view_mobile_ram_cleaner:
			// Counted before the clean request; CleanResultListener resets this count to zero when
			// usage still exceeds the threshold after cleaning.
			AppSettings.incrementLargeFloatViewCleanClickTimes(floatBigView.getContext());
			floatBigView.startCleanGarbage();
			break;
		case R.id.float_big_view_outside_view:
			floatBigView.removeSelf();
			break;
		case R.id.float_big_view_app_monitor:
			floatBigView.openAppMonitor();
			break;
		case R.id.float_big_view_switch_flashlight:
			floatBigView.toggleFlashlight();
			break;
		case R.id.float_big_view_setting:
			floatBigView.openSettings();
			break;
		}
	}
}
