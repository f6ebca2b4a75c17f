/*
 * Forwards two intent actions to the service it was built with: the stop-scan action calls
 * stopScan and the stop-clean action calls stopCleaning, while any other action is only logged.
 */
package com.ixdano.garbagecleaner.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

class ActionReceiver extends BroadcastReceiver {

	final GarbageCleanService cleanService;

	ActionReceiver(GarbageCleanService cleanService) {
		this.cleanService = cleanService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d(GarbageCleanService.TAG, "onReceive()->" + action);
		// TextUtils.isEmpty also catches a null action, so equals is never called on null.
		if (!TextUtils.isEmpty(action)) {
			if (action
					.equals("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_STOP_SCAN")) {
				cleanService.stopScan();
			} else if (action
					.equals("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_STOP_CLEAN")) {
				cleanService.stopCleaning();
			}
		}
	}

}
