/*
 * Animator callback that writes each animated integer to the RAM percent view with a percent sign.
 */
package com.ixdano.mobilesafe.ui.fragment;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class PercentUpdateListener implements AnimatorUpdateListener {
        final MainFragment mainFragment;

        PercentUpdateListener(MainFragment mainFragment) {
            this.mainFragment = mainFragment;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Values must be Integer; 42 is shown as 42%.
            int ramPercent = (Integer) animation.getAnimatedValue();
            mainFragment.ramPercentView.setText(ramPercent + "%");
        }
    }
