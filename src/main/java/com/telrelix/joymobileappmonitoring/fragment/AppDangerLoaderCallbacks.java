/*
 * Drives the background load behind AppDangerFragment's list. Creating the loader hides the list
 * and starts an AppDangerLoader for the fragment's package name and fromWhere. A finished load
 * shows the list again and installs a fresh DangerListAdapter holding the result. The item click
 * listener reads that adapter field, so it always works on what this class last installed.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.adapter.DangerListAdapter;
import com.telrelix.joymobileappmonitoring.loader.AppDangerLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AppDangerLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Map<String, ArrayList>>>{
    final AppDangerFragment fragment;

    AppDangerLoaderCallbacks(AppDangerFragment f){
        fragment = f;
    }

    @Override
    public Loader<List<Map<String, ArrayList>>> onCreateLoader(int i, Bundle bundle) {
        fragment.setListVisible(false);
        return new AppDangerLoader(fragment.getActivity(), fragment.packageName, fragment.fromWhere);
    }

    @Override
    public void onLoadFinished(Loader<List<Map<String, ArrayList>>> listLoader, List<Map<String, ArrayList>> maps) {
        fragment.setListVisible(true);
        // A new adapter is built for every result instead of updating the old one, so each reload
        // replaces all rows at once.
        fragment.adapter = new DangerListAdapter();
        fragment.adapter.setItems(maps);
        Log.d(AppDangerFragment.TAG, " app danger list size : " + maps.size());
        fragment.listView.setAdapter(fragment.adapter);
    }

    /**
     * Nothing is released on reset; the adapter keeps showing the last result.
     */
    @Override
    public void onLoaderReset(Loader<List<Map<String, ArrayList>>> listLoader) {

    }
}
