/*
 * Toggles a row of the auto-start list open or closed when it is tapped, and reports the tapped
 * app's package name to two analytics services. Taps on the header row are ignored. The listener
 * reads the adapter field of AutoStartupFragment, which AutoStartLoaderCallbacks assigns when a
 * load finishes.
 */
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
    /**
     * Owning fragment, read for its adapter, its activity and its log tag.
     */
    final AutoStartupFragment fragment;

    AutoStartItemClickListener(AutoStartupFragment autostartupfragment) {
        fragment = autostartupfragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Log.d(AutoStartupFragment.TAG, " OnItemClick : position : " + position + ", id : " + id);
        // Position 0 is the zoomable header.
        if (position != 0) {
            // The list view's adapter counts the header, so getItem takes position. The
            // fragment's adapter does not count it, so toggleExpanded takes position - 1.
            AppListItem app = (AppListItem)parent.getAdapter().getItem(position);
            fragment.adapter.toggleExpanded(position - 1);
            // The package name goes to the first tracker as a map entry keyed by the event name,
            // and to the second tracker as the event label with a "PkgName:" prefix.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("list_item_click_auto_start", app.getPackageName());
            Analytics.onEvent(fragment.getActivity(), "list_item_click_auto_start", map);
            EasyTracker tracker = EasyTracker.getInstance(fragment.getActivity());
            tracker.send(MapBuilder.createEvent("category_auto_start_page", "list_item_click_auto_start", "PkgName:" + app.getPackageName(), null).build());
        }
    }
}
