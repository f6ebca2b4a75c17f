/*
 * Runs after the small clean view's slide-out animation ends. It hides the RAM window, shows the
 * dialog if asked, then requests fresh RAM info, reaching the view through the listener's field.
 */
package com.ixdano.mobilesafe.ui.widget;

import com.ixdano.mobilesafe.util.FloatWindowManager;

class AfterSlideOutRunnable implements Runnable {
	final SlideOutAnimationListener listener;
	private final boolean showDialog;
	AfterSlideOutRunnable(SlideOutAnimationListener listener, boolean showDialog) {
		this.listener = listener;
		this.showDialog = showDialog;
	}
	@Override
	public void run() {
		//隐藏自身
		FloatWindowManager
				.hideRamWindow(listener.floatCleanView.getContext());
		if (showDialog) {
			FloatWindowManager.showDialog(listener.floatCleanView
					.getContext());
		}
		listener.floatCleanView.fetchRamInfo();
	}
}
