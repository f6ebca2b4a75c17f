/*
 * Handles the uninstall-text button on the battery details screen. It reports the tapped package
 * to both analytics services, then hands that package to SettingsHelper.openAppDetails.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;

import java.util.HashMap;

/**
 * 退出应用操作 按钮监听类
 */
class CloseAppClickListener
  implements View.OnClickListener
{
  final BatterySeniorityDetailsFragment fragment;

  CloseAppClickListener(BatterySeniorityDetailsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    // Both analytics events are sent before SettingsHelper.openAppDetails, so the click is recorded
    // even if it throws.
    HashMap<String, String> map = new HashMap<String, String>();
    // sipper must be non-null here. updateViews attaches this listener only after a sipper has
    // been loaded.
    map.put("package_close_app_battery_seniority", this.fragment.sipper.getPackageName());
    Analytics.onEventWithParams(this.fragment.getActivity(), "btn_click_close_app_battery_seniority", map);

    EasyTracker tracker = EasyTracker.getInstance(this.fragment.getActivity());
    MapBuilder eventBuilder = MapBuilder.createEvent("category_battery_seniority_page",
    		"btn_click_close_app_battery_seniority", "PkgName:" + this.fragment.sipper.getPackageName(), null);
    tracker.send(eventBuilder.build());

    SettingsHelper.openAppDetails(this.fragment.getActivity(), this.fragment.sipper.getPackageName());
  }
}
