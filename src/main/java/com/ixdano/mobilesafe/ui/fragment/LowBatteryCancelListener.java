/*
 * Closes the low-battery reminder dialog when cancel is pressed, without saving any choice.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.content.DialogInterface;

class LowBatteryCancelListener implements DialogInterface.OnClickListener {
	final LowBatteryRemindDialog	dialog;

	LowBatteryCancelListener(LowBatteryRemindDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The parameter shadows the field, so this dismisses the DialogInterface passed in.
		dialog.dismiss();
	}

}
