/*
 * Supplies two pages of the shared WhiteListFragment for the escape-traffic kind: apps not yet
 * added and apps already added. getItem and getPageTitle follow the same mapping, so page 0 is the
 * not-added list with its title and page 1 is the added list with its title.
 */
package com.telrelix.joymobileappmonitoring.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.fragment.WhiteListFragment;

/**
 * Adapter for add escape traffic application to white list.
 */
class EscapeTrafficPagerAdapter extends FragmentPagerAdapter {
    final EscapeTrafficWhiteListActivity activity;

    public EscapeTrafficPagerAdapter(EscapeTrafficWhiteListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Two pages, matching the two cases handled in getItem and getPageTitle.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle args = new Bundle();
        // Kind 1 is the only argument that differs from the auto-start adapter, which passes 2.
        args.putInt("arg_common_white_list_kind", 1);
        
        switch (position) {
            case 0:
                // The is-add flag is 0 for the not-added tab; case 1 sets it to 1.
                args.putInt("arg_common_white_list_is_add", 0);
                // The fragment is created by class name with the application context, and the
                // shared bundle is passed as its arguments.
                fragment = Fragment.instantiate(activity.getApplicationContext(), WhiteListFragment.class.getName(), args);
                break;
            case 1:
                args.putInt("arg_common_white_list_is_add", 1);
                fragment = Fragment.instantiate(activity.getApplicationContext(), WhiteListFragment.class.getName(), args);
                break;
        }
        
        return fragment;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = null;
        
        switch (position) {
            case 0:
                title = activity.getString(StringResourceIds.app_monitor_common_white_list_not_added_title);
                break;
            case 1:
                title = activity.getString(StringResourceIds.app_monitor_common_white_list_added_title);
                break;
            // Positions other than 0 and 1 use the base class title.
            default:
                title = super.getPageTitle(position);
        }
        
        return title;
    }
}
