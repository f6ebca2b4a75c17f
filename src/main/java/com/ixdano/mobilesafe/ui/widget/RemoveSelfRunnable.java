/*
 * Deferred close of FloatBigView, posted by removeSelf: calls hideDialog and then showFloatWindow
 * with the panel's context.
 */
package com.ixdano.mobilesafe.ui.widget;

import com.ixdano.mobilesafe.util.FloatWindowManager;

 class RemoveSelfRunnable implements Runnable {
	final FloatBigView floatBigView;
	RemoveSelfRunnable(FloatBigView floatBigView) {
		this.floatBigView = floatBigView;
	}
	@Override
	public void run() {
		FloatWindowManager.hideDialog(floatBigView.getContext());
		FloatWindowManager.showFloatWindow(floatBigView.getContext());
	}
}
