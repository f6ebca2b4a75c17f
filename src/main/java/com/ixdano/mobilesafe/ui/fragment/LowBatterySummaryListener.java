/*
 * Refreshes the low-battery summary in SettingsFragment when the reminder dialog reports a pick,
 * ignoring which item it was.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.content.DialogInterface;

class LowBatterySummaryListener implements DialogInterface.OnClickListener {
	final SettingsFragment	fragment;
	
	LowBatterySummaryListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.updateLowBatterySummary();
	}
	
}
