/*
 * Shows a 0 to 1 ratio on the ball. A ratio of 0.6 sets "60%" and a 900 ms ring animation; a ratio
 * of 0 skips the animation.
 */
package com.ixdano.mobilesafe.ui.widget;

class PercentUpdater implements Runnable {
	
	final FloatRamView floatWindow;
	private final float percent;
	
	PercentUpdater(FloatRamView floatWindow, float percent) {
		this.floatWindow = floatWindow;
		this.percent = percent;
	}

	@Override
	public void run() {
		floatWindow.percentText.setText((int)(percent * 100) + "%");
		floatWindow.animateProgress(floatWindow.progressBar, null, percent, (int)(percent * 1500));
	}
}
