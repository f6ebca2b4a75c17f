/*
 * End hook for FloatCleanView's slide-out. It posts AfterSlideOutRunnable on the view's handler,
 * passing itself so the runnable can reach the view, so the hide runs after the animation callback
 * returns.
 */
package com.ixdano.mobilesafe.ui.widget;

import android.view.animation.Animation;

import com.ixdano.garbagecleaner.util.AnimationEndAdapter;

class SlideOutAnimationListener extends AnimationEndAdapter {
	final FloatCleanView floatCleanView;
	private final boolean showDialog;
	SlideOutAnimationListener(FloatCleanView floatCleanView, boolean showDialog) {
		this.floatCleanView = floatCleanView;
		this.showDialog = showDialog;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		floatCleanView.handler.post(new AfterSlideOutRunnable(this, showDialog));
	}
}
