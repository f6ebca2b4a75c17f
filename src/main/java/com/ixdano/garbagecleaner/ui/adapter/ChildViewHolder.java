/*
 * Caches the views of one child row so bindChildView and updateChildCheckBox can reach them
 * through the row's tag.
 */
package com.ixdano.garbagecleaner.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ChildViewHolder {
	final GarbageExpandableAdapter outer;

	ChildViewHolder(GarbageExpandableAdapter outer) {
		this.outer = outer;
	}

	public ImageView icon;
	public TextView title;
	public TextView size;
	public CheckBox checkBox ;
}
