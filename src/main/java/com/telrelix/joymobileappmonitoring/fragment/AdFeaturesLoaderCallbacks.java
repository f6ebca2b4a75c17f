/*
 * Connects an ad features list fragment to an AdFeaturesLoader. onCreateLoader hides the list and
 * starts the loader. onLoadFinished passes the result, a list of maps from strings to string
 * lists, to bindItems, which puts it in a new PackageListAdapter and shows the list again.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.telrelix.joymobileappmonitoring.adapter.PackageListAdapter;
import com.telrelix.joymobileappmonitoring.loader.AdFeaturesLoader;

import java.util.List;
import java.util.Map;

class AdFeaturesLoaderCallbacks implements LoaderCallbacks {
	final AdFeaturesFragment fragment;

	AdFeaturesLoaderCallbacks(AdFeaturesFragment fragment) {
		this.fragment = fragment;
	}

	public void bindItems(Loader<List<Map<String, List<String>>>> loader, List<Map<String, List<String>>> list) {
		// Each finished load builds a fresh adapter, which replaces the one set by the previous
		// load.
		PackageListAdapter adapter = new PackageListAdapter(this.fragment.getActivity());
		adapter.setItems(list);
		this.fragment.setListAdapter(adapter);
		this.fragment.setListShown(true);
	}

	@Override
	public Loader<List<Map<String, List<String>>>> onCreateLoader(int id, Bundle args) {
		this.fragment.setListShown(false);
		return new AdFeaturesLoader(this.fragment.getActivity());
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		bindItems(loader, (List) data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
}
