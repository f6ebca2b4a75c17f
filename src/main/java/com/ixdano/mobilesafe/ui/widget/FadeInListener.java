package com.ixdano.mobilesafe.ui.widget;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixdano.garbagecleaner.util.AnimationEndAdapter;
import com.ixdano.phoneguard.R;

/**
 * Second half of a smooth switch: when the fade-out ends, it swaps the image and fades the new one
 * in.
 */
class FadeInListener extends AnimationEndAdapter {
  final GradualBgView bgView;
  private final long duration;

  FadeInListener(GradualBgView bgView, long duration) {
    
    this.bgView = bgView;
    this.duration = duration;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    super.onAnimationEnd(animation);
    
    // Flips to the background opposite the one that just faded out; this is the target set by
    // changeBgSmoothly.
    bgView.changeBg(!bgView.normal);
    

    Animation fadeInAnim = AnimationUtils.loadAnimation(bgView
        .getContext(), R.anim.phone_guard_switch_bg_fade_in);
    // Fade-out and fade-in each take half, e.g. 800 → 400 + 400 ms; an odd 801 gives 400 + 400.
    fadeInAnim.setDuration(duration / 2);
    bgView.bgImage.startAnimation(fadeInAnim);
  }
}
