/*
 * Handles a tap on the brightness button of the battery details screen. It reports one event name
 * to both the Analytics agent and Google Analytics, then calls SettingsHelper.openDisplaySettings.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;

class AdjustLightClickListener
  implements View.OnClickListener
{
  final BatterySeniorityDetailsFragment fragment;

  AdjustLightClickListener(BatterySeniorityDetailsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    Analytics.onEvent( this.fragment.getActivity(), "btn_click_adjust_light_battery_seniority");
    EasyTracker tracker = EasyTracker.getInstance( this.fragment.getActivity());
    MapBuilder eventBuilder = MapBuilder.createEvent("category_battery_seniority_page", "btn_click_adjust_light_battery_seniority", null, null);
    tracker.send(eventBuilder.build());
    // This runs last, after both events have been sent.
    SettingsHelper.openDisplaySettings( this.fragment.getActivity() );
  }
}
