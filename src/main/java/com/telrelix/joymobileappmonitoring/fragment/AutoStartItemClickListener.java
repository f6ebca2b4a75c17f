package com.telrelix.joymobileappmonitoring.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.telrelix.joymobileappmonitoring.entity.AppListItem;

import java.util.HashMap;

class AutoStartItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final AutoStartupFragment fragment;

    AutoStartItemClickListener(AutoStartupFragment autostartupfragment) {
        fragment = autostartupfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Log.d(AutoStartupFragment.TAG, (new StringBuilder()).append(" OnItemClick : position : ").append(i).append(", id : ").append(l).toString());
        // Position 0 is the zoomable header.
        if (i != 0) {
            // The list view's adapter counts the header, so getItem takes i. The fragment's
            // adapter does not count it, so toggleChecked takes i - 1.
            AppListItem applistitem = (AppListItem)adapterview.getAdapter().getItem(i);
            fragment.adapter.toggleChecked(i - 1);
            HashMap<String, String> hashmap = new HashMap<String, String>();
            // The package name goes to both trackers: as the map value here, and as the "PkgName:"
            // label below.
            hashmap.put("list_item_click_auto_start", applistitem.getPackageName());
            Analytics.onEvent(fragment.getActivity(), "list_item_click_auto_start", hashmap);
            EasyTracker tracker = EasyTracker.getInstance(fragment.getActivity());
            tracker.send(MapBuilder.createEvent("category_auto_start_page", "list_item_click_auto_start", (new StringBuilder()).append("PkgName:").append(applistitem.getPackageName()).toString(), null).build());
        }
    }
}
