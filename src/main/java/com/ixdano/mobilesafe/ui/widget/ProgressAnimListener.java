/*
 * Animator listener that acts only when the progress animation ends; start, cancel and repeat do
 * nothing.
 */
package com.ixdano.mobilesafe.ui.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

import de.passsy.holocircularprogressbar.HoloCircularProgressBar;

class ProgressAnimListener implements AnimatorListener {
	
	final FloatRamView floatWindow;
	private final HoloCircularProgressBar progressBar;
	private final float targetPercent;
	
	ProgressAnimListener(FloatRamView floatWindow, final HoloCircularProgressBar progressBar, float targetPercent) {
		this.floatWindow = floatWindow;
		this.progressBar = progressBar;
		this.targetPercent = targetPercent;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Sets the exact target, so the ring ends on it even if the last animated frame stopped
		// short of it.
		progressBar.setProgress(targetPercent);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

}
