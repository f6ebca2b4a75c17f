/*
 * Requeries the helper's cursor when its content changes, if the adapter's autoRequery is set, and
 * stores the requery result as the cursor's validity.
 */
package com.ixdano.garbagecleaner.ui.adapter;

import android.database.ContentObserver;

class SelfChangeObserver extends ContentObserver {

	final CursorHelper helper;

	public SelfChangeObserver(CursorHelper helper) {
		// Callbacks run on the adapter's handler, which must already be set when a helper is
		// built.
		super(helper.adapter.handler);
		this.helper = helper;
	}

	@Override
	public boolean deliverSelfNotifications() {
		return true;
	}

	@Override
	public void onChange(boolean selfChange) {
		// The content changed in the Cursor
		if (helper.adapter.autoRequery && helper.cursor != null) {
			helper.cursorValid = helper.cursor.requery();
		}
	}

}
