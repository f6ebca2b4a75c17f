/*
 * Connects the battery fragment's LoaderManager to a BatteryStatsLoader built on the fragment's
 * activity. Every finished list goes straight to the fragment's showUsageList, which rebuilds the
 * adapter and header.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.telrelix.joymobileappmonitoring.loader.BatteryStatsLoader;
import com.telrelix.joymobileappmonitoring.stats.AppUsage;

import java.util.List;

class BatterySeniorityLoaderCallbacks implements LoaderCallbacks<List<AppUsage>> {
    final BatterySeniorityFragment fragment;

    BatterySeniorityLoaderCallbacks(BatterySeniorityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void updateList(Loader<List<AppUsage>> loader, List<AppUsage> data) {

        fragment.showUsageList(data);
    }

    @Override
    public Loader<List<AppUsage>> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored, so every restart builds a loader with the same fixed
        // settings.
        return new BatteryStatsLoader(fragment.getActivity(), 0, null, null);
    }

    @Override
    public void onLoadFinished(Loader<List<AppUsage>> loader, List<AppUsage> data) {
        // set data to ui
        updateList(loader, data);
    }

    /**
     * Does nothing on reset; the adapter built from the old list stays on the list view.
     */
    @Override
    public void onLoaderReset(Loader<List<AppUsage>> loader) {
    }

}
