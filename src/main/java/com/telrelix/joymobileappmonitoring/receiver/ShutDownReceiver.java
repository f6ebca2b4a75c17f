/*
 * Counts device shutdowns in shared preferences and requests a traffic update for the current day
 * before the phone powers off.
 */
package com.telrelix.joymobileappmonitoring.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.service.MonitoringService;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * listen shutdown event
 */
public class ShutDownReceiver extends BroadcastReceiver {
	private static final String TAG = ShutDownReceiver.class.getSimpleName();

	public ShutDownReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {

			Log.d(TAG, "the mobile will be shutdown");
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			// The count starts from 0 when none is stored yet, so the first shutdown stores 1.
			int shutdownCount = preferences.getInt(
					"sp_key_mobile_shutdown_times", 0);

			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("sp_key_mobile_shutdown_times",
					shutdownCount + 1).commit();

			// This uses the same call as the install receiver's daily report, but with the second
			// boolean flag set to true.
			MonitoringService.requestTrafficUpdate(context, false, true,
					new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			Log.d(TAG, " do it over ");
		}
	}
}
