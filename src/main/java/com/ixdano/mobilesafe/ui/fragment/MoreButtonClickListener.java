/*
 * Handles button clicks on the more page by view id; only the protocol button is recognised, and
 * it opens the protocol dialog and records the click with two analytics services.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.view.View;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.ixdano.phoneguard.R;

class MoreButtonClickListener implements View.OnClickListener {
        final MoreFragment moreFragment;

        MoreButtonClickListener(MoreFragment moreFragment) {
            this.moreFragment = moreFragment;
        }

        @Override
        public void onClick(View v) {
            // Ids other than the protocol button fall through with no effect.
            switch (v.getId()) {
                case R.id.phone_guard_more_btn_protocol:
                    ProtocolDialogFragment protocolDialogFragment = new ProtocolDialogFragment();
                    // The child fragment manager ties the dialog to this fragment's lifecycle, and
                    // ProtocolDialogFragment.TAG lets it be found again by tag.
                    protocolDialogFragment.show(moreFragment.getChildFragmentManager(), ProtocolDialogFragment.TAG);

                    // The same event name goes to Analytics and to the EasyTracker/MapBuilder chain. Keep both strings
                    // identical if one is renamed.
                    Analytics.onEvent(moreFragment.getActivity(), "btn_click_more");
                    EasyTracker.getInstance(moreFragment.getActivity()).send(
                            MapBuilder.createEvent("phone_guard_main_page", "btn_click_more", null, null).build());
                    break;
            }
        }
    }
