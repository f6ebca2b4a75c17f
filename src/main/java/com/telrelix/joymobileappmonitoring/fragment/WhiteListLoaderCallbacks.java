/*
 * Creates a WhiteListLoader for the fragment's kind and operation, and turns each finished list
 * into a fresh WhiteListAdapter on the fragment's list view. Between those two steps, the list
 * stays hidden behind the loading view.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.telrelix.joymobileappmonitoring.adapter.WhiteListAdapter;
import com.telrelix.joymobileappmonitoring.loader.WhiteListLoader;

import java.util.List;

class WhiteListLoaderCallbacks implements LoaderCallbacks<List<String>> {
    final WhiteListFragment fragment;

    WhiteListLoaderCallbacks(WhiteListFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    public void onWhiteListLoaded(Loader<List<String>> loader, List<String> data) {
        fragment.setListVisible(true);

        // A new adapter per result, given the fragment's kind and operation so rows match the list
        // being shown.
        fragment.adapter = new WhiteListAdapter(fragment.getActivity());
        fragment.adapter.updateData(data, fragment.kind, fragment.operation);
        fragment.listView.setAdapter(fragment.adapter);
    }

    @Override
    public Loader<List<String>> onCreateLoader(int id, Bundle args) {
        fragment.setListVisible(false);
        // kind and operation are read when the loader is created, so each restartLoader picks up
        // their current values. The loader gets the action bar context rather than the activity.
        return new WhiteListLoader(
                fragment.getSupportActionBarContext(), fragment.kind, fragment.operation);
    }

    @Override
    public void onLoadFinished(Loader<List<String>> loader, List<String> data) {
        onWhiteListLoaded(loader, data);
    }

    /**
     * Does nothing on reset; the adapter built from the last list stays on the list view.
     */
    @Override
    public void onLoaderReset(Loader<List<String>> loader) {
    }

}
