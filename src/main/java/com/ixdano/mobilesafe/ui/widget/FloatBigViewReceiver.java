/*
 * Routes local broadcasts to FloatBigView. A clean-started broadcast for type 2 starts the ring
 * animation with the cleaned size, a RAM-info broadcast refreshes the ring, and the two flashlight
 * broadcasts set the button state.
 */
package com.ixdano.mobilesafe.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class FloatBigViewReceiver extends BroadcastReceiver {
	final FloatBigView floatBigView;
	FloatBigViewReceiver(FloatBigView floatBigView) {
		this.floatBigView = floatBigView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A null or empty action is ignored.
		if(!TextUtils.isEmpty(action)){
			if(action.equals("com.ixdano.receivers.ACTION_GARBAGE_CLEAN_STARTED")){
				// A missing type defaults to -1 and a missing size to 0; only type 2 reacts, and
				// any other type falls through the switch.
				int garbageType = intent.getIntExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", -1);
				long cleanedSize = intent.getLongExtra("com.ixdano.mobilesafe.EXTRA_SIZE", 0);
				switch (garbageType) {
				case 2: // RAM
					floatBigView.animateCleanedSize(cleanedSize);
					break;
				}
			}else if(action.equals("com.ixdano.receivers.ACTION_PUBLISH_RAM_INFO")){
				floatBigView.refreshRamProgress();
			}else if(action.equals("com.telrelix.flashlight.ACTION_FLASHLIHGT_ON")){
				floatBigView.setFlashlightState(true);
			}else if(action.equals("com.telrelix.flashlight.ACTION_FLASHLIHGT_OFF")){
				floatBigView.setFlashlightState(false);
			}
		}
	}
}
