package com.ixdano.mobilesafe.ui.fragment;

import com.a.a.ao;
import com.a.a.av;

class PercentUpdateListener implements av {
        final MainFragment mainFragment;

        PercentUpdateListener(MainFragment mainFragment) {
            this.mainFragment = mainFragment;
        }

        @Override
        public void onAnimationUpdate(ao animation) {
            // The value is cast to Integer, so the animation must carry Integers. For example, 42
            // shows as "42%".
            int ramPercent = (Integer) animation.l();
            mainFragment.ramPercentView.setText(new StringBuilder().append(ramPercent).append("%").toString());
        }
    }
