/*
 * Item view for one-key speedup. It inflates its layout, finds a glow image and a title, and
 * builds an endless pulsing alpha animation for the glow. setState switches among four numbered
 * states; each state sets clickability, whether the glow pulses, shows or hides, and the title
 * text. Any other number throws IllegalArgumentException.
 */
package com.ixdano.mobilesafe.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.ixdano.phoneguard.R;

/**
 * 一键加速条目视图
 */
public class OneKeyOptimze extends LinearLayout {
  private ImageView glowBg = null; /* 发散的光晕 */
  private TextView titleView = null; 
  /**
   * Built once in setupGlowAnimator and only started or cancelled after that, so setState relies
   * on init having run in the constructor.
   */
  private ObjectAnimator glowAnimator; /* 发射光晕的动画 */
  
  public OneKeyOptimze(Context context) {
    this(context, null);
  }
  
  public OneKeyOptimze(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }
  
  private void init() {
    inflate(getContext(), R.layout.phone_guard_one_key_optimize, this);
    findViews();
    setupListeners();
    setupGlowAnimator();
  }
  
  private void findViews() {
    glowBg = (ImageView) findViewById(R.id.phone_guard_one_key_optimize_glow_bg);
    titleView = (TextView) findViewById(R.id.phone_guard_one_key_optimize_title);
  }
  
  private void setupListeners() {
  }
  
  private void setupGlowAnimator() {
    // The branch is on API level 11 (Honeycomb). Both branches pass the same two alpha endpoints,
    // 0xFF (255) and 55; the float branch gives them as fractions of 255, as float alpha is 0..1.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      glowAnimator = ObjectAnimator.ofInt(glowBg, "alpha", new int[] { 0XFF, 55 });
    } else {
      glowAnimator = ObjectAnimator.ofFloat(glowBg, "alpha", new float [] { 0XFF / 255f, 55 / 255f });
    }
    // REVERSE with INFINITE repeats makes the alpha go from 255 to 55 and back without end. Each
    // half takes the integer resource period, in milliseconds.
    glowAnimator.setRepeatMode(ValueAnimator.REVERSE);
    glowAnimator.setRepeatCount(ValueAnimator.INFINITE);
    glowAnimator.setDuration(
        getResources().getInteger(R.integer.garbage_cleaner_speedup_ball_glow_period));
  }
  
  /**
   * States 1 and 2 (scanning and cleaning) block clicks and pulse the glow. State 3 allows clicks
   * and keeps the glow shown but still. State 4 blocks clicks and hides the glow.
   */
  public void setState(int state) {
    switch (state) {
      case 1:
        setClickable(false);
        glowAnimator.start();
        glowBg.setVisibility(View.VISIBLE);
        titleView.setText(R.string.phone_guard_prompt_one_key_clean_speedup_scanning);
        break;
        
      case 2:
        setClickable(false);
        glowAnimator.start();
        glowBg.setVisibility(View.VISIBLE);
        titleView.setText(R.string.phone_guard_prompt_one_key_clean_speedup_cleanning);
        break;
        
      case 3:
        setClickable(true);
        glowAnimator.cancel();
        glowBg.setVisibility(View.VISIBLE);
        titleView.setText(R.string.phone_guard_prompt_one_key_clean_optimize);
        break;
        
      // Only this state removes the glow from the layout with GONE; the others leave it VISIBLE.
      case 4:
        setClickable(false);
        glowAnimator.cancel();
        glowBg.setVisibility(View.GONE);
        titleView.setText(R.string.phone_guard_prompt_one_key_clean_speedup_state_good);
        break;
      
      default:
        throw new IllegalArgumentException("Invalid state");
    }
  }
  
  public void setTitle(String title) {
    titleView.setText(title);
  }
}
