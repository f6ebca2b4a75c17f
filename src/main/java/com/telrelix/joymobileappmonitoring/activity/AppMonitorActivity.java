/*
 * Records that the monitor has been launched, then fills the main container with one of two
 * monitor fragments chosen by platform level. The choice is made again on every onCreate, so the
 * fragment shown depends only on the running OS version.
 */
package com.telrelix.joymobileappmonitoring.activity;

import android.os.Bundle;

import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import android.os.Build;
import com.telrelix.joymobileappmonitoring.fragment.MonitorMainFragment;
import com.telrelix.joymobileappmonitoring.fragment.MonitorFragment;
import com.ixdano.prefs.AppSettings;
import com.ixdano.ui.base.BaseActivity;

/**
 * Manage the fragments of app monitor.
 */
public class AppMonitorActivity extends BaseActivity {
    private void showMonitorFragment() {
        // Below API 18 (Jelly Bean MR2) the older MonitorMainFragment is used; on API 18 and
        // above, MonitorFragment is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getSupportFragmentManager().
            beginTransaction().
            replace(IdRes.app_monitor_fragment_main,
                new MonitorMainFragment(), MonitorMainFragment.TAG).
                commit();
        } else {
            getSupportFragmentManager().
            beginTransaction().
            replace(IdRes.app_monitor_fragment_main,
                new MonitorFragment(), MonitorFragment.TAG).
                commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launched flag is stored through the application context before any layout work, so
        // it is recorded even if the screen never finishes building.
        AppSettings.setAppMonitorLaunched(this.getApplicationContext(), true);
        setContentView(LayoutIds.app_monitor_activity);

        showMonitorFragment();
    }
}
