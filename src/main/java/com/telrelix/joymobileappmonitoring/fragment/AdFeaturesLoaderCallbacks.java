package com.telrelix.joymobileappmonitoring.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.telrelix.joymobileappmonitoring.adapter.PackageListAdapter;
import com.telrelix.joymobileappmonitoring.loader.AdFeaturesLoader;

import java.util.List;
import java.util.Map;

/**
 * Loader callbacks for AdFeaturesFragment. The list is hidden while loading and shown again once
 * the result is bound.
 */
class AdFeaturesLoaderCallbacks implements LoaderCallbacks {
	final AdFeaturesFragment fragment;

	AdFeaturesLoaderCallbacks(AdFeaturesFragment paramAdFeaturesFragment) {
		this.fragment = paramAdFeaturesFragment;
	}

	/**
	 * A new PackageListAdapter is built on every delivery instead of updating the old one, and the
	 * list is shown again afterwards.
	 */
	public void bindItems(Loader<List<Map<String, List<String>>>> paramLoader, List<Map<String, List<String>>> paramList) {
		PackageListAdapter localPackageListAdapter = new PackageListAdapter(this.fragment.getActivity());
		localPackageListAdapter.setItems(paramList);
		this.fragment.setListAdapter(localPackageListAdapter);
		this.fragment.setListShown(true);
	}

	@Override
	public Loader<List<Map<String, List<String>>>> onCreateLoader(int paramInt, Bundle paramBundle) {
		// The list stays hidden until bindItems shows it again.
		this.fragment.setListShown(false);
		return new AdFeaturesLoader(this.fragment.getActivity());
	}

	@Override
	public void onLoadFinished(Loader paramLoader, Object paramObject) {
		bindItems(paramLoader, (List) paramObject);
	}

	@Override
	public void onLoaderReset(Loader paramLoader) {
	}
}
