/*
 * Handles a tap on a row of the system battery usage list. It reports the click to the Analytics
 * agent and to Google Analytics, then writes the tapped entry's usage figures to the debug log.
 * Last, it asks the list fragment to open the details screen for that entry.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.analytics.agent.Analytics;
import com.telrelix.joymobileappmonitoring.stats.AppUsage;

class BatteryListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BatterySeniorityListFragment fragment;

  BatteryListItemClickListener(BatterySeniorityListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
	// The click is reported before the entry is read, so it is counted even if the cast below
	// fails.
	Analytics.onEvent( this.fragment.getActivity(), "list_item_click_system_battery_seniority" );
	EasyTracker tracker = EasyTracker.getInstance( this.fragment.getActivity() );
	MapBuilder eventBuilder = MapBuilder.createEvent("category_battery_seniority_page", 
			"list_item_click_system_battery_seniority", null, null);
	tracker.send(eventBuilder.build());
	
    // The cast relies on the list's adapter returning AppUsage rows, as
    // BatterySystemLoaderCallbacks sets it up.
    AppUsage usage = (AppUsage) parent.getAdapter().getItem(position);
    // Log labels follow the same getter-to-meaning mapping as the rows in updateViews, e.g.
    // getCpuTime is logged as CPU time. Keep the two in step.
    Log.d(BatterySeniorityListFragment.TAG, " CpuTime: " + usage.getCpuTime() );
    Log.d(BatterySeniorityListFragment.TAG, " CpuFgTime: " + usage.getCpuFgTime() );
    Log.d(BatterySeniorityListFragment.TAG, " GpsTime: " + usage.getGpsTime() );
    Log.d(BatterySeniorityListFragment.TAG, " TcpReceived: " + usage.getTcpBytesReceived() );
    Log.d(BatterySeniorityListFragment.TAG, " TcpSent: " + usage.getTcpBytesSent() );
    Log.d(BatterySeniorityListFragment.TAG, " UsageTime: " + usage.getUsageTime() );
    Log.d(BatterySeniorityListFragment.TAG, " WakeLockTime: " + usage.getWakeLockTime() );
    Log.d(BatterySeniorityListFragment.TAG, " WifiRunningTime: " + usage.getWifiRunningTime() );
    Log.d(BatterySeniorityListFragment.TAG, " Packname: " + usage.getPackageName() );
    Log.d(BatterySeniorityListFragment.TAG, " name: " + usage.getPackageName() );
    Log.d(BatterySeniorityListFragment.TAG, " DrainType: " + usage.getType() );
    // openDetails starts the details activity with this entry's drain type and package name.
    this.fragment.openDetails(usage);
  }
}
