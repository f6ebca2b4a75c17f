/*
 * Closes the RAM-clean reminder dialog when cancel is pressed, without saving any choice.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.content.DialogInterface;

class RamCleanCancelListener implements DialogInterface.OnClickListener {
	final RamCleanRemindDialog	dialog;

	RamCleanCancelListener(RamCleanRemindDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The parameter shadows the field, so this dismisses the DialogInterface passed in.
		dialog.dismiss();
	}

}
