/*
 * Handles the add button on the auto-start screen: each click logs the same event to two analytics
 * services, then opens the white-list screen through the owning activity.
 */
package com.telrelix.joymobileappmonitoring.activity;

import android.view.View;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;

class AutoStartAddClickListener implements View.OnClickListener {
    /**
     * Serves both as the context for the analytics calls and as the target of the openWhiteList
     * callback.
     */
    final AutoStartupActivity activity;
    
    AutoStartAddClickListener(AutoStartupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Analytics.onEvent(activity, "acb_click_add_white_auto_start");
        
        EasyTracker tracker = EasyTracker.getInstance(activity);
        tracker.send(MapBuilder.createEvent(
                "category_auto_start_page", "acb_click_add_white_auto_start", null, null).build());
        
        activity.openWhiteList();
    }
}
