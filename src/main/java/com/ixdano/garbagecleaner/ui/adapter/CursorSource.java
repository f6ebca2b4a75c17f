package com.ixdano.garbagecleaner.ui.adapter;

import android.database.Cursor;

/**
 * Cursor operations that the tree adapter implements: swapping the group cursor, running filter
 * queries and turning a row into text.
 */
interface CursorSource {

	void changeCursor(Cursor newCur);

	/**
	 * Converts a cursor row into a CharSequence
	 * 
	 * @param cursor
	 *            The cursor to convert to a CharSequence
	 * @return a CharSequence representing the value
	 */
	public CharSequence convertToString(Cursor cursor);

	/**
	 * Runs a query with the specified constraint. This query is requested by
	 * the filter attached to this adapter.
	 * 
	 * @param constraint
	 *            The constraint used to filter the query
	 * @return The results of the query
	 */
	public Cursor runFilterQuery(CharSequence constraint);

	public Cursor getCursor();
}
