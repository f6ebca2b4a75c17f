/*
 * Refreshes the main fragment's score tip, but only when the cleaner preferences report that some
 * cleaning has already happened.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.support.v4.app.FragmentActivity;

import com.ixdano.prefs.CleanerPrefs;

class MainPageRefreshRunnable implements Runnable {
	final MainPageListener outer; 
	MainPageRefreshRunnable(MainPageListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		// Reaches the fragment through the listener that posted this runnable.
		FragmentActivity activity = outer.fragment.getActivity();
		if(CleanerPrefs.hasAnyCleaned(activity)) {
			outer.fragment.scoreTip.refresh();
		}
	}
	
}
