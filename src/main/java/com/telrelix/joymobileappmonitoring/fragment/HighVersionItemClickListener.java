/*
 * Opens the details page for a tapped row of the newer notification list. It logs the tap with the
 * row's package name to two analytics trackers, then swaps HighVersionNotificationDetailsFragment
 * into the shared frame and puts that swap on the back stack.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.entity.NotificationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class HighVersionItemClickListener implements AdapterView.OnItemClickListener {

    final HighVersionNotificationFragment fragment;

    HighVersionItemClickListener(HighVersionNotificationFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Position 0 is the zoom header row set up by the fragment, not a package entry, so taps
        // on it do nothing.
        if (position == 0) {
            return;
        }
        Adapter listAdapter = parent.getAdapter();
        // Each row item is a map from package name to that package's notifications; only its first
        // key is read, and an empty map opens nothing.
        Map<String, ArrayList<NotificationInfo>> map = (Map<String, ArrayList<NotificationInfo>>) listAdapter.getItem(position);
        Iterator<String> iterator = map.keySet().iterator();
        if (iterator.hasNext()) {
            String packageName = iterator.next();
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("list_item_package_high_version_notification_intercept", packageName);
            com.analytics.agent.Analytics.onEventWithParams(fragment.getActivity(), "list_item_click_high_version_notification_intercept", eventMap);
            com.google.analytics.tracking.android.EasyTracker.getInstance(fragment.getActivity()).send(
                    com.google.analytics.tracking.android.MapBuilder.createEvent("category_notification_intercept_page", "list_item_click_high_version_notification_intercept", "PkgName:" + packageName, null).build());
            // The details page receives the package name together with that package's notification
            // list.
            HighVersionNotificationDetailsFragment f = HighVersionNotificationDetailsFragment.newInstance(packageName, map.get(packageName));
            // Tagging the transaction and adding it to the back stack lets Back pop the details
            // page and return to this list.
            fragment.getActivity().getSupportFragmentManager().beginTransaction()
            .replace(IdRes.app_monitor_frame_notification_intercept, f, HighVersionNotificationDetailsFragment.TAG)
            .addToBackStack(HighVersionNotificationDetailsFragment.TAG)
            .commit();
        }
    }
}
