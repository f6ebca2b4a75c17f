/*
 * Secondary screen that only inflates its layout on creation.
 */
package com.ixdano.mobilesafe.ui.activity;

import android.os.Bundle;

import com.ixdano.phoneguard.R;

public class MoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_guard_activity_more);
    }
}
