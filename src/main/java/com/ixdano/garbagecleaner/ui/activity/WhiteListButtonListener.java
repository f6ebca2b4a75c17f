/*
 * Click listener that ignores the clicked view and asks its MainActivity to open the white-list
 * screen.
 */
package com.ixdano.garbagecleaner.ui.activity;

import android.view.View;

class WhiteListButtonListener implements View.OnClickListener {

	final MainActivity activity;

	WhiteListButtonListener(MainActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		activity.openWhiteList();
	}
}
