/*
 * When an animation ends, posts a main-page refresh to the fragment's handler instead of running
 * it inside the animation callback.
 */
package com.ixdano.mobilesafe.ui.fragment;

class MainPageListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
	final MainFragment	fragment;
	MainPageListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		super.onAnimationEnd(animation);
		fragment.handler.post(new MainPageRefreshRunnable(this));
	}

}
