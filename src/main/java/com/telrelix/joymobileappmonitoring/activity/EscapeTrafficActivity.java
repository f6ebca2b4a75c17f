/*
 * Shows the escape-traffic list fragment under an action bar that carries a custom view with a
 * white-list button. The setupActionBar override installs that view. onCreate inflates the layout,
 * places the fragment and wires the button. The button's listener calls openWhiteList, which opens
 * the escape-traffic white-list screen.
 */
package com.telrelix.joymobileappmonitoring.activity;

import android.content.Intent;
import android.os.Bundle;

import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.fragment.EscapeTrafficFragment;
import com.ixdano.ui.base.BaseActivity;

public class EscapeTrafficActivity extends BaseActivity {
    private void setupWhiteListButton() {
        findViewById(IdRes.app_monitor_actionbar_custom_view_btn_white_list).setOnClickListener(new EscapeTrafficAddClickListener(this));
    }
    
    private void showEscapeTrafficFragment() {
        getSupportFragmentManager().beginTransaction().
            replace(IdRes.app_monitor_frame_escape_traffic, new EscapeTrafficFragment(), EscapeTrafficFragment.TAG).commit();
    }
    
    /**
     * Package-private so that EscapeTrafficAddClickListener can call it; it starts
     * EscapeTrafficWhiteListActivity with an explicit intent.
     */
    final void openWhiteList() {
        Intent intent = new Intent(EscapeTrafficActivity.this, EscapeTrafficWhiteListActivity.class);
        startActivity(intent);
    }
    
    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(LayoutIds.app_monitor_actionbar_custom_view);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutIds.escape_traffic_activity);

        showEscapeTrafficFragment();
        
        // The button is looked up in the action bar's custom view, so this relies on
        // setupActionBar having installed it.
        setupWhiteListButton();
    }
}
