/*
 * Runs the action for a tapped row of the more page list and records the tap with two analytics
 * services. The row position alone picks the action: 0 checks for upgrades, 1 opens settings, 2
 * shares the app and 3 opens the store page, each event filed under the phone_guard_more_page
 * category. Positions outside 0 to 3 do nothing.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;

class MoreItemClickListener implements AdapterView.OnItemClickListener {
        final MoreFragment moreFragment;

        MoreItemClickListener(MoreFragment moreFragment) {
            this.moreFragment = moreFragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions follow the adapter's row order, so reordering or inserting rows in the
            // list must be matched here, or taps will run the wrong action and log the wrong
            // event.
            switch (position) {
                case 0:
                    // Each action runs before its event name goes to Analytics and the EasyTracker/MapBuilder chain, and
                    // both calls use the same name.
                    moreFragment.startUpgradeCheck();

                    Analytics.onEvent(moreFragment.getActivity(), "btn_click_check_upgrade");
                    // This category differs from the main page category used for the protocol
                    // button, so these taps are reported under the more page.
                    EasyTracker.getInstance(moreFragment.getActivity()).send(
                            MapBuilder.createEvent("phone_guard_more_page", "btn_click_check_upgrade", null, null).build());
                    break;
                case 1:
                    moreFragment.openSettings();

                    Analytics.onEvent(moreFragment.getActivity(), "btn_click_guard_setting");
                    EasyTracker.getInstance(moreFragment.getActivity()).send(
                            MapBuilder.createEvent("phone_guard_more_page", "btn_click_guard_setting", null, null).build());
                    break;
                case 2:
                    moreFragment.shareApp();

                    Analytics.onEvent(moreFragment.getActivity(), "btn_click_share_guard");
                    EasyTracker.getInstance(moreFragment.getActivity()).send(
                            MapBuilder.createEvent("phone_guard_more_page", "btn_click_share_guard", null, null).build());
                    break;
                case 3:
                    moreFragment.openPlayStore();

                    Analytics.onEvent(moreFragment.getActivity(), "btn_click_rating");
                    EasyTracker.getInstance(moreFragment.getActivity()).send(
                            MapBuilder.createEvent("phone_guard_more_page", "btn_click_rating", null, null).build());
                    break;
            }
        }
    }
