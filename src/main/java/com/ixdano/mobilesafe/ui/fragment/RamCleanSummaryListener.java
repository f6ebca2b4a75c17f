/*
 * Refreshes the RAM-clean summary in SettingsFragment when the reminder dialog reports a pick,
 * whatever the item.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.content.DialogInterface;

class RamCleanSummaryListener implements DialogInterface.OnClickListener {
	final SettingsFragment	fragment;

	RamCleanSummaryListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.updateRamCleanSummary();
	}

}
