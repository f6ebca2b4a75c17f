package com.ixdano.mobilesafe.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class RamInfoReceiver extends BroadcastReceiver {
	
	final FloatRamView floatWindow;
	
	RamInfoReceiver(FloatRamView floatWindow) {
		super();
		this.floatWindow = floatWindow;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(!TextUtils.isEmpty(action) && action.equals("com.ixdano.receivers.ACTION_PUBLISH_RAM_INFO")) {
			long ramUsed = intent.getLongExtra("com.ixdano.receivers.RamUsageReceiver.EXTRA_RAM_USED", 0);
			long ramTotal = intent.getLongExtra("com.ixdano.receivers.RamUsageReceiver.EXTRA_RAM_TOTAL", 0);
			
			if(ramTotal > 0 && ramUsed > 0) {
				float percent = (float)(ramUsed * 1.0 / ramTotal);
				floatWindow.setPercent(percent);
			}
		}
	}

}
