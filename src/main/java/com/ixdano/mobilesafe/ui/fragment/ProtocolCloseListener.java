/*
 * Dismisses the protocol dialog when its close button is clicked; clicks from any other view are
 * ignored.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.view.View;

import com.ixdano.phoneguard.R;

class ProtocolCloseListener implements View.OnClickListener {
	final ProtocolDialogFragment	fragment;

	ProtocolCloseListener(ProtocolDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_guard_dialog_btn_close:

			fragment.dismiss();
			break;
		default:
			break;
		}
	}

}
