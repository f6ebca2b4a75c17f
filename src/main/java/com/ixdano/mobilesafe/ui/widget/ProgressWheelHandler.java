/*
 * Drives the ProgressWheel spin. Each message redraws the wheel; while it is spinning, progress
 * advances by spinSpeed and the next message is scheduled after delayMillis, so the loop stops
 * once spinning ends.
 */
package com.ixdano.mobilesafe.ui.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ProgressWheelHandler extends Handler{
	private WeakReference<ProgressWheel> wheelRef = null;
	
	public ProgressWheelHandler(ProgressWheel wheel) {
		wheelRef = new WeakReference<ProgressWheel>(wheel);
	}
	@Override
	public void handleMessage(Message msg) {
		wheelRef.get().invalidate();
		if (wheelRef.get().isSpinning) {
			wheelRef.get().progress += wheelRef.get().spinSpeed;

			// Wraps to 0, not to the overshoot: 355 plus a speed of 10 gives 365, which becomes 0.
			if (wheelRef.get().progress > 360) {
				wheelRef.get().progress = 0;
			}

			wheelRef.get().spinHandler.sendEmptyMessageDelayed(0,
					wheelRef.get().delayMillis);

		}
	}
}
