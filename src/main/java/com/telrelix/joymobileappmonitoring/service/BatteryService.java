/*
 * Keeps a battery-change broadcast receiver registered for as long as this started service lives.
 * Once, when the service is created, it also asks MonitoringService to collect app traffic for the
 * current day.
 */
package com.telrelix.joymobileappmonitoring.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.receiver.BatteryReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BatteryService extends Service {

	private static final String TAG = BatteryService.class.getSimpleName();

	private BatteryReceiver receiver = null;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null makes the service start-only; it cannot be bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "register battery broadcast receiver! ");
		// 初始化动态注册广播
		receiver = new BatteryReceiver();
		// 声明动态广播
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// 注册广播
		this.registerReceiver(receiver, filter);
		requestTrafficUpdate();
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "unregister battery broadcast receiver! ");
		// 注销服务时，同时卸载接收器
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void requestTrafficUpdate(){
		// Both flags are false; the date is today's local date formatted as yyyy-MM-dd.
		MonitoringService.requestTrafficUpdate(this,false,false, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
	}


}
