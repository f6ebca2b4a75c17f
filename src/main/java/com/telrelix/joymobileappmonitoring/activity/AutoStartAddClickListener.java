package com.telrelix.joymobileappmonitoring.activity;

import android.content.Context;
import android.view.View;

import com.b.a.f;
import com.google.a.a.a.au;
import com.google.a.a.a.p;

/**
 * Records the click through two tracking calls with the same event name, then opens the auto-start
 * white list.
 */
class AutoStartAddClickListener implements View.OnClickListener {
    final AutoStartupActivity activity;
    
    AutoStartAddClickListener(AutoStartupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        f.a(activity, "acb_click_add_white_auto_start");
        
        p trakcer = p.a((Context) activity);
        trakcer.a(au.a(
                "category_auto_start_page", "acb_click_add_white_auto_start", null, null).a());
        
        activity.openWhiteList();
    }
}
