/*
 * Shows toasts from any thread's caller. The close-app toast is posted to the main looper one
 * second later, and plain text toasts replace one another through a shared static reference.
 */
package com.telrelix.joymobileappmonitoring.traffic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastHelper {

	/**
	 * Holds the last text toast so the next showToast cancels it instead of letting it queue
	 * behind the new one.
	 */
	private static Toast currentToast = null;
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void showDelayedCloseAppToast(Context context) {
		mainHandler.postDelayed(new CloseAppToastRunnable(context), 1000L);
	}

	public static void showToast(Context context, String text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, String text, int duration) {
		if (currentToast != null) {
			currentToast.cancel();
		}

		currentToast = Toast.makeText(context, text, duration);
		currentToast.show();
	}

}
