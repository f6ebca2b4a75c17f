/*
 * Adapts a list of maps, one per row of the more list, into rows that show an icon, a title and an
 * optional alert dot. Each row needs the keys icon_id (Integer), title (String) and dot (Boolean),
 * and each row view keeps a ViewHolder in its tag so reused views skip the view lookups.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdano.phoneguard.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MoreAdapter extends BaseAdapter {
	final MoreFragment owner;
	private List<? extends Map<String, ?>> data = new ArrayList<Map<String, ?>>();
	
	public MoreAdapter(MoreFragment owner, List<? extends Map<String, ?>> data) {
		this.owner = owner;
		this.data = data;
	}
	
	public Map<String, Object> getItemMap(int position) {
		// Unchecked cast; the maps are filled with Object values by MoreFragment.
		return (Map<String, Object>) data.get(position);
	}
	
	@Override
	public int getCount() {
		// A null list gives an empty list view instead of throwing.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemMap(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Map<String, Object> item;
		
		if (convertView == null) {
			holder = new ViewHolder(this);
			// Views are looked up only when a new row is inflated; reused rows get their holder
			// back from the tag.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.phone_guard_item_more, null);
			
			holder.iconView = (ImageView) convertView.findViewById(R.id.phone_guard_item_more_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.phone_guard_item_more_title);
			holder.dotView = (ImageView) convertView.findViewById(R.id.phone_guard_item_alert_dot);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		item = getItemMap(position);
		
		// Unboxing throws NullPointerException if a map lacks icon_id or dot, so every map must
		// hold all three keys.
		int icon_id = (Integer) item.get("icon_id");
		holder.iconView.setBackgroundResource(icon_id);
		
		String title = (String) item.get("title");
		holder.titleView.setText(title);
		
		boolean dot = (Boolean) item.get("dot");
		if (dot) {
			holder.dotView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps row layout the same whether or not the dot shows.
			holder.dotView.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

}
