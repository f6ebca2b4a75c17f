package com.ixdano.mobilesafe.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixdano.mobilesafe.util.AppUtils;

/**
 * Serves either view. The small window always shows the RAM percent. The RAM tip is updated only
 * when usage is above the user's threshold; below it, the text stays as it was.
 */
class RamInfoReceiver extends BroadcastReceiver {
	final FloatCleanView floatCleanView;
	final FloatRamView floatWindow;
	RamInfoReceiver(FloatCleanView floatCleanView) {
		this.floatCleanView = floatCleanView;
		this.floatWindow = null;
	}
	
	RamInfoReceiver(FloatRamView floatWindow) {
		super();
		this.floatCleanView = null;
		this.floatWindow = floatWindow;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(!TextUtils.isEmpty(action) 
				&& action.equals("com.ixdano.receivers.ACTION_PUBLISH_RAM_INFO")){
			long totalRam = intent.getLongExtra("com.ixdano.receivers.RamUsageReceiver.EXTRA_RAM_TOTAL", 0);
			long usedRam = intent.getLongExtra("com.ixdano.receivers.RamUsageReceiver.EXTRA_RAM_USED", 0);
			if(floatWindow != null) {
				if(totalRam > 0 && usedRam > 0) {
					float percent = (float)(usedRam * 1.0 / totalRam);
					floatWindow.setPercent(percent);
				}
			} else if(floatCleanView.displayMode == 1){//only update when display ram usage
				// Example: 3000 used of 4000 gives 75, which is shown only if the threshold is
				// below 75.
				int percent = (int) (100.0 * usedRam / totalRam);
				//然后再跟用户设置比较，看是否超过给定的值
				int remindThreshold = AppUtils.getRamCleanRemindThreshold(floatCleanView.getContext());
				if(percent > remindThreshold)
					floatCleanView.showRamUsage(usedRam, totalRam);
			}
		}
	}
}
