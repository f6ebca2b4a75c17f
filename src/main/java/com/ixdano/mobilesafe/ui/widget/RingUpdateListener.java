package com.ixdano.mobilesafe.ui.widget;

import com.a.a.ao;
import com.a.a.av;

class RingUpdateListener implements av{
	final FloatBigView floatBigView;
	RingUpdateListener(FloatBigView floatBigView) {
		this.floatBigView = floatBigView;
	}
	@Override
	public void onAnimationUpdate(ao animation) {
		// The cast needs int values, which animateProgress supplies. The text is a percent, so 270
		// reads "75%".
		int progress = (Integer)animation.l();
		floatBigView.ramCleanerWheel.setText(String.valueOf((int)(progress * 100. / 360)) + "%");
		floatBigView.ramCleanerWheel.setProgress(progress);
	}
}
