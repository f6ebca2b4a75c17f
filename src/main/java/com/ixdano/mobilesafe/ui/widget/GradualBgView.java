package com.ixdano.mobilesafe.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixdano.phoneguard.R;

public class GradualBgView extends FrameLayout {
  public static final String TAG = GradualBgView.class.getSimpleName();
  boolean normal = true;
  ImageView bgImage = null; // 用来显示背景的视图
  private AnimationSet animSet = null;
  
  public GradualBgView(Context context) {
    this(context, null);
  }

  public GradualBgView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }
  
  private void init() {
    createBgImage();
    // Starts on the blue background with normal = true.
    changeBg(true);
  }
 
  private void fadeOut(final long duration) {
    Animation fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.phone_guard_switch_bg_fade_out);
    // Only the first half of the switch; FadeInListener runs the second half over the same half
    // duration.
    fadeOutAnim.setDuration(duration / 2);
    fadeOutAnim.setAnimationListener(new FadeInListener(this, duration));
    bgImage.startAnimation(fadeOutAnim);
  }
  
  /**
   * create bg image view
   * 创建背景图片所用的视图
   */
  private void createBgImage() {
    bgImage = new ImageView(getContext());
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    addView(bgImage, params);
  }

  /**
   * change background, without animation
   * 切换背景图片, 不包含动画
   */
  public void changeBg(boolean normal) {
    // Every path that changes the image also updates the normal flag, and FadeInListener reads
    // that flag.
    Log.d(TAG, "changeBg()->normal:" + normal);
    if (normal) {
      this.normal = true;
      bgImage.setImageResource(R.drawable.main_bg_blue);
    } else {
      this.normal = false;
      bgImage.setImageResource(R.drawable.main_bg_red);
    }
  }

  /**
   * change background smoothly
   * @param normal true if to normal bg, since the normal is blue background, so otherwise red bg
   * @param duration animation duration(millis), -1 means the system default
   * 平滑地切换刀啊背景。 实现原理是. 首先执行一个fade out动画, 将原有的背景淡出
   * 然后执行fade in动画 将新背景淡入 如此便实现了背景的平滑切换
   */
  public void changeBgSmoothly(boolean normal, long duration) {
    Log.d(TAG, "changeBgSmoothly()->normal:" + normal);
    // Asking for the background already shown does nothing and starts no animation.
    if (normal == this.normal) {
      return; // no need, bg not change
    }
    // At this point !normal equals this.normal, so this reapplies the current image for the
    // fade-out. FadeInListener flips it to the target afterwards.
    changeBg(!normal);
    // Any non-positive value, not only -1, falls back to the resource duration.
    if (duration <= 0) {
      duration = getResources().getInteger(R.integer.phone_guard_bg_switch_duration);
    }
    fadeOut(duration);
  }
}
