/*
 * Per-row view cache for WhiteListAdapter: the row's icon, title and action button, stored as the
 * row view's tag.
 */
package com.ixdano.garbagecleaner.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public ImageView icon;
	public TextView title;
	public TextView button;
	final WhiteListAdapter adapter;

	ViewHolder(WhiteListAdapter adapter) {
		this.adapter = adapter;
	}
}
