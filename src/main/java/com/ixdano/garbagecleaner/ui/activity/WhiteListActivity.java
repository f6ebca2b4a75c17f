/*
 * Shows the white list as a two-page ViewPager with a tab strip, and starts loader 0, whose
 * callbacks create an InstalledAppsLoader. Views are bound first, then the pager and indicator are
 * wired, then the loader is started. Analytics page timing, under one page name, brackets each
 * resume-to-pause span.
 */
package com.ixdano.garbagecleaner.ui.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.view.ViewPager;

import com.analytics.agent.Analytics;
import com.ixdano.ui.base.BaseActivity;
import com.ixdano.garbagecleaner.IdRes;
import com.ixdano.garbagecleaner.LayoutRes;
import com.viewpagerindicator.TabPageIndicator;

/**
 * White list activity
 *
 */
public class WhiteListActivity extends BaseActivity {

	private ViewPager viewPager = null;
	private TabPageIndicator tabIndicator = null;

	private LoaderCallbacks<Void> loaderCallbacks = new WhiteListLoaderCallbacks(this);

	private void findViews() {
		viewPager = (ViewPager) findViewById(IdRes.garbage_cleaner_view_pager_white_list);
		tabIndicator = (TabPageIndicator) findViewById(IdRes.garbage_cleaner_white_list_tab_bar);
	}

	private void setupViewPager() {
		WhiteListPagerAdapter adapter = new WhiteListPagerAdapter(this,
                getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// The indicator is attached after the adapter is set, since TabPageIndicator reads the
		// pager's adapter to build its tabs.
		tabIndicator.setViewPager(viewPager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.garbage_cleaner_activity_white_list);
		findViews();
		setupViewPager();

		// Id 0 is the only id WhiteListLoaderCallbacks turns into a loader.
		getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
	}

    @Override
    public void onPause() {
        super.onPause();

        Analytics.onPageEnd("speedup_ram_white_list");
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.onPageStart("speedup_ram_white_list");
    }
}
