/*
 * Connects loader 136 of MonitorMainFragment to a MonitorDataLoader. Creating the loader clears
 * dataLoaded and schedules the timeout task 8000 ms ahead. A finished load sets dataLoaded, then
 * passes the same integer list to updateGridNumbers and then updateSummary.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.loader.MonitorDataLoader;

import java.util.List;

class MonitorMainLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Integer>>{

    final MonitorMainFragment fragment;
    MonitorMainLoaderCallbacks(MonitorMainFragment f){
        fragment = f;
    }

    @Override
    public Loader<List<Integer>> onCreateLoader(int i, Bundle bundle) {
        fragment.dataLoaded = false;
        fragment.timeoutHandler.postDelayed(fragment.timeoutTask, 8000);
        return new MonitorDataLoader(fragment.getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Integer>> listLoader, List<Integer> integers) {
        // Set before the views are updated, so a timeout task that runs afterwards only removes
        // itself.
        fragment.dataLoaded = true;
        fragment.updateGridNumbers(integers);
        fragment.updateSummary(integers);
    }

    @Override
    public void onLoaderReset(Loader<List<Integer>> listLoader) {
        // Reset only logs a message; the tiles keep their last numbers.
        Log.d("test", "on loader reset");
    }
}
