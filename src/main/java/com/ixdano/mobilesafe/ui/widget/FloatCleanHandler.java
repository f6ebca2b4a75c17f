/*
 * Timer handler for FloatCleanView's long press: message 1, sent 600 ms after a touch down, marks
 * the view as long-pressed, and other messages do nothing.
 */
package com.ixdano.mobilesafe.ui.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FloatCleanHandler extends Handler {
	WeakReference<FloatCleanView> floatCleanViewRef;
	FloatCleanView floatCleanView;
	public FloatCleanHandler(FloatCleanView floatCleanView) {
		floatCleanViewRef = new WeakReference<FloatCleanView>(floatCleanView);
		this.floatCleanView = floatCleanViewRef.get();
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // long-press timeout
			floatCleanView.longPressed = true;
			break;
		}
	}
}
