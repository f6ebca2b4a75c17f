/*
 * Shows a list of permissions. Each item is a map whose first key is a permission name and whose
 * value is the text to display. getView sets that text as the row name, then picks an icon and the
 * visibility of a tip view by comparing the key with seven known permission names. setData
 * replaces the list with the caller's own list, and a null list reads as empty in getCount and
 * isEmpty.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrelix.joymobileappmonitoring.DrawableRes;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class PermissionListAdapter extends BaseAdapter {

    /**
     * Each map is read only through its first key, so any further entries are not shown.
     */
    private ArrayList<Map<String, String>> permissions = new ArrayList<Map<String, String>>();

    public Map<String, String> getPermission(int position) {
        return permissions.get(position);
    }

    public void setData(ArrayList<Map<String, String>> list) {
        this.permissions = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return permissions == null ? 0 : permissions.size();
    }

    @Override
    public Object getItem(int position) {
        return getPermission(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PermissionListHolder holder;
        // The first inflation finds the views and stores them in the tag; recycled rows reuse
        // them.
        if(convertView == null) {
            holder = new PermissionListHolder(this);
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.show_permission_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(IdRes.show_permission_list_item_icon);
            holder.name = (TextView) convertView.findViewById(IdRes.show_permission_list_item_name);
            holder.tip = (TextView) convertView.findViewById(IdRes.show_permission_list_item_tip);
            convertView.setTag(holder);
        } else {
            holder = (PermissionListHolder) convertView.getTag();
        }

        Map<String, String> map = getPermission(position);
        Iterator<String> iterator = map.keySet().iterator();
        if(iterator.hasNext()) {

            // The key selects the icon, while the value becomes the visible name.
            String key = iterator.next();
            holder.name.setText(map.get(key));

            // The tip shows for READ_CONTACTS, WRITE_SMS and ACCESS_FINE_LOCATION and is hidden
            // for the other four. A key outside these seven sets only the name.
            if(key.equals("android.permission.CALL_PHONE")) {
                holder.icon.setImageDrawable(parent.getContext().getResources().getDrawable(DrawableRes.show_permission_call_phone));
                holder.tip.setVisibility(View.GONE);
            } else if(key.equals("android.permission.READ_CONTACTS")) {
                holder.icon.setImageDrawable(parent.getContext().getResources().getDrawable(DrawableRes.show_permission_read_contacts));
                holder.tip.setVisibility(View.VISIBLE);
            } else if(key.equals("android.permission.READ_CALL_LOG")) {
                holder.icon.setImageDrawable(parent.getContext().getResources().getDrawable(DrawableRes.show_permission_read_call_log));
                holder.tip.setVisibility(View.GONE);
            } else if(key.equals("android.permission.READ_SMS")) {
                holder.icon.setImageDrawable(parent.getContext().getResources().getDrawable(DrawableRes.show_permission_read_sms));
                holder.tip.setVisibility(View.GONE);
            } else if(key.equals("android.permission.WRITE_SMS")) {
                holder.icon.setImageDrawable(parent.getContext().getResources().getDrawable(DrawableRes.show_permission_write_sms));
                holder.tip.setVisibility(View.VISIBLE);
            } else if(key.equals("android.permission.ACCESS_FINE_LOCATION")) {
                holder.icon.setImageDrawable(parent.getContext().getResources().getDrawable(DrawableRes.show_permission_access_fine_location));
                holder.tip.setVisibility(View.VISIBLE);
            } else if(key.equals("android.permission.READ_PHONE_STATE")) {
                holder.icon.setImageDrawable(parent.getContext().getResources().getDrawable(DrawableRes.show_permission_read_phone_state));
                holder.tip.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    @Override
    public boolean isEmpty() {
        // A null list counts as empty, the same as a list of size zero.
        return permissions == null || permissions.isEmpty();
    }
}
