/*
 * Acts only on page selection and toggles the guide activity's agreement container by comparing
 * the position with the adapter's page count.
 */
package com.ixdano.mobilesafe.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    GuidePageListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The agreement is only shown on the last guide page
        int count = activity.viewPager.getAdapter().getCount();
        // With the adapter's two pages, count - 1 is 1: page 1 shows the container and page 0
        // hides it.
        if (position == count - 1) {
            activity.agreementContainer.setVisibility(View.VISIBLE);
        } else {
            activity.agreementContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
