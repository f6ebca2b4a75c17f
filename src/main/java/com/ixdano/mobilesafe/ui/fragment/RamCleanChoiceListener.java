/*
 * Reacts to a tap on a RAM-clean threshold option. It stores the choice, forwards the tap to the
 * dialog's optional listener, then closes the dialog.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.content.DialogInterface;

class RamCleanChoiceListener implements DialogInterface.OnClickListener {
	final RamCleanRemindDialog	dialog;
	RamCleanChoiceListener(RamCleanRemindDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Saving first lets a listener that reads the stored preference see the new value.
		this.dialog.saveChoice(which);
		if(this.dialog.listener != null) {
			this.dialog.listener.onClick(dialog, which);
		}
		dialog.dismiss();
	}
	
}
