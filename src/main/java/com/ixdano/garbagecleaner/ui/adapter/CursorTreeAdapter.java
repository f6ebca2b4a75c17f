package com.ixdano.garbagecleaner.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;

/**
 * Expandable list adapter backed by one group cursor and one child cursor per group. Each cursor
 * is wrapped in a CursorHelper. Child cursors are queried lazily and kept by group position.
 */
public abstract class CursorTreeAdapter extends BaseExpandableListAdapter
		implements CursorSource, Filterable {

	private Context context;
	CursorHelper groupCursor;
	SparseArray<CursorHelper> childCursors;
	CursorFilter cursorFilter;
	FilterQueryProvider filterQueryProvider;
	boolean autoRequery;
	Handler handler;

	/**
	 * Constructor. The adapter will call {@link Cursor#requery()} on the cursor
	 * whenever it changes so that the most recent data is always displayed.
	 * 
	 * @param cursor
	 *            The cursor from which to get the data.
	 * @param context
	 *            The context.
	 */
	public CursorTreeAdapter(Cursor cursor, Context context) {
		// Auto-requery is always on here, so SelfChangeObserver requeries the cursor on every
		// content change.
		initialize(cursor, context, true);
	}

	private void initialize(Cursor cursor, Context context,
			boolean autoRequery) {
		this.context = context;
		// The Handler binds to the constructing thread's looper, and the content observers deliver
		// on it. Construct the adapter on the UI thread.
		handler = new Handler();
		this.autoRequery = autoRequery;
		groupCursor = new CursorHelper(this, cursor);
		childCursors = new SparseArray<CursorHelper>();
	}

	/**
	 * Each helper's close() unregisters its observers and closes its cursor before the map is
	 * emptied.
	 */
	public synchronized void clearChildCursors() {
		for (int i = childCursors.size() - 1; i >= 0; i--) {
			childCursors.valueAt(i).close();
		}
		childCursors.clear();
	}

	@Override
	public Cursor getCursor() {
		return groupCursor.getCursor();
	}

	public Cursor getGroupCursor(int groupPosition) {
		return groupCursor.getCursorAt(groupPosition);
	}

	public Cursor getChildCursor(int groupPosition, int childPosition) {
		return getChildHelper(groupPosition, true).getCursorAt(childPosition);
	}

	@Override
	public Cursor runFilterQuery(CharSequence constraint) {
		if (filterQueryProvider != null) {
			return filterQueryProvider.runQuery(constraint);
		}
		// With no provider set, the filter gets the current group cursor unchanged.
		return groupCursor.getCursor();
	}

	/**
	 * @param context
	 *            the context
	 * @param cursor
	 * @param isExpanded
	 * @param parent
	 * @return the group view
	 */
	protected abstract View newGroupView(Context context, Cursor cursor,
			boolean isExpanded, ViewGroup parent);

	/**
	 * Gets the child cursor helper for the given group position, querying the
	 * children if it does not exist yet.
	 * 
	 * @param groupPosition
	 *            The group position.
	 * @param andQuery
	 *            Not used.
	 * @return The helper, or null if there is no such group.
	 */
	synchronized CursorHelper getChildHelper(int groupPosition, boolean andQuery) {
		// A cached helper is reused until the group collapses or the group data changes.
		CursorHelper helper = childCursors.get(groupPosition);
		if (helper == null) {
			// Null when the group cursor is invalid or groupPosition is out of range. Nothing is
			// cached then.
			if (groupCursor.getCursorAt(groupPosition) == null) {
				return null;
			}
			// getCursorAt has just moved the shared group cursor to groupPosition, and
			// queryChildren relies on that row.
			Cursor childCursor = queryChildren(groupCursor.getCursor());
			helper = new CursorHelper(this, childCursor);
			childCursors.put(groupPosition, helper);
		}
		return helper;
	}

	@Override
	public CharSequence convertToString(Cursor cursor) {
		return describeCursor(cursor);
	}

	protected abstract void bindGroupView(View view, Context context,
			Cursor cursor, boolean isExpanded);

	protected abstract void bindChildView(View view, Context context,
			Cursor cursor, boolean isLastChild, int groupPosition);

	/**
	 * Called when cursors undergo meaningful data changes.
	 * 
	 * @param groupsOnly
	 *            Whether the group data changed. When true, the child cursors
	 *            are cleared out as well.
	 */
	public void dispatchDataChanged(boolean groupsOnly) {
		if (groupsOnly) {
			// Since the group cursor changed (and children are now invalid),
			// clear out children
			clearChildCursors();
		}

		// Calls super because notifyDataSetChanged is overridden to call back into this method,
		// which would recurse.
		super.notifyDataSetChanged();
	}

	protected abstract View newChildView(Context context, Cursor cursor,
			boolean isLastChild, ViewGroup parent);

	/**
	 * Drops the cached child cursor, if there is one, so the next access for this group runs
	 * queryChildren again.
	 */
	synchronized void closeChildCursor(int groupPosition) {
		final CursorHelper helper = childCursors.get(groupPosition);
		childCursors.remove(groupPosition);
		if (helper != null) {
			helper.close();
		}
	}

	/**
	 * Change the underlying cursor to a new cursor. If there is an existing
	 * cursor it will be closed.
	 * 
	 * @param cursor
	 *            The new cursor to be used
	 */
	@Override
	public void changeCursor(Cursor cursor) {
		// Closes the old cursor. A new non-null cursor also clears all child cursors, and null
		// invalidates the adapter.
		groupCursor.changeCursor(cursor, true);
	}

	/**
	 * Queries for the children of the given group cursor.
	 * 
	 * @param groupCursor
	 *            A group cursor.
	 * @return The child cursor for the group cursor.
	 */
	protected abstract Cursor queryChildren(Cursor groupCursor);

	public void changeCursorSilently(Cursor cursor) {
		// Same as changeCursor, but cached child cursors are kept. Listeners are still notified,
		// and null still invalidates.
		groupCursor.changeCursor(cursor, false);
	}

	/**
	 * Converts the given cursor into a CharSequence. Subclasses should override
	 * this.
	 * 
	 * @param cursor
	 *            The cursor to convert to a CharSequence.
	 * @return A CharSequence representing the given cursor.
	 */
	public String describeCursor(Cursor cursor) {
		// A null cursor yields an empty string.
		return cursor == null ? "" : cursor.toString();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Return the cursor just like the Adapter of ListView behaves
		return getChildCursor(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return getChildHelper(groupPosition, true).getItemId(childPosition);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final CursorHelper helper = getChildHelper(groupPosition, true);
		final Cursor cursor = helper.getCursorAt(childPosition);

		if (cursor == null) {
			throw new IllegalStateException(
					"this should only be called when the cursor is valid");
		}

		// A given convertView is reused; only new views go through newChildView. Every view is
		// bound.
		View v;
		if (convertView == null) {
			v = newChildView(context, cursor, isLastChild, parent);
		} else {
			v = convertView;
		}
		bindChildView(v, context, cursor, isLastChild, groupPosition);
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		final CursorHelper helper = getChildHelper(groupPosition, true);
		// Reports 0 when the group cursor is invalid or there is no such group.
		if (!groupCursor.isValid() || helper == null) {
			return 0;
		} else {
			return helper.getCount();
		}
	}

	@Override
	public Filter getFilter() {
		if (cursorFilter == null) {
			cursorFilter = new CursorFilter(this);
		}
		return cursorFilter;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Return the cursor just like the Adapter of ListView behaves
		return getGroupCursor(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupCursor.getCount();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupCursor.getItemId(groupPosition);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final Cursor cursor = groupCursor.getCursorAt(groupPosition);
		if (cursor == null) {
			throw new IllegalStateException(
					"this should only be called when the cursor is valid");
		}

		View v;
		if (convertView == null) {
			v = newGroupView(context, cursor, isExpanded, parent);
		} else {
			v = convertView;
		}
		bindGroupView(v, context, cursor, isExpanded);
		return v;
	}

	@Override
	public boolean hasStableIds() {
		// Ids come from each cursor's _id column through CursorHelper.getItemId.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void notifyDataSetChanged() {
		dispatchDataChanged(true);
	}

	@Override
	public void notifyDataSetInvalidated() {
		// Child cursors are closed before listeners hear about the invalidation.
		clearChildCursors();
		super.notifyDataSetInvalidated();
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		// Collapsing closes the group's child cursor. Expanding again re-runs queryChildren.
		closeChildCursor(groupPosition);
	}
}
