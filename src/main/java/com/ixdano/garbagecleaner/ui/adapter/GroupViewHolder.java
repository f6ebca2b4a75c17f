/*
 * Caches the views of one group row; newGroupView stores it as the row's tag so bindGroupView and
 * updateGroupCheckBox can reach them.
 */
package com.ixdano.garbagecleaner.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.holoeverywhere.widget.ProgressBar;

final class GroupViewHolder {
	final GarbageExpandableAdapter outer ;
	GroupViewHolder(GarbageExpandableAdapter outer){
		this.outer = outer ;
	}
	
	public ImageView icon ;
	public TextView title ;
	public TextView size ;
	public ImageView indicator ;
	public ProgressBar progress ;
	public CheckBox checkBox ;
	
	
}
