/*
 * When a dialog is cancelled, it is closed and the upgrade check in UpgradeService is stopped
 * through the fragment's activity.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.content.DialogInterface;

import com.ixdano.mobilesafe.service.UpgradeService;

class UpgradeCancelListener implements DialogInterface.OnCancelListener {
        final MoreFragment moreFragment;

        UpgradeCancelListener(MoreFragment moreFragment) {
            this.moreFragment = moreFragment;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            dialog.dismiss();
            // The activity is read at cancel time and passed as the context.
            UpgradeService.stopCheck(moreFragment.getActivity());
        }
    }
