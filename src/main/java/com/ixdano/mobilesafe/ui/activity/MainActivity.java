/*
 * Main screen: it inflates its layout and overrides the base class's action-bar setup with an
 * empty method.
 */
package com.ixdano.mobilesafe.ui.activity;

import android.os.Bundle;

import com.ixdano.phoneguard.R;

public class MainActivity extends BaseActivity {

    @Override
    protected void setupActionBar() {
        // Intentionally left empty
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_guard_activity_main);
    }

}
