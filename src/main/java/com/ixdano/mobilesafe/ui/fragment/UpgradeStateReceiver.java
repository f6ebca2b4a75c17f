/*
 * Reacts to upgrade check state broadcasts by showing or hiding the more page's upgrade progress
 * and, for the no-upgrade and no-network outcomes, a long toast. Only the check-state action is
 * handled; the event extra selects the reaction, and a missing event reads as -1.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixdano.mobilesafe.service.UpgradeResult;
import com.ixdano.phoneguard.R;

class UpgradeStateReceiver extends BroadcastReceiver {
        final MoreFragment moreFragment;

        UpgradeStateReceiver(MoreFragment moreFragment) {
            this.moreFragment = moreFragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("com.ixdano.mobilesafe.service.UpgradeService.ACTION_APP_UPGRADE_CHECK_STATE_CHANGED")) {
                    int event = intent.getIntExtra("extra_event", -1);
                    // Any event value not listed here leaves the progress as it is.
                    switch (event) {
                        case UpgradeResult.STATE_START_CHECK_UPGRADE:
                            moreFragment.showUpgradeProgress();
                            break;
                        // When an upgrade is needed only the progress is dismissed here, with no
                        // toast.
                        case UpgradeResult.STATE_NEED_TO_UPGRADE:
                            moreFragment.dismissUpgradeProgress();
                            break;
                        case UpgradeResult.STATE_NO_NEED_TO_UPGRADE:
                            // No-upgrade and no-network both show a long toast before dismissing
                            // the progress, so the user learns why the check ended.
                            Toast.makeText(moreFragment.getActivity(),
                                    R.string.phone_guard_toast_not_need_upgrade, Toast.LENGTH_LONG).show();
                            moreFragment.dismissUpgradeProgress();
                            break;
                        case UpgradeResult.STATE_NO_NETWORK:
                            Toast.makeText(moreFragment.getActivity(),
                                    R.string.phone_guard_toast_internet_cannot_be_connected, Toast.LENGTH_LONG).show();
                            moreFragment.dismissUpgradeProgress();
                            break;
                    }
                }
            }
        }
    }
