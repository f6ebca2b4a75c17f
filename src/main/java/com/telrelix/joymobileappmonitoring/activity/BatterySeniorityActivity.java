/*
 * Hosts a single BatterySeniorityFragment: once the layout is set, a new instance replaces the
 * contents of the layout's container under the fragment's TAG.
 */
package com.telrelix.joymobileappmonitoring.activity;

import android.os.Bundle;

import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.fragment.BatterySeniorityFragment;
import com.ixdano.ui.base.BaseActivity;

public class BatterySeniorityActivity extends BaseActivity {

    private void showSeniorityFragment() {
        getSupportFragmentManager().beginTransaction().
            replace(IdRes.app_monitor_fragment_battery_seniority, new BatterySeniorityFragment(), BatterySeniorityFragment.TAG).commit();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutIds.battery_seniority_activity);
        
        // Called after setContentView because the target container belongs to that layout.
        showSeniorityFragment();
    }
    
}
