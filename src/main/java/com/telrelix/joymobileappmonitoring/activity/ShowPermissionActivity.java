/*
 * Hosts a ShowPermissionFragment for the package named in an intent extra, placed into the
 * layout's container under the fragment's TAG.
 */
package com.telrelix.joymobileappmonitoring.activity;

import android.os.Bundle;

import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.fragment.ShowPermissionFragment;
import com.ixdano.ui.base.BaseActivity;

public class ShowPermissionActivity extends BaseActivity {
    private void showPermissionFragment() {
        // If the extra is absent, the fragment receives a null package name.
        ShowPermissionFragment fragment = ShowPermissionFragment
            .newInstance(getIntent().getStringExtra(
                "extra_show_permission_app_package_name"));

        getSupportFragmentManager().beginTransaction().replace(
            IdRes.app_monitor_fragment_show_permission, fragment, ShowPermissionFragment.TAG)
            .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.show_permission_activity);

        showPermissionFragment();
    }
}
