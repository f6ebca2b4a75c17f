/*
 * Timed auto-hide that FloatCleanView posts when it is built; if the view is still attached, it
 * slides out without a dialog and stores a hide flag.
 */
package com.ixdano.mobilesafe.ui.widget;

import com.ixdano.prefs.AppSettings;

class AutoHideRunnable implements Runnable{
	final FloatCleanView floatCleanView;
	AutoHideRunnable(FloatCleanView floatCleanView) {
		this.floatCleanView = floatCleanView;
	}
	@Override
	public void run() {
		if(floatCleanView.attached){
			floatCleanView.slideOut(false);
			AppSettings.setShouldHideMediumFloatView(floatCleanView.getContext(), true);
		}
	}
}
