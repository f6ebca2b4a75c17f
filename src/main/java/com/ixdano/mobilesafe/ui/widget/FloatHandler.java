/*
 * Turns a delayed message with what 1 into a long-press flag on the floating RAM ball, so the view
 * knows the finger stayed down long enough.
 */
package com.ixdano.mobilesafe.ui.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FloatHandler extends Handler {
	WeakReference<FloatRamView> floatWindowRef;
	FloatRamView floatWindow;
	
	public FloatHandler(FloatRamView floatWindow) {
		floatWindowRef = new WeakReference<FloatRamView>(floatWindow);
		this.floatWindow = floatWindowRef.get();
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			// Message 1 is the one onTouchEvent posts 600 ms after ACTION_DOWN.
			case 1:
				floatWindow.longPressed = true;
				break;
			default:
				break;
		}
	}
}
