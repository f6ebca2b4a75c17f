/*
 * Expandable list adapter whose group rows come from a group cursor and whose child rows are
 * queried lazily per group position: 0 running packages, 1 app caches, 2 non-bookmark browser
 * entries. Beside the cursors it keeps per-group sparse arrays of total size, readiness and group
 * check state, plus a per-group map of child check states. Checkbox clicks return through onClick,
 * which updates these maps and then pushes the new state straight into any row that is currently
 * on screen. Child checks are recorded only in CHOICE_MODE_MULTIPLE, and callers read results
 * through getCheckedChildrenIds and isSystemCacheChecked.
 */
package com.ixdano.garbagecleaner.ui.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Browser;
import android.support.v4.util.SparseArrayCompat;
import android.text.format.Formatter;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdano.garbagecleaner.DrawableRes;
import com.ixdano.garbagecleaner.IdRes;
import com.ixdano.garbagecleaner.LayoutRes;
import com.ixdano.garbagecleaner.StringRes;
import com.ixdano.garbagecleaner.model.AppItem;
import com.ixdano.garbagecleaner.provider.contract.AppCacheUri;
import com.ixdano.garbagecleaner.provider.contract.RunningPackageUri;

import org.holoeverywhere.widget.ExpandableListView;
import org.holoeverywhere.widget.ProgressBar;

public class GarbageExpandableAdapter extends CursorTreeAdapter implements
		View.OnClickListener {

	private static final String TAG = GarbageExpandableAdapter.class
			.getSimpleName();

	/** 选择模式：0 为无，2 为复选框 */
	private int choiceMode = ExpandableListView.CHOICE_MODE_NONE;

	/** 上下文 */
	private Context listContext = null;

	/** 储存每个组的总大小（字节） */
	private SparseArrayCompat<Long> groupSizes = new SparseArrayCompat<Long>(3);

	/** 组的数据是否已就绪，未就绪时显示进度条 */
	private SparseBooleanArray groupReady = new SparseBooleanArray(3);

	/** 组中的复选框是否已经选中 */
	private SparseBooleanArray groupChecked = new SparseBooleanArray(3);

	/** 子项中的复选框是否已经选中，从组位置到复选框之间的映射 */
	private SparseArray<SparseBooleanArray> childChecked = new SparseArray<SparseBooleanArray>();

	/**
	 * List whose visible rows are updated directly when check states change; it also supplies the
	 * context.
	 */
	private ExpandableListView listView = null;

	/**
	 * Seeds size 0 and not-ready for positions 0 to 2 so bindGroupView finds stored values there,
	 * then marks position 2 ready at once, so its row never shows the progress bar and its header
	 * text comes from the child count.
	 */
	public GarbageExpandableAdapter(ExpandableListView listView, Cursor cursor) {
		super(cursor, listView.getContext());
		this.listContext = listView.getContext();
		this.listView = listView;

		for (int i = 0; i < 3; i++) {
			groupSizes.put(i, 0l);
			groupReady.put(i, false);
		}

		groupReady.put(2, true);
	}

	/**
	 * Converts the group and child pair to a packed position, then to a flat list position, and
	 * sets the checkbox only if that row is on screen; off-screen rows take their state from
	 * childChecked when next bound. Exceptions from the lookup are printed and swallowed, so the
	 * stored state stays updated even if the view is not.
	 */
	private void updateChildCheckBox(int groupPosition, int childPosition,
			boolean checked) {
		long packedPosition = ExpandableListView.getPackedPositionForChild(
				groupPosition, childPosition);
		View childView = null;
		try {
			childView = getVisibleView(listView
					.getFlatListPosition(packedPosition));
			// The tag check skips rows that do not hold a ChildViewHolder, such as group rows.
			if (childView != null
					&& childView.getTag() instanceof ChildViewHolder) {
				CheckBox checkBox = ((ChildViewHolder) childView.getTag()).checkBox;
				checkBox.setChecked(checked);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置组中的复选框是否选中
	 * 
	 * @param groupPosition
	 *            组位置（序号）
	 * @param checked
	 *            是否选中复选框
	 */
	private void setGroupChecked(int groupPosition, boolean checked) {
		if (groupPosition < 0 || groupPosition >= getGroupCount()) {
			return;
		}
		// The state is stored before the view is touched, so a later rebind shows it even when the
		// row is off screen.
		groupChecked.put(groupPosition, checked);
		updateGroupCheckBox(groupPosition, checked);
	}

	/**
	 * 设置组中的所有子项是否被选中
	 * 
	 * @param groupPosition
	 *            组位置
	 * @param checked
	 *            是否选中
	 */
	private void setChildrenChecked(int groupPosition, boolean checked) {
		if (groupPosition < 0 || groupPosition >= getGroupCount()) {
			return;
		}
		// getChildrenCount is re-read on each pass and may create the group's child cursor on
		// first use; in CHOICE_MODE_MULTIPLE each setChildChecked call also recomputes the group
		// check from the counts.
		for (int i = 0; i < getChildrenCount(groupPosition); i++) {
			setChildChecked(groupPosition, i, checked);
		}
	}

	/**
	 * 读取游标中组的数据
	 * 
	 * @param cursor
	 *            游标对象
	 * @return 组对象
	 */
	private AppItem readGarbageItem(Cursor cursor) {
		// Group columns are read by fixed index: 1 is the icon resource, 2 the title, 3 the size.
		AppItem item = new AppItem();
		item.setIcon(cursor.getInt(1));
		item.setSize(cursor.getLong(3));
		item.setTitle(cursor.getString(2));
		return item;
	}

	/**
	 * Finds the group's flat position and updates its checkbox only when that row is currently
	 * visible.
	 */
	private void updateGroupCheckBox(int groupPosition, boolean checked) {

		View groupView = null;
		long packedPosition = ExpandableListView
				.getPackedPositionForGroup(groupPosition);
		groupView = getVisibleView(listView.getFlatListPosition(packedPosition));
		if (groupView != null && groupView.getTag() instanceof GroupViewHolder) {
			CheckBox checkBox = ((GroupViewHolder) groupView.getTag()).checkBox;
			checkBox.setChecked(checked);
		}
	}

	/**
	 * 如果指定的位置当前在屏幕上，它的对应的视图将返回到这个方法。
	 * 
	 * @param flatListPosition
	 *            列表位置
	 * @return 当前可见于屏幕之上的视图
	 */
	private View getVisibleView(int flatListPosition) {
		// Example: with rows 10 to 19 visible, flat position 12 maps to child 2 of the list view,
		// while 9 or 20 give null.
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		return (flatListPosition < first || flatListPosition > last) ? null
				: listView.getChildAt(flatListPosition - first);
	}

	@Override
	protected View newGroupView(Context context, Cursor cursor,
			boolean isExpanded, ViewGroup parent) {
		// Inflates the group row without attaching it, caches its views in a GroupViewHolder tag
		// and makes the adapter the checkbox listener; bindGroupView later puts the group position
		// in the checkbox's plain tag for onClick.
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View retView = inflater.inflate(
				LayoutRes.garbage_cleaner_item_garbage_group, parent, false);

		final GroupViewHolder holder = new GroupViewHolder(this);
		holder.icon = (ImageView) retView
				.findViewById(IdRes.garbage_cleaner_item_garbage_group_icon);
		holder.title = (TextView) retView
				.findViewById(IdRes.garbage_cleaner_item_garbage_group_title);
		holder.size = (TextView) retView
				.findViewById(IdRes.garbage_cleaner_item_garbage_group_size);
		holder.indicator = (ImageView) retView
				.findViewById(IdRes.garbage_cleaner_item_garbage_group_indicator);
		holder.progress = (ProgressBar) retView
				.findViewById(IdRes.garbage_cleaner_item_garbage_group_loading);
		holder.checkBox = (CheckBox) retView
				.findViewById(IdRes.garbage_cleaner_item_garbage_group_checkbox);
		holder.checkBox.setOnClickListener(this);
		retView.setTag(holder);
		return retView;
	}

	public void setChildChecked(int groupPosition, int childPosition,
			boolean isChecked) {
		// Only CHOICE_MODE_MULTIPLE records child state. In CHOICE_MODE_NONE the call has no effect.
		switch (choiceMode) {
		case ExpandableListView.CHOICE_MODE_MULTIPLE:
			// A group's map is created on its first write, so untouched groups have no entry and
			// read as unchecked.
			SparseBooleanArray array = childChecked.get(groupPosition);
			if (array == null) {
				array = new SparseBooleanArray();
				array.put(childPosition, isChecked);
				childChecked.put(groupPosition, array);
			} else {
				array.put(childPosition, isChecked);
			}

			// Example: with 3 of 4 children checked the group check is cleared, and checking the
			// fourth sets it; unchecking any child therefore unchecks the group too.
			if (getCheckedChildCount(groupPosition) == getChildrenCount(groupPosition)) {
				setGroupChecked(groupPosition, true);
			} else {
				setGroupChecked(groupPosition, false);
			}
			updateChildCheckBox(groupPosition, childPosition, isChecked);
			break;
		default:
			break;
		}
	}

	/**
	 * Stores a group's total size in bytes for its header; nothing is notified, so the row shows
	 * it only after its next rebind.
	 */
	public void setGroupSize(int groupPosition, long size) {
		if (groupPosition < 0 || groupPosition >= getGroupCount()) {
			return;
		}
		groupSizes.put(groupPosition, size);
	}

	@Override
	protected void bindGroupView(View view, Context context, Cursor cursor,
			boolean isExpanded) {
		// The position is the group cursor's current row, which getGroupView has just moved to.
		int groupPosition = cursor.getPosition();
		AppItem group = readGarbageItem(cursor);

		GroupViewHolder holder = (GroupViewHolder) view.getTag();
		holder.icon.setImageResource(group.getIcon());
		holder.title.setText(group.getTitle());
		holder.indicator
				.setImageResource(isExpanded ? DrawableRes.garbage_cleaner_arrow_up
						: DrawableRes.garbage_cleaner_arrow_down);

		// Until setGroupReady marks the group ready, the row shows only a progress bar and hides
		// size, indicator and checkbox.
		if (groupReady.get(groupPosition)) {
			holder.progress.setVisibility(View.GONE);
			holder.indicator.setVisibility(View.VISIBLE);
			holder.size.setVisibility(View.VISIBLE);
			long groupSize = groupSizes.get(groupPosition);
			holder.size.setText(Formatter.formatShortFileSize(context, groupSize));
			// Group 2 replaces the byte size with the browser history quantifier string, formatted
			// with its child count.
			if (groupPosition == 2) {
				long count = getChildrenCount(groupPosition);
				String text = listContext
						.getString(
								StringRes.garbage_cleaner_browser_history_quantifier,
								count);
				holder.size.setText(text);
			}
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.progress.setVisibility(View.VISIBLE);
			holder.indicator.setVisibility(View.GONE);
			holder.size.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.GONE);
		}

		// State is set on every bind so a recycled row does not keep another group's check; the
		// position tag lets onClick find the group.
		holder.checkBox.setChecked(isGroupChecked(groupPosition));
		holder.checkBox.setTag(groupPosition);
	}

	@Override
	protected void bindChildView(View view, Context context, Cursor cursor,
			boolean isLastChild, int groupPosition) {
		ChildViewHolder holder = (ChildViewHolder) view.getTag();

		int childPosition = cursor.getPosition();
		// Group 0 rows show an app icon, title and memory size; group 1 rows show cache size, with
		// row 0 using a fixed system-cache icon; group 2 rows show URL, visit count and the stored
		// favicon or a default icon.
		switch (getChildType(groupPosition, childPosition)) {
		case 0: {
			long memorySize = cursor.getLong(cursor
					.getColumnIndex("memorySize"));
			String title = cursor.getString(cursor
					.getColumnIndex("title"));
			String packageName = cursor.getString(cursor
					.getColumnIndex("packageName"));
			Drawable icon = null;
			try {
				// If the package is not found the icon stays null, which clears any icon left on a
				// recycled row.
				icon = context.getPackageManager().getApplicationIcon(
						packageName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			holder.icon.setImageDrawable(icon);
			holder.title.setText(title);
			holder.size.setText(Formatter.formatFileSize(context, memorySize));
			break;
		}
		case 1: {
			long cacheSize = cursor.getLong(cursor
					.getColumnIndex("size"));
			String title = cursor.getString(cursor
					.getColumnIndex("title"));
			holder.title.setText(title);
			holder.size.setText(Formatter.formatFileSize(context, cacheSize));
			// Row 0 of group 1 is treated as the system cache entry, the same convention
			// isSystemCacheChecked and getCheckedChildrenIds rely on.
			if (childPosition == 0) {
				holder.icon
						.setImageResource(DrawableRes.garbage_cleaner_system_cache);
			} else {
				String packageName = cursor.getString(cursor
						.getColumnIndex("packageName"));
				Drawable icon = null;
				try {
					icon = context.getPackageManager().getApplicationIcon(
							packageName);

				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				holder.icon.setImageDrawable(icon);
			}
			break;
		}
		case 2: {
			long visits = cursor.getLong(cursor.getColumnIndex("visits"));
			String title = cursor.getString(cursor.getColumnIndex("url"));

			// The favicon blob may be null, in which case the bundled history icon is used.
			byte[] data = cursor.getBlob(cursor.getColumnIndex("favicon"));

			if (data != null) {
				Bitmap icon = BitmapFactory.decodeByteArray(data, 0,
						data.length);
				holder.icon.setImageBitmap(icon);
			} else {
				holder.icon
						.setImageResource(DrawableRes.garbage_cleaner_browser_history);
			}
			holder.title.setText(title);
			holder.size.setText(visits + "");
			break;
		}
		default:
			break;

		}
		// While a group is checked, binding a child also records it as checked, so children first
		// shown after the group was ticked take that state.
		if (choiceMode == ExpandableListView.CHOICE_MODE_MULTIPLE) {
			if (isGroupChecked(groupPosition)) {
				setChildChecked(groupPosition, childPosition, true);
			}
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox
					.setChecked(isChildChecked(groupPosition, childPosition));
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		// Two keyed tags, using the checkbox ids as keys, carry the group and child positions that
		// onClick reads back.
		holder.checkBox.setTag(
				IdRes.garbage_cleaner_item_garbage_group_checkbox, groupPosition);
		holder.checkBox.setTag(
				IdRes.garbage_cleaner_item_garbage_child_checkbox, childPosition);
	}

	@Override
	protected View newChildView(Context context, Cursor cursor,
			boolean isLastChild, ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View retView = inflater.inflate(
				LayoutRes.garbage_cleaner_item_garbage_child, parent, false);

		// Child rows are built the same way as group rows, with the adapter as the checkbox
		// listener.
		final ChildViewHolder holder = new ChildViewHolder(this);
		holder.icon = (ImageView) retView
				.findViewById(IdRes.garbage_cleaner_item_garbage_child_icon);
		holder.title = (TextView) retView
				.findViewById(IdRes.garbage_cleaner_item_garbage_child_title);
		holder.size = (TextView) retView
				.findViewById(IdRes.garbage_cleaner_item_garbage_child_size);
		holder.checkBox = (CheckBox) retView
				.findViewById(IdRes.garbage_cleaner_item_garbage_child_checkbox);
		holder.checkBox.setOnClickListener(this);

		retView.setTag(holder);
		return retView;
	}

	public void clearCheckedChildren() {
		// Group checks and on-screen checkboxes are left as they are until rows are rebound.
		childChecked.clear();
	}

	/**
	 * Nothing is notified here, so the progress bar is replaced only when the group row is next
	 * bound.
	 */
	public void setGroupReady(int groupPosition, boolean isReady) {
		if (groupPosition < 0 || groupPosition >= getGroupCount()) {
			return;
		}
		groupReady.put(groupPosition, isReady);
	}

	/**
	 * A missing group map or child entry reads as false.
	 */
	public boolean isChildChecked(int groupPosition, int childPosition) {
		return childChecked.get(groupPosition) != null ? childChecked.get(
				groupPosition).get(childPosition) : false;
	}

	@Override
	protected Cursor queryChildren(Cursor groupCursor) {
		Uri uri = null;
		String selection = null;
		String sortOrder = null;
		switch (groupCursor.getPosition()) {
		case 0:
			uri = RunningPackageUri.uri;
			selection = "isKilled = 0";
			sortOrder = "memorySize desc";
			break;
		case 1:
			uri = AppCacheUri.uri;
			sortOrder = "size desc";
			break;
		case 2:
			uri = Browser.BOOKMARKS_URI;
			selection = "bookmark = 0";
			sortOrder = "date desc";
			break;
		default:
			break;
		}

		Cursor cursor = null;
		if (uri != null) {
			// A null projection asks for all columns, which bindChildView then looks up by name.
			cursor = listContext.getContentResolver().query(uri, null, selection,
					null, sortOrder);
		}

		return cursor;
	}

	public void setGroupAndChildrenChecked(int groupPosition, boolean isChecked) {
		if (groupPosition < 0 || groupPosition >= getGroupCount()) {
			return;
		}
		// The group is set first; in CHOICE_MODE_MULTIPLE each child update then recomputes the
		// group check from the final counts.
		setGroupChecked(groupPosition, isChecked);
		setChildrenChecked(groupPosition, isChecked);
	}

	/**
	 * True only when child 0 of group 1, the system cache row, is checked.
	 */
	public boolean isSystemCacheChecked() {
		SparseBooleanArray array = childChecked.get(1);
		return array != null ? array.get(0, false) : false;
	}

	public boolean isGroupChecked(int groupPosition) {
		return groupChecked.get(groupPosition, false);
	}

	public boolean toggleChildChecked(int groupPosition, int childPosition) {
		boolean isChecked = isChildChecked(groupPosition, childPosition);
		setChildChecked(groupPosition, childPosition, !isChecked);
		// Returns the new state.
		return !isChecked;
	}

	/**
	 * A tap on a child row toggles its checkbox.
	 */
	public void handleChildClick(int groupPosition, int childPosition) {
		toggleChildChecked(groupPosition, childPosition);
	}

	/**
	 * Only true entries are counted; entries set to false stay in the map, so the result can be
	 * below the map's size.
	 */
	public int getCheckedChildCount(int groupPosition) {
		if (groupPosition < 0 || groupPosition >= getGroupCount()) {
			return 0;
		}
		SparseBooleanArray array = childChecked.get(groupPosition);
		if (array == null) {
			return 0;
		}
		int count = 0;
		for (int i = 0; i < array.size(); i++) {
			if (array.valueAt(i)) {
				count++;
			}
		}
		return count;
	}

	public boolean toggleGroupChecked(int groupPosition) {
		boolean groupChecked = isGroupChecked(groupPosition);

		// Only the group checkbox flips here; onClick follows with setChildrenChecked to carry the
		// state to the children.
		setGroupChecked(groupPosition, !groupChecked);
		return !groupChecked;
	}

	/**
	 * Only CHOICE_MODE_MULTIPLE and CHOICE_MODE_NONE are accepted, and any other value throws. Switching clears child
	 * selections but keeps group checks.
	 */
	public void setChoiceMode(int choiceMode) {
		switch (choiceMode) {
		case ExpandableListView.CHOICE_MODE_MULTIPLE:
		case ExpandableListView.CHOICE_MODE_NONE:
			this.choiceMode = choiceMode;
			// Child states are cleared on every accepted call, even when the mode does not change.
			childChecked.clear();
			Log.v(TAG, "The choice mode has been changed. Now it is "
					+ this.choiceMode);
			break;
		default:
			throw new RuntimeException("Unsupported choice mode.");
		}
	}

	/**
	 * Returns row ids of checked children in ascending child position, or null when the group has
	 * no map or no checked child besides the system cache. Example for group 1 with children 0, 2
	 * and 5 checked: count 3 minus 1 gives a two-element array holding the ids of rows 2 and 5.
	 */
	public long[] getCheckedChildrenIds(int groupPosition) {
		Log.d(TAG, "getCheckedChildrenIds()->groupPosition:" + groupPosition);
		long[] ids = null;
		SparseBooleanArray array = childChecked.get(groupPosition);
		if (array != null) {
			boolean isSystemCacheChecked = groupPosition == 1 ? isSystemCacheChecked()
					: false;
			int checkedChildCount = getCheckedChildCount(groupPosition);
			if (isSystemCacheChecked) {
				checkedChildCount--;
			}
			if (checkedChildCount != 0) {
				int index = 0;
				int arrayLength = checkedChildCount;
				ids = new long[arrayLength];
				Log.d(TAG, "arrayLength:" + arrayLength);
				for (int i = 0; i < array.size(); i++) {
					if (!array.valueAt(i)) {
						continue;
					}
					// the system cache entry has no id of its own
					if (array.keyAt(i) == 0 && isSystemCacheChecked) {
						continue;
					}
					// getChildId moves the group's child cursor to that row and reads its _id
					// column.
					ids[index] = getChildId(groupPosition, array.keyAt(i));
					Log.d(TAG, "id:" + ids[index]);
					index++;
				}
			}
		}
		return ids;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// Each group position is its own view type, so recycled child rows are reused only within
		// the same group; getChildTypeCount returns the group count to match.
		return groupPosition;
	}

	@Override
	public int getChildTypeCount() {
		return getGroupCount();
	}

	@Override
	public void onClick(View v) {
		// Child and group checkboxes are told apart by view id; children carry their positions in
		// keyed tags and groups in the plain tag, and a group click toggles the group before
		// pushing its new state to all its children.
		int viewId = v.getId();
		if (viewId == IdRes.garbage_cleaner_item_garbage_child_checkbox) {
			int groupPosition = (Integer) v
					.getTag(IdRes.garbage_cleaner_item_garbage_group_checkbox);
			int childPosition = (Integer) v
					.getTag(IdRes.garbage_cleaner_item_garbage_child_checkbox);
			toggleChildChecked(groupPosition, childPosition);
		} else if (viewId == IdRes.garbage_cleaner_item_garbage_group_checkbox) {
			int groupPosition = (Integer) v.getTag();
			boolean isChecked = toggleGroupChecked(groupPosition);
			setChildrenChecked(groupPosition, isChecked);
		}
	}
}
