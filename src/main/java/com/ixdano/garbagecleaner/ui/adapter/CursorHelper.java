package com.ixdano.garbagecleaner.ui.adapter;

import android.database.Cursor;
import android.util.Log;

/**
 * Owns one cursor for the adapter. It registers a content observer and a data-set observer on the
 * cursor, tracks whether the data is valid and reads ids from _id.
 */
class CursorHelper {

	private int idColumn;
	Cursor cursor;
	boolean cursorValid;
	private SelfChangeObserver selfObserver;
	private DataChangeObserver dataObserver;
	final CursorTreeAdapter adapter;

	CursorHelper(CursorTreeAdapter adapter, Cursor cursor) {
		this.adapter = adapter;
		final boolean cursorPresent = cursor != null;
		this.cursor = cursor;
		this.cursorValid = cursorPresent;

		// -1 with no cursor. getColumnIndex also gives -1 when _id is absent.
		this.idColumn = cursorPresent ? cursor.getColumnIndex("_id") : -1;

		selfObserver = new SelfChangeObserver(this);
		dataObserver = new DataChangeObserver(this);

		if (cursorPresent) {
			cursor.registerContentObserver(selfObserver);
			cursor.registerDataSetObserver(dataObserver);
			Log.d("BBB", "MyCursorHelper()->registerDataSetObserver");

		}
	}

	/**
	 * 0 for an invalid cursor or a position the cursor cannot move to.
	 */
	long getItemId(int position) {
		if (!cursorValid || cursor == null) {
			return 0;
		}

		if (cursor.moveToPosition(position)) {
			return cursor.getLong(idColumn);
		} else {
			return 0;
		}
	}

	Cursor getCursor() {
		return cursor;
	}

	/**
	 * Change the underlying cursor to a new cursor. If there is an existing
	 * cursor it will be closed.
	 * 
	 * @param newCursor
	 *            The new cursor to be used
	 * @param andNotify
	 *            Whether the child cursors of the adapter are cleared as well
	 */
	void changeCursor(Cursor newCursor, boolean andNotify) {
		// The same cursor again closes nothing and notifies nobody.
		if (newCursor == cursor) {
			return;
		}

		Cursor oldCursor = cursor;
		if (oldCursor != null) {
			// The old cursor is closed, not just detached, so callers must not keep using it.
			close();
		}

		cursor = newCursor;
		if (newCursor != null) {
			newCursor.registerContentObserver(selfObserver);
			newCursor.registerDataSetObserver(dataObserver);
			Log.d("BBB", "changeCursor()->registerDataSetObserver");
			idColumn = newCursor.getColumnIndex("_id");
			cursorValid = true;
			// notify the observers about the new cursor
			adapter.dispatchDataChanged(andNotify);
		} else {
			idColumn = -1;
			cursorValid = false;
			// notify the observers about the lack of data
			adapter.notifyDataSetInvalidated();
		}
	}

	int getCount() {
		if (cursorValid && cursor != null) {
			return cursor.getCount();
		} else {
			return 0;
		}
	}

	Cursor getCursorAt(int position) {
		if (!cursorValid || cursor == null) {
			return null;
		}

		// Returns the shared cursor itself, so the next call moves it under every holder.
		return cursor.moveToPosition(position) ? cursor : null;
	}

	/**
	 * A second call does nothing because cursor becomes null. isValid then reports false whatever
	 * cursorValid holds.
	 */
	void close() {
		if (cursor != null) {
			cursor.unregisterContentObserver(selfObserver);
			cursor.unregisterDataSetObserver(dataObserver);
			Log.d("BBB", "deactivate()->unregisterDataSetObserver");
			cursor.close();
			cursor = null;
		}
	}

	boolean isValid() {
		return cursorValid && cursor != null;
	}

}
