/*
 * Shows the close-app layout as a short custom toast at the top centre of the screen when run.
 * ToastHelper posts it to the main looper after a delay.
 */
package com.telrelix.joymobileappmonitoring.traffic;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.telrelix.joymobileappmonitoring.LayoutIds;

class CloseAppToastRunnable implements Runnable {

	private final Context context;

	CloseAppToastRunnable(Context context) {
		this.context = context;
	}

	@Override
	public void run() {

		// The view is inflated with no parent because the toast receives it through setView.
		View view = LayoutInflater.from(context).inflate(	LayoutIds.app_monitor_close_app_toast_layout, null );

		Toast toast = new Toast(context);

		/* show the toast at the top, centered horizontally */
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

		toast.setDuration(Toast.LENGTH_SHORT);

		toast.setView(view);

		toast.show();
	}
}
