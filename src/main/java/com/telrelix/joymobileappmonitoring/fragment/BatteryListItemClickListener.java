package com.telrelix.joymobileappmonitoring.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.analytics.agent.Analytics;
import com.telrelix.joymobileappmonitoring.stats.AppUsage;

/**
 * Handles taps on the system list. It records the click in both trackers, logs every value of the
 * tapped entry at debug level, then opens its details.
 */
class BatteryListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BatterySeniorityListFragment fragment;

  BatteryListItemClickListener(BatterySeniorityListFragment paramBatterySeniorityListFragment)
  {
    this.fragment = paramBatterySeniorityListFragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
	Analytics.onEvent( this.fragment.getActivity(), "list_item_click_system_battery_seniority" );
	EasyTracker localTracker = EasyTracker.getInstance( this.fragment.getActivity() );
	MapBuilder localEventBuilder = MapBuilder.createEvent("category_battery_seniority_page", 
			"list_item_click_system_battery_seniority", null, null);
	localTracker.send(localEventBuilder.build());
	
    // The row position indexes the adapter directly, and the item is cast to AppUsage.
    AppUsage localAppUsage = (AppUsage) parent.getAdapter().getItem(position);
    // Log labels follow the same getter-to-meaning mapping as the rows in updateViews, e.g.
    // getCpuTime is logged as CPU time. Keep the two in step.
    Log.d(BatterySeniorityListFragment.TAG, " CpuTime: " + localAppUsage.getCpuTime() );
    Log.d(BatterySeniorityListFragment.TAG, " CpuFgTime: " + localAppUsage.getCpuFgTime() );
    Log.d(BatterySeniorityListFragment.TAG, " GpsTime: " + localAppUsage.getGpsTime() );
    Log.d(BatterySeniorityListFragment.TAG, " TcpReceived: " + localAppUsage.getTcpBytesReceived() );
    Log.d(BatterySeniorityListFragment.TAG, " TcpSent: " + localAppUsage.getTcpBytesSent() );
    Log.d(BatterySeniorityListFragment.TAG, " UsageTime: " + localAppUsage.getUsageTime() );
    Log.d(BatterySeniorityListFragment.TAG, " WakeLockTime: " + localAppUsage.getWakeLockTime() );
    Log.d(BatterySeniorityListFragment.TAG, " WifiRunningTime: " + localAppUsage.getWifiRunningTime() );
    Log.d(BatterySeniorityListFragment.TAG, " Packname: " + localAppUsage.getPackageName() );
    Log.d(BatterySeniorityListFragment.TAG, " name: " + localAppUsage.getPackageName() );
    Log.d(BatterySeniorityListFragment.TAG, " DrainType: " + localAppUsage.getType() );
    // openDetails starts the details page with fromWhere 1.
    this.fragment.openDetails(localAppUsage);
  }
}
