/*
 * Acts as a router: it checks whether notification access is enabled and starts either the guide
 * screen or the intercept screen. It then finishes itself, so it does not stay in the back stack.
 */
package com.telrelix.joymobileappmonitoring.activity;

import android.content.Intent;
import android.os.Bundle;

import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;
import com.ixdano.ui.base.BaseActivity;

public class NotificationBlankActivity extends BaseActivity {

    private void routeByAccess() {
        // Both branches finish right after starting the next activity, so pressing back skips this
        // screen.
        if (!SettingsHelper.isNotificationServiceEnabled(this)) {
            openGuide();
            finish();
        } else {
            openIntercept();
            finish();
        }
    }

    private void openGuide() {
        startActivity(new Intent(this, NotificationGuideActivity.class));
    }

    private void openIntercept() {
        startActivity(new Intent(this, NotificationInterceptActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.notification_blank_activity);

        routeByAccess();
    }

}
