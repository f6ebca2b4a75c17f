/*
 * Preference-screen counterpart of BaseActivity with the same body. It shows the Up arrow and
 * hides the home icon on create, maps the home item to a back press, and reports to Analytics and
 * EasyTracker on every pause and resume.
 */
package com.ixdano.ui.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.EasyTracker;

import org.holoeverywhere.preference.PreferenceActivity;

public class BasePreferenceActivity extends PreferenceActivity {

    protected void setupActionBar() {
        final ActionBar ab = getSupportActionBar();
        // Skipped when getSupportActionBar returns null because the theme has no action bar.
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
                // Goes straight to the superclass back handling, bypassing any onBackPressed
                // override in a subclass.
                super.onBackPressed();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
        // The stop on pause pairs with the start on resume, one of each per visible period.
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
        EasyTracker.getInstance(this).activityStart(this);
    }
}
