/*
 * Runs when the white-list dialog's add action is clicked. It refreshes the fragment's garbage
 * adapter, calls updateGroupByType(2) on the fragment, and logs the event to both analytics
 * services.
 */
package com.ixdano.garbagecleaner.ui.fragment;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;

class WhiteListAddListener implements View.OnClickListener {
			
	/**
	 * Reached through to get at the MainFragment, so this class needs no reference of its own.
	 */
	final ItemLongClickListener parentListener;
	private final String packageName;
	
	WhiteListAddListener(ItemLongClickListener listener, String packageName) {
		
		parentListener = listener;
		// Kept so the Google Analytics event can carry the package name as its label.
		this.packageName = packageName;
	}

	@Override
	public void onClick(View view) {
		
		//update garbage list
		parentListener.fragment.garbageAdapter.notifyDataSetChanged();
		parentListener.fragment.updateGroupByType(2);
		
		com.analytics.agent.Analytics.onEvent(parentListener.fragment.getActivity(), "btn_click_add_to_ram_white_list_in_main_page");
		
		//google analytics
		EasyTracker.getInstance(parentListener.fragment.getActivity()).send(
			MapBuilder.createEvent("speedup_main_page",
							"btn_click_add_to_ram_white_list_in_main_page",
							packageName,
							null)
			.build());
	}

}
