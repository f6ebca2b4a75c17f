/*
 * Last phase of the RAM-clean ring animation. Once the ring reaches the new usage angle, it makes
 * the wheel clickable again, starts a garbage scan, toasts the cleaned size, resets counters and
 * closes the big view.
 */
package com.ixdano.mobilesafe.ui.widget;

import android.text.format.Formatter;

import com.ixdano.prefs.AppSettings;
import com.ixdano.mobilesafe.util.AppUtils;
import com.ixdano.phoneguard.R;

class CleanResultListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
	final FloatBigView floatBigView;
	private final long cleanedSize;
	private final int angle;
	
	CleanResultListener(FloatBigView floatBigView, long cleanedSize, int angle) {
		this.floatBigView = floatBigView;
		this.cleanedSize = cleanedSize;
		this.angle = angle;
	}
	
	
	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
		super.onAnimationStart(animation);
	}
	
	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		super.onAnimationEnd(animation);
		floatBigView.ramCleanerWheel.setClickable(true);
		floatBigView.startScanGarbage();
		AppUtils.showToast(
				floatBigView.getContext(),
				floatBigView.getContext().getString(
						R.string.phone_guard_toast_clean_ram_result,
						Formatter.formatFileSize(floatBigView.getContext(),cleanedSize)));
		
		int remindThreshold = AppUtils
				.getRamCleanRemindThreshold(floatBigView.getContext());
		// The angle goes back to a percent, so 216 degrees gives 100*216/360 = 60. The click count
		// is reset only when that still exceeds the user's threshold, while the show count below
		// is reset every time.
		int percent = (int) (100. * angle / 360);
		if(percent > remindThreshold){//内存清理后占用过高，重置点击次数记录
			AppSettings.setLargeFloatViewCleanClickTimes(floatBigView.getContext(), 0);
		}
		//也重置提醒计数
		AppSettings.setMediumFloatViewShowTimes(floatBigView.getContext(), 0);
		floatBigView.removeSelf();
	}
}
