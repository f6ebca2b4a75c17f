/*
 * Builds a details fragment from four intent extras: an origin code, a drain type, a package name
 * and total hours. It puts the fragment into the layout's container. Unlike the other host
 * activities, it adds the fragment without a tag.
 */
package com.telrelix.joymobileappmonitoring.activity;

import android.os.Bundle;

import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.fragment.BatterySeniorityDetailsFragment;
import com.telrelix.joymobileappmonitoring.stats.DrainType;
import com.ixdano.ui.base.BaseActivity;

public class BatterySeniorityDetailsActivity extends BaseActivity {

    private void showDetailsFragment() {
        // Missing extras fall back to -1 for the origin, -1.0 for the hours, and null for the
        // drain type and package. The drain type is read as a Serializable and cast, so a
        // different type stored under that key throws ClassCastException.
        BatterySeniorityDetailsFragment fragment = BatterySeniorityDetailsFragment.newInstance(
            getIntent().getIntExtra("extra_battery_seniority_details_sipper_from_where", -1),
            (DrainType) getIntent().getSerializableExtra("extra_battery_seniority_details_sipper_drian_type"),
            getIntent().getStringExtra("extra_battery_seniority_details_sipper_pkg"), 
            getIntent().getFloatExtra("extra_battery_seniority_datails_total_hours", -1.0F));

        getSupportFragmentManager().beginTransaction().replace(IdRes.app_monitor_frame_battery_seniority, fragment).commit();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.battery_seniority_details_activity);

        showDetailsFragment();
    }

}
