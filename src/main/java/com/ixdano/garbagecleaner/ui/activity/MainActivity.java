/*
 * Builds the main screen: a content layout plus a custom action bar view holding a white-list
 * button, whose click is routed through WhiteListButtonListener to open WhiteListActivity.
 */
package com.ixdano.garbagecleaner.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixdano.ui.base.BaseActivity;
import com.ixdano.garbagecleaner.IdRes;
import com.ixdano.garbagecleaner.LayoutRes;

/**
 * Main Activity
 *
 */
public class MainActivity extends BaseActivity {
	private void setupWhiteListButton() {
		// The button is looked up only after setContentView in onCreate; if the id is not found,
		// findViewById returns null and the next line throws.
		final View btnWhiteList = findViewById(IdRes.garbage_cleaner_actionbar_custom_view_activity_main_btn_white_list);
		btnWhiteList.setOnClickListener(new WhiteListButtonListener(this));
	}

	final void openWhiteList() {
		Intent i = new Intent(this, WhiteListActivity.class);
		startActivity(i);
	}

	@Override
	protected void setupActionBar() {
		super.setupActionBar();
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setCustomView(LayoutRes.garbage_cleaner_actionbar_custom_view_activity_main);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.garbage_cleaner_activity_main);
		setupWhiteListButton();
	}
}
