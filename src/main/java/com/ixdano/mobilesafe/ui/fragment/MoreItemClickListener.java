package com.ixdano.mobilesafe.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.b.a.f;
import com.google.a.a.a.au;
import com.google.a.a.a.p;

class MoreItemClickListener implements AdapterView.OnItemClickListener {
        final MoreFragment moreFragment;

        MoreItemClickListener(MoreFragment moreFragment) {
            this.moreFragment = moreFragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions follow the list order: 0 upgrade check, 1 settings, 2 share, 3 rating.
            // Reordering the list items means changing these cases. Other positions do nothing.
            switch (position) {
                case 0:
                    // Each action runs before its event name goes to f.a and the p/au chain, and
                    // both calls use the same name.
                    moreFragment.startUpgradeCheck();

                    f.a(moreFragment.getActivity(), "btn_click_check_upgrade");
                    p.a((Context) moreFragment.getActivity()).a(
                            au.a("phone_guard_more_page", "btn_click_check_upgrade", null, null).a());
                    break;
                case 1:
                    moreFragment.openSettings();

                    f.a(moreFragment.getActivity(), "btn_click_guard_setting");
                    p.a((Context) moreFragment.getActivity()).a(
                            au.a("phone_guard_more_page", "btn_click_guard_setting", null, null).a());
                    break;
                case 2:
                    moreFragment.shareApp();

                    f.a(moreFragment.getActivity(), "btn_click_share_guard");
                    p.a((Context) moreFragment.getActivity()).a(
                            au.a("phone_guard_more_page", "btn_click_share_guard", null, null).a());
                    break;
                case 3:
                    moreFragment.openPlayStore();

                    f.a(moreFragment.getActivity(), "btn_click_rating");
                    p.a((Context) moreFragment.getActivity()).a(
                            au.a("phone_guard_more_page", "btn_click_rating", null, null).a());
                    break;
            }
        }
    }
