/*
 * Loader callbacks for the system battery list. onCreateLoader shows the loading view and starts a
 * BatteryStatsLoader in mode 1 with no drain type or package. onLoadFinished passes the entries to
 * bindItems, which shows the content and sets a new BatterySeniorityAdapter on the fragment's
 * list.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.telrelix.joymobileappmonitoring.adapter.BatterySeniorityAdapter;
import com.telrelix.joymobileappmonitoring.loader.BatteryStatsLoader;
import com.telrelix.joymobileappmonitoring.stats.AppUsage;

import java.util.List;

class BatterySystemLoaderCallbacks
  implements LoaderCallbacks
{
  final BatterySeniorityListFragment fragment;

  BatterySystemLoaderCallbacks(BatterySeniorityListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void bindItems(Loader<List<AppUsage>> loader, List<AppUsage> list)
  {
    // Content is shown before the adapter is set, so the ListView can then choose between its rows
    // and the empty view.
    this.fragment.setContentVisible(true);
    BatterySeniorityAdapter adapter = new BatterySeniorityAdapter(this.fragment.getActivity());
    adapter.setItems(this.fragment.getActivity(), list, -1.0F);
    this.fragment.listView.setAdapter(adapter);
  }

  @Override
  public Loader<List<AppUsage>> onCreateLoader(int id, Bundle args)
  {
    this.fragment.setContentVisible(false);
    return new BatteryStatsLoader(this.fragment.getActivity(), 1, null, null);
  }

  @Override
  public void onLoadFinished(Loader loader, Object data)
  {
    bindItems(loader, (List)data);
  }

  @Override
  public void onLoaderReset(Loader loader)
  {
  }
}
