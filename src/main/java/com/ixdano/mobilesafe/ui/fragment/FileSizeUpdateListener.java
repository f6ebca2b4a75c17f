package com.ixdano.mobilesafe.ui.fragment;

import android.text.format.Formatter;

import com.a.a.ao;
import com.a.a.av;

class FileSizeUpdateListener implements av {
        final MainFragment mainFragment;

        FileSizeUpdateListener(MainFragment mainFragment) {
            this.mainFragment = mainFragment;
        }

        @Override
        public void onAnimationUpdate(ao animation) {
            // The value is cast to Long, so the animation must carry Longs. Each one is shown
            // formatted as a file size.
            long garbageSize = (Long) animation.l();
            String garbageSizeText = Formatter.formatFileSize(mainFragment.getActivity(), garbageSize);
            mainFragment.garbageSizeView.setText(garbageSizeText);
        }
    }
