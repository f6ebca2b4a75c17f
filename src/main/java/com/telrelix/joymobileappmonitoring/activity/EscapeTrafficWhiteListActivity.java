/*
 * Shows the escape-traffic white list as a tabbed pager. It inflates the shared white-list layout,
 * finds the pager and the tab indicator, sets the escape-traffic adapter on the pager, and then
 * links the indicator. The pager must have its adapter before the indicator is attached.
 */
package com.telrelix.joymobileappmonitoring.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.ixdano.ui.base.BaseActivity;
import com.viewpagerindicator.TabPageIndicator;

public class EscapeTrafficWhiteListActivity extends BaseActivity {
    private ViewPager viewPager = null;
    private TabPageIndicator tabIndicator = null;

    private void initViews() {
        viewPager = (ViewPager) findViewById(IdRes.app_monitor_common_view_pager_white_list);
        tabIndicator = (TabPageIndicator) findViewById(IdRes.app_monitor_common_white_list_tab_bar);
    }
    
    private void setupAdapter() {
        // The support fragment manager makes this activity the owner of the two tab fragments.
        EscapeTrafficPagerAdapter adapter = new EscapeTrafficPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        
        tabIndicator.setViewPager(viewPager);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutIds.app_monitor_common_white_list_activity);
        
        initViews();
        setupAdapter();
    }
}
