package com.telrelix.joymobileappmonitoring.activity;

import android.content.Context;
import android.view.View;

import com.b.a.f;
import com.google.a.a.a.au;
import com.google.a.a.a.p;

/**
 * Records the click through two tracking calls with the same event name, then opens the escape
 * traffic white list.
 */
class EscapeTrafficAddClickListener implements View.OnClickListener {
    final EscapeTrafficActivity activity;
    
    EscapeTrafficAddClickListener(EscapeTrafficActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        f.a(activity, "acb_click_escape_traffic_add_white");
        
        p tracker = p.a((Context) activity);
        tracker.a(au.a(
                "category_escape_traffic_page", "acb_click_escape_traffic_add_white", null, null).a());
        
        activity.openWhiteList();
    }
}
