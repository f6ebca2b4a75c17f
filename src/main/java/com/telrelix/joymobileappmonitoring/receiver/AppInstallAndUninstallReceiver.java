/*
 * Reacts to package install and removal broadcasts. On install it counts the new package's
 * dangerous permissions. It then starts a service in this app to remind the user of the app with
 * that count, and requests a traffic update for the current day. On a removal that is not part of
 * an update, it asks MonitoringService to delete the data kept for that package.
 */
package com.telrelix.joymobileappmonitoring.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.service.MonitoringService;
import com.telrelix.joymobileappmonitoring.traffic.PermissionScanner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * listen for install or uninstall action
 */
public class AppInstallAndUninstallReceiver extends BroadcastReceiver {

	private static final String TAG = AppInstallAndUninstallReceiver.class
			.getSimpleName();

	public AppInstallAndUninstallReceiver() {
	}

	// report traffic for current day
	private void reportToday(Context context) {
		// The day is today's local date in "yyyy-MM-dd" form. Both boolean flags are passed as
		// false.
		MonitoringService.requestTrafficUpdate(context, false, false,
				new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
	}

	private static final void remindNewInstalledApp(Context context, String packageName, int permissionSize){
		Intent rintent = new Intent(
				"com.ixdano.mobilesafe.service.ACTION_REMIND_NEW_INSTALLED_APP");
		rintent.putExtra(
				"extra_install_app_package_name",
				packageName);
		rintent.putExtra("extra_install_app_permission_counts", permissionSize);
		// Limiting the intent to this app's own package means only a service in this app can
		// handle it.
		rintent.setPackage(context.getPackageName());
		context.startService(rintent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			// strip the "package:" prefix of the data uri
			String packageName = intent
					.getDataString().substring(8);

			// A null result is counted as zero permissions in the reminder.
			ArrayList<Map<String, String>> permissions = PermissionScanner.getDangerousPermissions(context, packageName);

			remindNewInstalledApp(context, packageName,
					permissions == null ? 0 : permissions.size());

			reportToday(context);
		}
		// An update removes the old version with EXTRA_REPLACING set; the app stays, and so does its data.
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {

			String packageName = intent
					.getDataString().substring(8);
			Log.i(TAG, "uninstall :" + packageName);
			MonitoringService.deleteAppData(context, packageName);
		}
	}
}
