/*
 * Launcher step with no screen of its own: it configures Analytics from resources, then opens the
 * guide on first launch or the splash screen otherwise.
 */
package com.ixdano.mobilesafe.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.analytics.agent.Analytics;
import com.ixdano.prefs.AppSettings;
import com.ixdano.phoneguard.R;

public class InitActivity extends BaseActivity {

    private void initStatistics() {
        // A boolean resource decides whether Analytics tracks activity durations.
        final boolean trackActivity = getResources().getBoolean(R.bool.umeng_open_activity_duration_track);
        Analytics.openActivityDurationTrack(trackActivity);

        Analytics.updateOnlineConfig(this);
    }

    private void routeToFirstScreen() {
        boolean isFirstLaunch = AppSettings.isFirstLaunch(getApplicationContext());

        // Each route finishes this activity after starting the next one, so Back never returns to
        // it.
        if (isFirstLaunch) {
            openGuide();
        } else {
            openSplash();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatistics();
        routeToFirstScreen();
    }

    private void openSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    private void openGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }
}
