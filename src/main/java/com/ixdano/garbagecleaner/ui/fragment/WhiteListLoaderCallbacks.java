package com.ixdano.garbagecleaner.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.ixdano.garbagecleaner.provider.contract.InstalledPackagesUri;

/**
 * Implements the raw LoaderCallbacks type, so onLoadFinished receives untyped values and casts
 * them.
 */
class WhiteListLoaderCallbacks implements LoaderManager.LoaderCallbacks {

	final WhiteListFragment fragment;
	
	WhiteListLoaderCallbacks(WhiteListFragment fragment) {
		this.fragment = fragment;
	}
	
	public void deliverCursor(Loader<Cursor> loader, Cursor cursor) {
		// The list is shown only once a cursor has arrived; until then the loading view covers it.
		// The new cursor then lets the list pick itself or its empty view.
		fragment.setListVisible(true);
		fragment.adapter.changeCursor(cursor);
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle arguments) {
		
		CursorLoader loader = null;
		
		switch(id) {
		
		case 0:
			String selection = null;
			
			// A listType other than 0 or 1 leaves selection null, which loads every package.
			switch(fragment.listType) {
			case 0:
				selection = "isInWhiteList = 1";
				break;
			case 1:
				selection = "isInWhiteList = 0";
				break;
			}
			
			// This hides the list and empty view and shows the loading view while the query runs.
			// Rows are sorted by title.
			fragment.setListVisible(false);
			loader = new CursorLoader(fragment.getActivity(), InstalledPackagesUri.uri, null, selection,
					null, "title");
			break;
		}
		
		return loader;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {

		deliverCursor((Loader<Cursor>) loader, (Cursor)data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}

}
