/*
 * Reacts to a tap on a low-battery threshold option. It stores the choice, forwards the tap to the
 * dialog's optional listener, then closes the dialog.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.content.DialogInterface;

class LowBatteryChoiceListener implements DialogInterface.OnClickListener {
	final LowBatteryRemindDialog	dialog;
	LowBatteryChoiceListener(LowBatteryRemindDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Saving comes before the callback, so a listener that reads the stored preference sees
		// the new value.
		this.dialog.saveChoice(which);
		if(this.dialog.listener != null) {
			this.dialog.listener.onClick(dialog, which);
		}
		dialog.dismiss();
	}
	
}
