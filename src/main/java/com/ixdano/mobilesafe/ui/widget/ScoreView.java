/*
 * Shows a score from 0 to 100 as up to three digit images, hiding leading places, so 7 shows one
 * image and 42 shows two. setScore stores the value and redraws the digits. animateScore runs an
 * int ValueAnimator from the current score to a target. It passes each update to a
 * ScoreViewUpdateListener built with this view, plus the caller's optional listeners.
 */
package com.ixdano.mobilesafe.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.ixdano.phoneguard.R;

/**
 * 显示得分结果的视图
 */
public class ScoreView extends LinearLayout {
  /**
   * Indexed by digit value, so entry n must be the image for n.
   */
  private final int[] digitDrawables = new int[] { R.drawable.phone_guard_number_0,
      R.drawable.phone_guard_number_1, R.drawable.phone_guard_number_2,
      R.drawable.phone_guard_number_3, R.drawable.phone_guard_number_4,
      R.drawable.phone_guard_number_5, R.drawable.phone_guard_number_6,
      R.drawable.phone_guard_number_7, R.drawable.phone_guard_number_8,
      R.drawable.phone_guard_number_9 };
  private ImageView hundredsView = null; // 百位
  private ImageView tensView = null; // 十位
  private ImageView onesView = null; // 个位
  /**
   * Starts at 100, but init resets it to 0 through setScore, so a new view shows 0.
   */
  private int score = 100;

  public ScoreView(Context context) {
    this(context, null);
  }

  public ScoreView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.phone_guard_score_view, this);
    findViews();
    resetScore();
  }

  private void findViews() {
    hundredsView = (ImageView) findViewById(R.id.phone_guard_score_view_number1);
    tensView = (ImageView) findViewById(R.id.phone_guard_score_view_number2);
    onesView = (ImageView) findViewById(R.id.phone_guard_score_view_number3);
  }

  private void resetScore() {
    setScore(0);
  }

  /**
   * Scores outside 0 to 100 match no branch and leave every image and visibility unchanged.
   */
  private void updateDigits() {
    if (score >= 0 && score <= 9) { // 0到9
      hundredsView.setVisibility(View.GONE);
      tensView.setVisibility(View.GONE);
      onesView.setImageResource(digitDrawables[score]);
    } else if (score >= 10 && score <= 99) { // 10到99
      hundredsView.setVisibility(View.GONE);
      tensView.setVisibility(View.VISIBLE);
      // For 47, the ones place gets image 7 from 47 % 10, and the tens place gets image 4 from 47
      // / 10.
      onesView.setImageResource(digitDrawables[score % 10]);
      tensView.setImageResource(digitDrawables[score / 10]);
    } else if (score == 100) { // 等于100
      hundredsView.setVisibility(View.VISIBLE);
      tensView.setVisibility(View.VISIBLE);
      onesView.setImageResource(digitDrawables[score % 10]);
      // For 100, the places come out as 0, 0 and 1.
      tensView.setImageResource(digitDrawables[score / 10 % 10]);
      hundredsView.setImageResource(digitDrawables[score / 100]);
    }
  }

  /**
   * ms is the duration in milliseconds. The internal listener is added before the caller's update
   * listener, and null listeners are skipped. Each call builds a new animator and leaves any
   * running one alone.
   */
  public void animateScore(int targetScore, int ms, AnimatorListenerAdapter listener,
      AnimatorUpdateListener updateListener) {
    ValueAnimator animator = ValueAnimator.ofInt(new int[] { score, targetScore });
    animator.setDuration(ms);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    animator.addUpdateListener(new ScoreViewUpdateListener(this));

    if (listener != null) {
      animator.addListener(listener);
    }
    if (updateListener != null) {
      animator.addUpdateListener(updateListener);
    }

    animator.start();
  }

  public int getScore() {
    return score;
  }

  public void setScore(int score) {
    this.score = score;
    updateDigits();
  }
}
