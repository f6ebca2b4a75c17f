/*
 * Tap handler for FloatCleanView: any click slides the window out and then shows the dialog.
 */
package com.ixdano.mobilesafe.ui.widget;

import android.view.View;

class FloatCleanViewClickListener implements View.OnClickListener {
	final FloatCleanView floatCleanView;

	FloatCleanViewClickListener(FloatCleanView floatCleanView) {
		this.floatCleanView = floatCleanView;
	}
	@Override
	public void onClick(View v) {
		floatCleanView.slideOutAndShowDialog();
	}
}
