/*
 * Shows one category row per map in the list. Only the first key from each map's key iterator
 * counts, and five fixed key strings each pick an icon and a name. For the permission and
 * notification keys, the size of the mapped list is shown as a count; the other three keys hide
 * the count. setItems keeps the caller's list itself.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrelix.joymobileappmonitoring.DrawableRes;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.StringResourceIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DangerListAdapter extends BaseAdapter {

    private static final String TAG = DangerListAdapter.class.getSimpleName();

    /**
     * Starts as an empty list, but setItems may store null, which getCount and isEmpty treat as no
     * rows.
     */
    private List<Map<String, ArrayList>> items = new ArrayList<Map<String, ArrayList>>();

    /**
     * Has no null or range check, so it needs a listed position and a non-null list.
     */
    public Map<String, ArrayList> getItemMap (int i){
        return items.get(i);
    }
    /**
     * The list is stored by reference, so later edits to it are seen by getCount and getView.
     */
    public void setItems(List<Map<String, ArrayList>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemMap(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        DangerViewHolder holder;
        if(convertView == null) {
            holder = new DangerViewHolder(this);
            LayoutInflater li = LayoutInflater.from(viewGroup.getContext());
            convertView = li.inflate(LayoutIds.app_danger_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(IdRes.app_danger_list_item_icon);
            holder.name = (TextView) convertView.findViewById(IdRes.app_danger_list_item_name);
            holder.count = (TextView) convertView.findViewById(IdRes.app_danger_list_item_num);
            convertView.setTag(holder);
        } else {
            holder = (DangerViewHolder) convertView.getTag();
        }
        //fill content, only the first key of the map is shown
        Map<String, ArrayList> map = getItemMap(i);
        // For a HashMap, the first key the iterator yields does not follow insertion order, so a
        // map with one key keeps the row predictable.
        Set<String> stringSet = map.keySet();
        Log.d (TAG," key set size :" + stringSet.size ());
        Iterator<String> iterator = stringSet.iterator();
        // An empty map, or a key matching none of the five strings, leaves the recycled row's
        // previous icon, name and count in place.
        if (iterator.hasNext()){
            String typeName = iterator.next();
            Log.d (TAG," Constant name : " + typeName);
            if (typeName.equals ("app_danger_list_map_key_permission")){
                holder.icon.setImageDrawable(viewGroup.getContext().getResources().getDrawable(DrawableRes.app_danger_item_permission));
                holder.name.setText (viewGroup.getResources ().getString (StringResourceIds.app_danger_list_item_name_permission));
                ArrayList appList = map.get (typeName);
                // The count's visibility is set in every matched branch because a recycled row may
                // have hidden it. A list of 3 apps shows 3.
                holder.count.setVisibility (View.VISIBLE);
                holder.count.setText (String.valueOf (appList.size ()));
            } else if (typeName.equals ("app_danger_list_map_key_traffic")){
                holder.icon.setImageDrawable(viewGroup.getContext().getResources().getDrawable(DrawableRes.app_danger_item_traffic));
                holder.name.setText (viewGroup.getResources ().getString (StringResourceIds.app_danger_list_item_name_traffic));
                // Traffic, auto-start and electric rows show no count, so their lists are never
                // read here.
                holder.count.setVisibility (View.GONE);
            } else if (typeName.equals ("app_danger_list_map_key_autostart")){
                holder.icon.setImageDrawable(viewGroup.getContext().getResources().getDrawable(DrawableRes.app_danger_item_auto_start));
                holder.name.setText (viewGroup.getResources ().getString (StringResourceIds.app_danger_list_item_name_autostart));
                holder.count.setVisibility (View.GONE);
            } else if (typeName.equals ("app_danger_list_map_key_electric")){
                holder.icon.setImageDrawable(viewGroup.getContext().getResources().getDrawable(DrawableRes.app_danger_item_electric));
                holder.name.setText (viewGroup.getResources ().getString (StringResourceIds.app_danger_list_item_name_electric));
                holder.count.setVisibility (View.GONE);
            } else if (typeName.equals ("app_danger_list_map_key_notification")){
                holder.icon.setImageDrawable(viewGroup.getContext().getResources().getDrawable(DrawableRes.app_danger_item_notification));
                holder.name.setText (viewGroup.getResources ().getString (StringResourceIds.app_danger_list_item_name_notification));
                ArrayList appList = map.get (typeName);
                holder.count.setVisibility (View.VISIBLE);
                holder.count.setText (String.valueOf (appList.size ()));
            }
        }
        return convertView;
    }

    @Override
    public boolean isEmpty(){
        return items == null || items.isEmpty ();
    }
}
