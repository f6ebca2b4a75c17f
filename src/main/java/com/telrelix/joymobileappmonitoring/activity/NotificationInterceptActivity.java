/*
 * Fills the intercept container with one of two notification fragments, chosen by platform level.
 * The choice is made on every onCreate from the running OS version alone.
 */
package com.telrelix.joymobileappmonitoring.activity;

import android.os.Bundle;

import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import android.os.Build;
import com.telrelix.joymobileappmonitoring.fragment.LowVersionNotificationFragment;
import com.telrelix.joymobileappmonitoring.fragment.HighVersionNotificationFragment;
import com.ixdano.ui.base.BaseActivity;

public class NotificationInterceptActivity extends BaseActivity {

    private void showInterceptFragment() {
        // On API 18 (Jelly Bean MR2) and above HighVersionNotificationFragment is used; below
        // that, LowVersionNotificationFragment is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getSupportFragmentManager().beginTransaction().
                replace(IdRes.app_monitor_frame_notification_intercept,
                    new HighVersionNotificationFragment(), HighVersionNotificationFragment.TAG).
                commit();
        } else {
            getSupportFragmentManager().beginTransaction().
                replace(IdRes.app_monitor_frame_notification_intercept,
                    new LowVersionNotificationFragment(), LowVersionNotificationFragment.TAG).
                commit();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutIds.notification_intercept_activity);
        
        showInterceptFragment();
    }
    
}
