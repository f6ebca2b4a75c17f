/*
 * Handles the add button on the escape-traffic screen: each click logs one event to two analytics
 * services, then asks the owning activity to open its white list.
 */
package com.telrelix.joymobileappmonitoring.activity;

import android.view.View;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;

class EscapeTrafficAddClickListener implements View.OnClickListener {
    final EscapeTrafficActivity activity;
    
    EscapeTrafficAddClickListener(EscapeTrafficActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The same event name is used for both services, so their counts can be compared directly.
        Analytics.onEvent(activity, "acb_click_escape_traffic_add_white");
        
        EasyTracker tracker = EasyTracker.getInstance(activity);
        tracker.send(MapBuilder.createEvent(
                "category_escape_traffic_page", "acb_click_escape_traffic_add_white", null, null).build());
        
        activity.openWhiteList();
    }
}
