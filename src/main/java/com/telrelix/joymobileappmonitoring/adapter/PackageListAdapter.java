/*
 * Lists packages, each with its icon, label and a count. Each item is a map whose first key is a
 * package name; the size of that key's value list is the count. The icon and label come from
 * PackageManager, falling back to the launcher icon and the raw name when the package is not
 * installed. setItems copies the entries into the adapter's own list.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PackageListAdapter extends BaseAdapter {

    private PackageManager packageManager;
    private List<Map<String, List<String>>> items = new ArrayList<Map<String, List<String>>>();


    public PackageListAdapter(Context context) {
        super();
        packageManager = context.getPackageManager();
    }


    public Map<String, List<String>> getItemMap (int i){
        return items.get(i);
    }

    /**
     * Clears and then copies, so a null or empty argument leaves no rows. The maps themselves are
     * shared, not copied.
     */
    public void setItems(List<Map<String, List<String>>> items) {
        this.items.clear();
        if (items != null && !items.isEmpty ()){
            this.items.addAll (items);
        }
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
        PackageViewHolder holder;
        if(convertView == null) {
            holder = new PackageViewHolder(this);
            LayoutInflater li = LayoutInflater.from(viewGroup.getContext());
            convertView = li.inflate(LayoutIds.ad_features_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(IdRes.ad_features_list_item_icon);
            holder.name = (TextView) convertView.findViewById(IdRes.ad_features_list_item_name);
            holder.count = (TextView) convertView.findViewById(IdRes.ad_features_list_item_num);
            convertView.setTag(holder);
        } else {
            holder = (PackageViewHolder) convertView.getTag();
        }

        //fill content, only the first key of the map is shown
        Map<String, List<String>> map = getItemMap(i);
        // Only the first key is read, so a map with one entry gives a predictable row. An empty
        // map leaves the recycled row unchanged.
        Set<String> keySet = map.keySet();
        Iterator<String> iterator = keySet.iterator();
        if (iterator.hasNext()){
            String packageName = iterator.next();
            try {
                // A package that is not installed throws NameNotFoundException, which is handled
                // below by showing the launcher icon and the package name.
                ApplicationInfo appInfo = packageManager.getApplicationInfo (packageName, PackageManager.GET_META_DATA);
                Drawable icon=packageManager.getApplicationIcon(appInfo);
                holder.icon.setImageDrawable(icon);
                String appName=packageManager.getApplicationLabel(appInfo).toString();
                holder.name.setText(appName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                holder.icon.setImageDrawable(viewGroup.getContext().getResources().getDrawable(DrawableRes.ic_launcher));
                holder.name.setText(packageName);
            }
            // The count is the size of the list under that key: a package mapped to four strings
            // shows 4.
            holder.count.setText(String.valueOf(map.get(packageName).size()));
        }

        return convertView;
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }
}
