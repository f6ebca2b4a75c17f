/*
 * Hosts a single fragment built from two intent extras, a package name and an origin code. The
 * fragment is placed into the layout's frame once the content view exists.
 */
package com.telrelix.joymobileappmonitoring.activity;

import android.os.Bundle;

import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.fragment.AppDangerFragment;
import com.ixdano.ui.base.BaseActivity;

public class AppDangerActivity extends BaseActivity {

    private void showDangerFragment() {
        // If the origin extra is missing, it falls back to 1; a missing package name reaches the
        // fragment as null.
        AppDangerFragment fragment = AppDangerFragment.newInstance(
            getIntent().getStringExtra("extra_app_danger_pkg_name"),
            getIntent().getIntExtra("extra_app_danger_from_where", 1));
        
        getSupportFragmentManager().beginTransaction().
            replace(IdRes.app_monitor_frame_app_danger, fragment, AppDangerFragment.TAG).commit();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutIds.app_danger_activity);
        
        // Must run after setContentView, because the replace targets a container that lives in
        // that layout.
        showDangerFragment();
    }
    
}
