package com.ixdano.mobilesafe.ui.widget;

import com.a.a.a_2;
import com.a.a.b;

import de.passsy.holocircularprogressbar.HoloCircularProgressBar;

class ProgressAnimListener implements b {
	
	final FloatRamView floatWindow;
	private final HoloCircularProgressBar progressBar;
	private final float targetPercent;
	
	ProgressAnimListener(FloatRamView floatWindow, final HoloCircularProgressBar progressBar, float targetPercent) {
		this.floatWindow = floatWindow;
		this.progressBar = progressBar;
		this.targetPercent = targetPercent;
	}

	@Override
	public void a(a_2 animation) {
	}

	@Override
	public void b(a_2 animation) {
		progressBar.setProgress(targetPercent);
	}

	@Override
	public void c(a_2 animation) {
	}

	@Override
	public void d(a_2 animation) {
	}

}
