/*
 * Supplies the two white-list pages, each a WhiteListFragment created through Fragment.instantiate
 * with an ARG_TYPE argument. Position 0 carries type 1 and the not-added title; position 1 carries
 * type 0 and the added title.
 */
package com.ixdano.garbagecleaner.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixdano.garbagecleaner.StringRes;
import com.ixdano.garbagecleaner.ui.fragment.WhiteListFragment;

class WhiteListPagerAdapter extends FragmentPagerAdapter {

	final WhiteListActivity activity;

	public WhiteListPagerAdapter(WhiteListActivity activity,
			FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Must match the cases below: a position outside 0 and 1 would get a null fragment from
		// getItem.
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		Fragment fragment = null;
		switch (position) {
		case 0:
			args.putInt("ARG_TYPE", 1);
			fragment = Fragment.instantiate(
					activity.getApplicationContext(),
					WhiteListFragment.class.getName(), args);
			break;
		case 1:
			args.putInt("ARG_TYPE", 0);
			fragment = Fragment.instantiate(
					activity.getApplicationContext(),
					WhiteListFragment.class.getName(), args);
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		CharSequence title;
		switch (position) {
		case 0:
			title = activity.getString(StringRes.garbage_cleaner_title_white_list_not_added);
			break;
		case 1:
			title = activity.getString(StringRes.garbage_cleaner_title_white_list_added);
			break;
		default:
			// Unreachable while getCount returns 2; the base PagerAdapter returns null here.
			title = super.getPageTitle(position);
			break;
		}
		return title;
	}
}
