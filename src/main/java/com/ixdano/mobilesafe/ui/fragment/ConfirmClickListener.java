/*
 * Handles the upgrade dialog's buttons. Negative dismisses the dialog, positive asks the target
 * fragment to upgrade, and every press is then posted on the default EventBus as a ClickEvent.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final UpgradeDialogFragment	target;

	ConfirmClickListener(UpgradeDialogFragment target) {
		this.target = target;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Other button codes, such as neutral, take no action here but are still posted below.
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			target.onUpgradeNow();
			break;
		}
		
		// Let subscribers know which button was pressed.
		de.greenrobot.event.EventBus.getDefault().post(new ClickEvent(target, which));
	}

}
