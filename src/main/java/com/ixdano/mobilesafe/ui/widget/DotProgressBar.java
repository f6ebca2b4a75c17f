/*
 * Shows three white dot characters in a row and animates them as a repeating fill. start resets
 * currentDot and posts the shared DotAnimator ticker on the view's handler, and the ticker reposts
 * itself every periodMillis while running is true. stop and detaching from the window end the
 * chain by clearing running. The visibility override ties starting and stopping to whether the bar
 * is visible, and construction starts it at once.
 */
package com.ixdano.mobilesafe.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 跳动的点的progress bar
 */
public class DotProgressBar extends LinearLayout {
  final int dotCount = 3;
  TextView[] dots = new TextView[dotCount];
  Handler handler = new Handler();
  /**
   * Checked by each tick; once it is false, the next pending tick returns without reposting.
   */
  boolean running = false; 
  int periodMillis = 400; /* 显示的速度 */
  int currentDot = 0;
  Runnable ticker = new DotAnimator(this);

  public DotProgressBar(Context context) {
    this(context, null);
  }
  
  public DotProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initDots();
  }
  
  private void initDots() {
    setOrientation(LinearLayout.HORIZONTAL);
    for (int i = 0; i < dotCount; i++) {
      dots[i] = createDot();
      addView(dots[i]);
    }
    setDotColor(Color.WHITE);
    // The first tick after start moves currentDot from 0 to 1, so the visible count then cycles
    // two, three, one.
    start();
  }

  private TextView createDot() {
    TextView textView = new TextView(getContext());
    textView.setText(".");
    return textView;
  }
  
  public void start() {
    currentDot = 0;
    running = true;
    // A tick still pending from an earlier start is dropped, so only one chain runs.
    handler.removeCallbacks(ticker);
    handler.post(ticker);
  }

  /**
   * This leaves all three dots visible. A tick still queued sees running false and ends the chain.
   */
  public void stop() {
    currentDot = 0;
    running = false;
    for (int i = 0; i < dotCount; i++) {
      dots[i].setVisibility(View.VISIBLE);
    }
  }
  
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stop();
  }
  
  public void setDotColor(int color) {
    for (int i = 0; i < dotCount; i++) {
      dots[i].setTextColor(color);
    }
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    switch (visibility) {
      case View.VISIBLE:
        start();
        break;

      default:
        stop();
        break;
    }
  }
}
