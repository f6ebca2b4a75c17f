/*
 * Forwards each child-row click in the garbage list to the fragment's adapter by group and child
 * position, and returns true so the list treats the click as handled.
 */
package com.ixdano.garbagecleaner.ui.fragment;

import android.view.View;

import org.holoeverywhere.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final MainFragment fragment;
	
	ChildClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		fragment.garbageAdapter.handleChildClick(groupPosition, childPosition);
		
		return true;
	}

}
