/*
 * Animator callback that turns each animated frame's byte count into formatted text in the main
 * fragment's garbage size view.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.text.format.Formatter;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class FileSizeUpdateListener implements AnimatorUpdateListener {
        final MainFragment mainFragment;

        FileSizeUpdateListener(MainFragment mainFragment) {
            this.mainFragment = mainFragment;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animator must yield Long values, or this cast throws ClassCastException.
            long garbageSize = (Long) animation.getAnimatedValue();
            String garbageSizeText = Formatter.formatFileSize(mainFragment.getActivity(), garbageSize);
            mainFragment.garbageSizeView.setText(garbageSizeText);
        }
    }
