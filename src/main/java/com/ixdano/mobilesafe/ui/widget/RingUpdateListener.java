/*
 * Per-frame update for FloatBigView's ring. The animated int is an angle in degrees, written as
 * progress and as a percent label, so 270 shows 75%.
 */
package com.ixdano.mobilesafe.ui.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class RingUpdateListener implements AnimatorUpdateListener{
	final FloatBigView floatBigView;
	RingUpdateListener(FloatBigView floatBigView) {
		this.floatBigView = floatBigView;
	}
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int progress = (Integer)animation.getAnimatedValue();
		floatBigView.ramCleanerWheel.setText(String.valueOf((int)(progress * 100. / 360)) + "%");
		floatBigView.ramCleanerWheel.setProgress(progress);
	}
}
