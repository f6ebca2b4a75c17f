/*
 * Hosts a single NotificationGuideFragment, placed into the layout's guide container under its TAG
 * after the content view is set.
 */
package com.telrelix.joymobileappmonitoring.activity;

import android.os.Bundle;

import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.fragment.NotificationGuideFragment;
import com.ixdano.ui.base.BaseActivity;

public class NotificationGuideActivity extends BaseActivity {

    private void showGuideFragment() {
        getSupportFragmentManager().beginTransaction().
            replace(IdRes.app_monitor_frame_notification_guide,
                new NotificationGuideFragment(), NotificationGuideFragment.TAG).
            commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.notification_guide_activity);

        // Must follow setContentView because the target container is part of that layout.
        showGuideFragment();
    }

}
