/*
 * Loader callbacks that fetch usage data for one battery consumer and fill the details fragment
 * with it. onCreateLoader hides the content and starts a BatteryStatsLoader for the fragment's
 * drain type and package, and onLoadFinished hands the result to bindItem. bindItem stores the
 * first entry in the fragment's shared sipper field. When that entry has no label, it fills in a
 * label and icon by drain type. It then shows the content and calls updateViews.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.telrelix.joymobileappmonitoring.DrawableRes;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.loader.BatteryStatsLoader;
import com.telrelix.joymobileappmonitoring.stats.AppUsage;

import java.util.List;

class BatteryDetailsLoaderCallbacks
  implements LoaderCallbacks
{
  final BatterySeniorityDetailsFragment fragment;

  BatteryDetailsLoaderCallbacks(BatterySeniorityDetailsFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Only the first entry of the list is used. On a null or empty list, sipper is left unchanged
   * and the content is still shown, filled only once there is a sipper.
   */
  public void bindItem(Loader<List<AppUsage>> loader, List<AppUsage> list)
  {
    if ((list != null) && (!list.isEmpty()))
    {
      // sipper is shared state: updateViews and CloseAppClickListener both read it from the
      // fragment.
      this.fragment.sipper = list.get(0);
      String label = this.fragment.sipper.getLabel();

      // 如果 名称为null 设置 重新获取系统名称或者图标
      if (label == null)
      {
        Drawable icon = this.fragment.sipper.getIcon();
        // Drain types not listed here leave label null, so the check below skips them and the
        // entry keeps its null label and its original icon.
        switch (this.fragment.sipper.getType())
        {
        default:
          break;
        case IDLE:
          label = this.fragment.getResources().getString(StringResourceIds.power_idle);
          icon = this.fragment.getResources().getDrawable(DrawableRes.ic_settings_phone_idle);
          break;
        case CELL:
          label = this.fragment.getResources().getString(StringResourceIds.power_cell);
          icon = this.fragment.getResources().getDrawable(DrawableRes.ic_settings_cell_standby);
          break;
        case PHONE:
          label = this.fragment.getResources().getString(StringResourceIds.power_phone);
          icon = this.fragment.getResources().getDrawable(DrawableRes.ic_settings_voice_calls);
          break;
        case WIFI:
          label = this.fragment.getResources().getString(StringResourceIds.power_wifi);
          icon = this.fragment.getResources().getDrawable(DrawableRes.ic_settings_wifi);
          break;
        case BLUETOOTH:
          label = this.fragment.getResources().getString(StringResourceIds.power_bluetooth);
          icon = this.fragment.getResources().getDrawable(DrawableRes.ic_settings_bluetooth);
          break;
        case SCREEN:
          label = this.fragment.getResources().getString(StringResourceIds.power_screen);
          icon = this.fragment.getResources().getDrawable(DrawableRes.ic_settings_display);
          // Only the screen type sets this flag. The flag makes updateViews offer the brightness
          // button when fromWhere is not 0.
          fragment.showAdjustLight = true; // 调整亮度
          break;
        case KERNEL:
          label = this.fragment.getResources().getString(StringResourceIds.process_kernel_label);
          icon = this.fragment.getResources().getDrawable(DrawableRes.ic_power_system);
          break;
        case MEDIASERVER:
          label = this.fragment.getResources().getString(StringResourceIds.process_mediaserver_label);
          icon = this.fragment.getResources().getDrawable(DrawableRes.ic_power_system);
          break;
        }
        if ( label != null )
        {
          // 设置新获取的 名称
          this.fragment.sipper.setLabel(label);
          // A label was found but no icon, so the package manager's default activity icon stands
          // in and the icon view is not left empty.
          if (icon == null)
          {
            icon = this.fragment.getActivity().getPackageManager().getDefaultActivityIcon();
          }
          // 设置 重新获取的 图标
          this.fragment.sipper.setIcon(icon);
        }
      }
    }
    this.fragment.setContentVisible(true);
    if (this.fragment.sipper != null)
      this.fragment.updateViews();
  }

  @Override
  public Loader<List<AppUsage>> onCreateLoader(int id, Bundle args)
  {
    this.fragment.setContentVisible(false);
    // Mode 2 asks for one consumer. readArguments sets drainType and pkg in onViewCreated, which
    // runs before onActivityCreated starts this loader, so both are already set here.
    return new BatteryStatsLoader(this.fragment.getActivity(),
      2, this.fragment.drainType, this.fragment.pkg);
  }

  @Override
  public void onLoadFinished(Loader loader, Object data)
  {
    bindItem(loader, (List) data);
  }

  @Override
  public void onLoaderReset(Loader loader)
  {
  }
}
