/*
 * Raw loader callbacks for the white-list screen: id 0 yields an InstalledAppsLoader built on the
 * application context, and any other id yields null. The Void result is passed on to
 * onLoaderResult, which only reads the loader id; reset does nothing.
 */
package com.ixdano.garbagecleaner.ui.activity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.ixdano.garbagecleaner.loader.InstalledAppsLoader;

class WhiteListLoaderCallbacks implements LoaderCallbacks {

	final WhiteListActivity activity;

	WhiteListLoaderCallbacks(WhiteListActivity activity) {
		this.activity = activity;
	}

	public void onLoaderResult(Loader<Void> loader, Void data) {
		loader.getId();
	}

	@Override
	public Loader<Void> onCreateLoader(int id, Bundle args) {
		Loader loader = null;
		switch (id) {
		case 0:
			loader = new InstalledAppsLoader(
					activity.getApplicationContext());
			break;
		default:
			break;
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		onLoaderResult(loader, (Void) data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}
}
