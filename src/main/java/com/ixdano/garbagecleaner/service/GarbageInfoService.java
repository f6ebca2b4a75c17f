/*
 * Publishes device RAM usage as a local broadcast when started with the fetch-RAM-info action; any
 * other start does nothing. The service cannot be bound, and each start returns START_NOT_STICKY,
 * so the system does not recreate it after killing it.
 */
package com.ixdano.garbagecleaner.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixdano.garbagecleaner.util.MemoryUtils;

public class GarbageInfoService extends Service {
	private static final String TAG = GarbageInfoService.class.getSimpleName();

	/**
	 * Used memory is total minus available; for example, a total of 4096 with 1024 available
	 * publishes 3072 as used alongside 4096 as total.
	 */
	private void publishRamInfo() {
		long available = MemoryUtils.getAvailableMemory(this);
		long total = MemoryUtils.getTotalMemory(this);
		Intent intent = new Intent("com.ixdano.receivers.ACTION_PUBLISH_RAM_INFO");
		intent.putExtra("com.ixdano.receivers.RamUsageReceiver.EXTRA_RAM_USED", total - available);
		intent.putExtra("com.ixdano.receivers.RamUsageReceiver.EXTRA_RAM_TOTAL", total);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate()");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy()");
		super.onDestroy();
	}

	/**
	 * Runs on the main thread, so the memory queries and the broadcast happen there.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent.getAction();
		if(!TextUtils.isEmpty(action)) {
			if(action.equals("com.ixdano.garbagecleaner.service.ACTION_FETCH_RAM_INFO")) {
				publishRamInfo();
				return Service.START_NOT_STICKY;
			}
		}
		return Service.START_NOT_STICKY;
	}

}
