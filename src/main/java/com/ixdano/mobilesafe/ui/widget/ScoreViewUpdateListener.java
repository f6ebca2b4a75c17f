/*
 * Pushes each animated value to scoreView.setScore. The cast needs an int animator; any other
 * value type throws ClassCastException.
 */
package com.ixdano.mobilesafe.ui.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class ScoreViewUpdateListener implements AnimatorUpdateListener{
	final ScoreView scoreView;
	ScoreViewUpdateListener(ScoreView scoreView) {
		this.scoreView = scoreView;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int score = (Integer) animation.getAnimatedValue();
		scoreView.setScore(score);
	}
}
