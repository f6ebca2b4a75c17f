package com.ixdano.mobilesafe.ui.widget;

import com.a.a.ao;
import com.a.a.av;

class ScoreViewUpdateListener implements av{
	final ScoreView scoreView;
	ScoreViewUpdateListener(ScoreView scoreView) {
		this.scoreView = scoreView;
	}
	
	@Override
	public void onAnimationUpdate(ao animation) {
		// The cast requires the animation to be fed ints; each frame sets the score directly.
		int score = (Integer) animation.l();
		scoreView.setScore(score);
	}
}
