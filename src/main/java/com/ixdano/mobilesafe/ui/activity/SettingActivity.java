/*
 * Hosts SettingsFragment as the whole content view of the activity.
 */
package com.ixdano.mobilesafe.ui.activity;

import android.os.Bundle;

import com.ixdano.mobilesafe.ui.fragment.SettingsFragment;

/**
 * Shows the settings screen.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adding it only on first creation matters: after re-creation the fragment manager
        // restores the existing fragment, and replacing again would build a second instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
