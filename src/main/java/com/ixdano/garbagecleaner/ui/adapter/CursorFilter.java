/*
 * Bridges android.widget.Filter to a CursorSource: performFiltering runs the source's query off
 * the UI thread, and publishResults hands the new cursor back on the UI thread through
 * changeCursor.
 */
package com.ixdano.garbagecleaner.ui.adapter;

import android.database.Cursor;
import android.widget.Filter;

/**
 * Runs the adapter's filter query and hands the resulting cursor back to it.
 */
class CursorFilter extends Filter {

	final CursorSource client;

	CursorFilter(CursorSource client) {
		this.client = client;
	}

	@Override
	public CharSequence convertResultToString(Object resultValue) {
		return client.convertToString((Cursor) resultValue);
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		Cursor cursor = client.runFilterQuery(constraint);
		FilterResults results = new FilterResults();
		results.values = cursor;
		// A null cursor gives a count of 0, and publishResults then leaves the current cursor in
		// place.
		results.count = cursor == null ? 0 : cursor.getCount();
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// The identity check skips the swap when the query returned the cursor already shown.
		if (results.values != null && results.values != client.getCursor()) {
			client.changeCursor((Cursor) results.values);
		}
	}
}
