package com.ixdano.mobilesafe.ui.fragment;

import android.content.Context;
import android.view.View;

import com.b.a.f;
import com.google.a.a.a.au;
import com.google.a.a.a.p;
import com.ixdano.phoneguard.R;

class MoreButtonClickListener implements View.OnClickListener {
        final MoreFragment moreFragment;

        MoreButtonClickListener(MoreFragment moreFragment) {
            this.moreFragment = moreFragment;
        }

        @Override
        public void onClick(View v) {
            // Only the protocol button id is handled. Any other id does nothing and passes no
            // event.
            switch (v.getId()) {
                case R.id.phone_guard_more_btn_protocol:
                    ProtocolDialogFragment protocolDialogFragment = new ProtocolDialogFragment();
                    protocolDialogFragment.show(moreFragment.getChildFragmentManager(), ProtocolDialogFragment.TAG);

                    // The same event name goes to f.a and to the p/au chain. Keep both strings
                    // identical if one is renamed.
                    f.a(moreFragment.getActivity(), "btn_click_more");
                    p.a((Context) moreFragment.getActivity()).a(
                            au.a("phone_guard_main_page", "btn_click_more", null, null).a());
                    break;
            }
        }
    }
