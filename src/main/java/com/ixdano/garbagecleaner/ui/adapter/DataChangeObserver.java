/*
 * Relays a cursor's data-set events to the adapter, marking the helper's cursor valid and
 * refreshing on change, or invalid and invalidating on invalidation.
 */
package com.ixdano.garbagecleaner.ui.adapter;

import android.database.DataSetObserver;

class DataChangeObserver extends DataSetObserver {

	final CursorHelper helper;

	DataChangeObserver(CursorHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onChanged() {
		helper.cursorValid = true;

		// The content changed in the cursor
		helper.adapter.notifyDataSetChanged();

	}

	@Override
	public void onInvalidated() {
		helper.cursorValid = false;
		helper.adapter.notifyDataSetInvalidated();

	}

}
