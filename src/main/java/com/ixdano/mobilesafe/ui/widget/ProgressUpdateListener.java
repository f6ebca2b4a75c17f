/*
 * Copies each frame's animated value onto the ring, so the circular progress bar redraws as the
 * animator runs.
 */
package com.ixdano.mobilesafe.ui.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

import de.passsy.holocircularprogressbar.HoloCircularProgressBar;

class ProgressUpdateListener implements AnimatorUpdateListener {
	
	final FloatRamView floatWindow;
	private final HoloCircularProgressBar progressBar;
	
	ProgressUpdateListener(FloatRamView floatWindow, HoloCircularProgressBar progressBar) {
		this.floatWindow = floatWindow;
		this.progressBar = progressBar;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator comes from ObjectAnimator.ofFloat, so the value is a boxed Float.
		progressBar.setProgress((Float) animation.getAnimatedValue());
	}

}
