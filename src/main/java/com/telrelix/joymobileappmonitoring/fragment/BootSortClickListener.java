/*
 * Re-sorts the fragment's shared auto-start list so that boot entries come first when the boot
 * panel is tapped. It first logs the tap to two analytics services, then pushes the reordered list
 * into the adapter and refreshes the header counts.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.telrelix.joymobileappmonitoring.entity.AppListItem;

import java.util.Collections;

class BootSortClickListener implements android.view.View.OnClickListener {
    final AutoStartupFragment fragment;

    BootSortClickListener(AutoStartupFragment autostartupfragment) {
        fragment = autostartupfragment;
    }

    @Override
    public void onClick(View view) {
        Analytics.onEvent(fragment.getActivity(), "btn_click_sort_boot_auto_start");
        EasyTracker tracker = EasyTracker.getInstance(fragment.getActivity());
        tracker.send(MapBuilder.createEvent("category_auto_start_page", "btn_click_sort_boot_auto_start", null, null).build());
        // Sorting happens in place, so autoStartApps on the fragment keeps this order for later
        // taps.
        if (fragment.autoStartApps != null && !fragment.autoStartApps.isEmpty()) {
            // A new AppListItem is built only to reach its comparator field.
            Collections.sort(fragment.autoStartApps, (new AppListItem()).bootFirstComparator);
        }
        // Until the first load has finished there is no adapter and nothing to show.
        if (fragment.adapter == null) {
            return;
        }
        // The same list object is set again so the adapter shows the new order.
        fragment.adapter.setApps(fragment.autoStartApps);
        fragment.refreshCounts();
    }
}
