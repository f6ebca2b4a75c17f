/*
 * Supplies the guide's two fragments in order, app monitor then speedup. FragmentPagerAdapter
 * keeps created pages in the fragment manager, so getItem runs only for pages it has not yet
 * created.
 */
package com.ixdano.mobilesafe.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixdano.mobilesafe.ui.fragment.AppMonitorGuideFragment;
import com.ixdano.mobilesafe.ui.fragment.SpeedupGuideFragment;

class GuidePagerAdapter extends FragmentPagerAdapter {

    final GuideActivity activity;

    public GuidePagerAdapter(GuideActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;

    }


    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 would give null; getCount keeps the pager inside that
        // range.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new AppMonitorGuideFragment();
                break;

            case 1:
                fragment = new SpeedupGuideFragment();
                break;

        }
        return fragment;
    }

}
