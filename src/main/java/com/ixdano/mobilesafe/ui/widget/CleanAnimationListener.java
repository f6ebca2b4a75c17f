/*
 * First phase of the RAM-clean ring animation. The wheel is made unclickable while it runs. When
 * it ends, the second phase starts, drawing the ring from zero up to the post-clean angle and
 * carrying the cleaned size along.
 */
package com.ixdano.mobilesafe.ui.widget;

class CleanAnimationListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
	final FloatBigView floatBigView;
	private final int angle;
	private final long cleanedSize;
	CleanAnimationListener(FloatBigView floatBigView, int angle, long cleanedSize) {
		this.floatBigView = floatBigView;
		this.angle = angle;
		this.cleanedSize = cleanedSize;
	}
	
	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
		super.onAnimationStart(animation);
		floatBigView.ramCleanerWheel.setClickable(false);
	}
	
	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		super.onAnimationEnd(animation);
		floatBigView.animateCleanResult(angle, cleanedSize);
	}
}
