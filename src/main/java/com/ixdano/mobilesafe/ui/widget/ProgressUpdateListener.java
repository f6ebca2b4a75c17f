package com.ixdano.mobilesafe.ui.widget;

import com.a.a.ao;
import com.a.a.av;

import de.passsy.holocircularprogressbar.HoloCircularProgressBar;

class ProgressUpdateListener implements av {
	
	final FloatRamView floatWindow;
	private final HoloCircularProgressBar progressBar;
	
	ProgressUpdateListener(FloatRamView floatWindow, HoloCircularProgressBar progressBar) {
		this.floatWindow = floatWindow;
		this.progressBar = progressBar;
	}

	@Override
	public void onAnimationUpdate(ao animation) {
		progressBar.setProgress((Float) animation.l());
	}

}
