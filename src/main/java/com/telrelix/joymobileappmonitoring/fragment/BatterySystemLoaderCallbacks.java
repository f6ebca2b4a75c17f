package com.telrelix.joymobileappmonitoring.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.telrelix.joymobileappmonitoring.adapter.BatterySeniorityAdapter;
import com.telrelix.joymobileappmonitoring.loader.BatteryStatsLoader;
import com.telrelix.joymobileappmonitoring.stats.AppUsage;

import java.util.List;

/**
 * Loader callbacks for the system drain list. Content is hidden while loading, and each result
 * gets a new adapter.
 */
class BatterySystemLoaderCallbacks
  implements LoaderCallbacks
{
  final BatterySeniorityListFragment fragment;

  BatterySystemLoaderCallbacks(BatterySeniorityListFragment paramBatterySeniorityListFragment)
  {
    this.fragment = paramBatterySeniorityListFragment;
  }

  public void bindItems(Loader<List<AppUsage>> paramLoader, List<AppUsage> paramList)
  {
    // Content is shown before setAdapter, so the list's own empty-view handling decides what
    // appears afterwards.
    this.fragment.setContentVisible(true);
    BatterySeniorityAdapter localBatterySeniorityAdapter = new BatterySeniorityAdapter(this.fragment.getActivity());
    // The loaded list, null or empty included, goes to the adapter as delivered.
    localBatterySeniorityAdapter.setItems(this.fragment.getActivity(), paramList, -1.0F);
    this.fragment.listView.setAdapter(localBatterySeniorityAdapter);
  }

  @Override
  public Loader<List<AppUsage>> onCreateLoader(int paramInt, Bundle paramBundle)
  {
    this.fragment.setContentVisible(false);
    // Passes 1 with no drain type or package. The details page passes 2 with both.
    return new BatteryStatsLoader(this.fragment.getActivity(), 1, null, null);
  }

  @Override
  public void onLoadFinished(Loader paramLoader, Object paramObject)
  {
    bindItems(paramLoader, (List)paramObject);
  }

  @Override
  public void onLoaderReset(Loader paramLoader)
  {
  }
}
