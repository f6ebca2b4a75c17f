/*
 * Holds one More-list row's icon, title and alert-dot views for reuse by getView.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final MoreAdapter adapter;
	
	ViewHolder(MoreAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView iconView;
	TextView titleView;
	ImageView dotView;
}
