/*
 * Shows the auto-start list fragment under an action bar that carries a custom view with a
 * white-list button. The setupActionBar override installs that custom view. onCreate inflates the
 * layout, places the fragment and wires the button. The button's listener calls openWhiteList,
 * which opens the tabbed white-list screen.
 */
package com.telrelix.joymobileappmonitoring.activity;

import android.content.Intent;
import android.os.Bundle;

import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.fragment.AutoStartupFragment;
import com.ixdano.ui.base.BaseActivity;

public class AutoStartupActivity extends BaseActivity {
    private void setupAddButton() {
        findViewById(IdRes.app_monitor_actionbar_custom_view_btn_white_list).setOnClickListener(new AutoStartAddClickListener(this));
    }
    
    /**
     * Package-private so that AutoStartAddClickListener can call it; it starts
     * AutoStartWhiteListActivity with an explicit intent.
     */
    final void openWhiteList() {
        Intent intent = new Intent(AutoStartupActivity.this, AutoStartWhiteListActivity.class);
        startActivity(intent);
    }
    
    private void showAutoStartupFragment() {
        getSupportFragmentManager().beginTransaction().
            replace(IdRes.app_monitor_frame_auto_startup, new AutoStartupFragment(), AutoStartupFragment.TAG).commit();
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
        
        setContentView(LayoutIds.auto_startup_activity);

        showAutoStartupFragment();
        
        // The button lives in the action bar's custom view, so this lookup depends on
        // setupActionBar having installed that view.
        setupAddButton();
    }
}
