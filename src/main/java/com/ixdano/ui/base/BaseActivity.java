/*
 * Activity base that, in onCreate, shows the action bar's Up arrow and hides its home icon, and
 * treats a tap on the home item as a back press. A subclass that overrides setupActionBar changes
 * what onCreate applies.
 */
package com.ixdano.ui.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.EasyTracker;

import org.holoeverywhere.app.Activity;

/**
 * Base for screens that show an Up arrow in the action bar and make the Analytics and EasyTracker calls on every
 * pause and resume.
 */
public class BaseActivity extends Activity {

    protected void setupActionBar() {
        final ActionBar ab = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar; setup is then
        // skipped.
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls super.onBackPressed directly, so an onBackPressed override in a subclass
                // is bypassed when Up is tapped.
                super.onBackPressed();
                result = true;
                break;

            default:
                // Other items go to the superclass, which returns false for any it does not
                // handle.
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
        // Tied to pause and resume, so each resumed period gets one start and one stop call.
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
        EasyTracker.getInstance(this).activityStart(this);
    }
}
