/*
 * Advances the dot progress bar one step per tick. It moves currentDot forward modulo dotCount,
 * shows dots 0 through currentDot, and reposts itself until running turns false.
 */
package com.ixdano.mobilesafe.ui.widget;

import android.view.View;

class DotAnimator implements Runnable {
  final DotProgressBar bar;
  
  DotAnimator(DotProgressBar bar) {
    this.bar = bar;
  }

  @Override
  public void run() {
    if (!bar.running) {
      return;
    }
    bar.currentDot = (bar.currentDot + 1) % bar.dotCount;
    for (int i = 0; i < bar.dotCount; i++) {
      if (i <= bar.currentDot) {
        bar.dots[i].setVisibility(View.VISIBLE);
      } else {
        bar.dots[i].setVisibility(View.INVISIBLE);
      }
    }
    bar.handler.postDelayed(bar.ticker, bar.periodMillis);
  }
}
