/*
 * Handles long presses on the garbage list. It converts the flat row position into a packed
 * group/child position. For a child of group 0, it reads that row's package name from the
 * adapter's child cursor and shows a dialog for adding the package to the white list.
 */
package com.ixdano.garbagecleaner.ui.fragment;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import org.holoeverywhere.widget.ExpandableListView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final MainFragment fragment;
	
	ItemLongClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		long pos = fragment.garbageList.getExpandableListPosition(position);
		// Type 1 is the child type of a packed position. Group headers fall through to return
		// false, which leaves the long press unconsumed.
		int type = ExpandableListView.getPackedPositionType(pos);
		
		// only children of the RAM group can be long-clicked
		if (type == 1) {
			int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
			int childPosition = ExpandableListView.getPackedPositionChild(pos);
			
			switch(groupPosition) {
			case 0:
				
				Cursor cursor = fragment.garbageAdapter.getChildCursor(groupPosition, childPosition);
				String packageName = cursor.getString(cursor
						.getColumnIndex("packageName"));
				
				AddToWhiteListDialogFragment dialog = AddToWhiteListDialogFragment.newInstance(packageName, 
						new WhiteListAddListener(this, packageName));
				
				
				dialog.show(fragment.getChildFragmentManager(), AddToWhiteListDialogFragment.TAG);
				
				return true;
			}
		}
		
		return false;
	}

}
