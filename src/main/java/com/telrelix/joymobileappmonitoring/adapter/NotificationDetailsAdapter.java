/*
 * Feeds an expandable list whose groups are package names and whose children are that package's
 * NotificationInfo entries. setData flattens a list of single-key maps into two parallel lists,
 * groupNames and childLists, which stay in step so that index i of one matches index i of the
 * other. Group rows show the raw package name. Child rows show the app icon from the
 * PackageManager, the title, the content, and an intercept tag for flagged entries. Ids are plain
 * positions and are declared unstable, and child rows cannot be selected.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrelix.joymobileappmonitoring.DrawableRes;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import android.os.Build;
import com.telrelix.joymobileappmonitoring.entity.NotificationInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 通知详情 适配器
 */
public class NotificationDetailsAdapter extends BaseExpandableListAdapter {

    private List<String> groupNames = new ArrayList<String>();
    /**
     * Runs parallel to groupNames. An entry is null when a map held no list for its key.
     */
    private List<List<NotificationInfo>> childLists = new ArrayList<List<NotificationInfo>>();
    private PackageManager packageManager;

    public NotificationDetailsAdapter(Context context){
        packageManager = context.getPackageManager();
    }

    /**
     * Replaces the groups, so a null or empty argument empties the list. Each map adds only its
     * first key, and an empty map adds nothing.
     */
    public void setData(List<Map<String, List<NotificationInfo>>> packages) {

        groupNames.clear();
        childLists.clear();
        if(packages != null && !packages.isEmpty()) {
            for(Map<String, List<NotificationInfo>> map : packages) {
                Iterator<String> iterator = map.keySet().iterator();
                if(iterator.hasNext()) {
                    String packageName = iterator.next();
                    groupNames.add(packageName);
                    // Which key counts as first depends on the map's own iteration order.
                    childLists.add(map.get(packageName));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childLists.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        NotificationDetailsChildHolder holder;
        // A recycled row already carries its holder in the tag, so the view lookups run only on
        // the first inflation.
        if(convertView == null) {
            holder = new NotificationDetailsChildHolder(this);
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.notification_details_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(IdRes.notification_details_list_item_icon);
            holder.title = (TextView) convertView.findViewById(IdRes.notification_details_list_item_title);
            holder.content = (TextView) convertView.findViewById(IdRes.notification_details_list_item_content);
            holder.interceptTag = (TextView) convertView.findViewById(IdRes.notification_details_list_item_intercept_tag);
            convertView.setTag(holder);
        } else {
            holder = (NotificationDetailsChildHolder) convertView.getTag();
        }

        NotificationInfo item = childLists.get(groupPosition).get(childPosition);
        try {
            // Looks up the package to get its icon. If the package is not installed,
            // NameNotFoundException is caught and the launcher icon is used instead.
            ApplicationInfo appInfo = packageManager.getApplicationInfo(item.getPackageName(), PackageManager.GET_META_DATA);
            holder.icon.setImageDrawable(packageManager.getApplicationIcon(appInfo));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            holder.icon.setImageDrawable(parent.getContext().getResources().getDrawable(DrawableRes.ic_launcher));
        }
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getContent());

        // The tag shows only for flagged entries on API 18 (JELLY_BEAN_MR2) or later. In every
        // other case it is set to GONE, which also clears it on a recycled row.
        if(item.isFlagged() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            holder.interceptTag.setVisibility(View.VISIBLE);
        } else {
            holder.interceptTag.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero. Example: setData with [{a:[n1,n2]}, {}, {b:null}]
        // gives groups a and b, with 2 and 0 children.
        return childLists.get(groupPosition) == null ? 0 : childLists.get(groupPosition).size() ;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupNames == null ? 0 : groupNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, which is why hasStableIds returns false: the ids shift whenever
        // setData changes the order of the groups.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        NotificationDetailsGroupHolder holder;
        if (convertView == null) {
            holder = new NotificationDetailsGroupHolder(this);
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.notification_details_expandable_group_view, null);
            holder.title = (TextView) convertView.findViewById(IdRes.notification_details_expandable_group_title);
            convertView.setTag(holder);
        } else {
            holder = (NotificationDetailsGroupHolder) convertView.getTag();
        }

        holder.title.setText(groupNames.get(groupPosition));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
