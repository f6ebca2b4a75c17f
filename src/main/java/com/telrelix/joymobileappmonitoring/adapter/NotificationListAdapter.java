/*
 * Lists one row per package. Each data item is a map whose first key is a package name and whose
 * value holds that package's notifications. getView turns the key into the app's label and icon,
 * falling back to the raw name and the launcher icon. It also shows the notification count and,
 * when it is above zero, the flagged count. getTopAppSummary scans the same data to report the
 * package with the most notifications and the flagged total. setData swaps in the caller's list,
 * and a null list reads as empty in getCount and isEmpty.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
import android.os.Build;
import com.telrelix.joymobileappmonitoring.entity.NotificationInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NotificationListAdapter extends BaseAdapter {

    /**
     * After setData this field holds the caller's list object itself, not a copy.
     */
    private List<Map<String, ArrayList<NotificationInfo>>> data = new ArrayList<Map<String, ArrayList<NotificationInfo>>>();
    private PackageManager packageManager;

    public NotificationListAdapter(Context context){
        packageManager = context.getPackageManager();
    }

    private static final String TAG = NotificationListAdapter.class.getSimpleName();

    public Map<String, ArrayList<NotificationInfo>> getItemMap(int position) {
        return data.get(position);
    }

    public void setData(List<Map<String, ArrayList<NotificationInfo>>> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    /**
     * Returns {package name, flagged count}. The name belongs to the package with the largest
     * list. The strict > keeps the earliest package on a tie, and the name stays "" when the data,
     * or every list in it, is empty. The flagged count sums over all packages with no API-level
     * check. Example: a with 3 items (1 flagged) and b with 3 items (2 flagged) gives {"a", "3"}.
     */
    public String[] getTopAppSummary(){
        String packageName = "";
        int interceptNum = 0;
        if(data != null && data.size() > 0) {

            int totalMax = 0;
            for(int i=0; i<data.size(); i++) {
                Map<String, ArrayList<NotificationInfo>> map = data.get(i);
                Iterator<String> iterator = map.keySet().iterator();
                if(iterator.hasNext()) {
                    String tmpName = iterator.next();
                    ArrayList<NotificationInfo> list = map.get(tmpName);
                    for(NotificationInfo item : list) {
                        if(item.isFlagged())
                            interceptNum ++;
                    }
                    int total = list.size();
                    if(total > totalMax) {
                        totalMax = list.size();
                        packageName = tmpName;
                    }
                }
            }
        }
        return new String[]{ packageName, String.valueOf(interceptNum)};
    }

    @Override
    public int getCount() {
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

        Log.d(TAG, " NotificationListAdapter getView !");
        NotificationListHolder holder;
        // Views are looked up and stored in the tag only on the first inflation; recycled rows
        // reuse the holder.
        if(convertView == null) {
            holder = new NotificationListHolder(this);
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.notification_intercept_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(IdRes.notification_intercept_list_item_icon);
            holder.name = (TextView) convertView.findViewById(IdRes.notification_intercept_list_item_name);
            holder.interceptNum = (TextView) convertView.findViewById(IdRes.notification_intercept_list_item_intercept_num);
            holder.totalNum = (TextView) convertView.findViewById(IdRes.notification_intercept_list_item_total_num);
            convertView.setTag(holder);

        } else {
            holder = (NotificationListHolder) convertView.getTag();
        }

        Map<String, ArrayList<NotificationInfo>> map = getItemMap(position);
        Iterator<String> iterator = map.keySet().iterator();
        if(iterator.hasNext()) {

            String packageName = iterator.next();
            try {
                // The label and icon come from the installed app. If the app is not found, the row
                // falls back to the package name and the launcher icon.
                ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                holder.icon.setImageDrawable(packageManager.getApplicationIcon(appInfo));
                holder.name.setText(packageManager.getApplicationLabel(appInfo).toString());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                holder.icon.setImageDrawable(parent.getContext().getResources().getDrawable(DrawableRes.ic_launcher));
                holder.name.setText(packageName);
            }

            ArrayList<NotificationInfo> list = map.get(packageName);

            int interceptNum = 0;
            // Flagged entries are counted only on API 18 or later, so on older devices the
            // intercept text stays hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                for (NotificationInfo item : list) {
                    if (item.isFlagged())
                        interceptNum ++;
                }
            }

            if(interceptNum > 0){
                holder.interceptNum.setVisibility(View.VISIBLE);
                holder.interceptNum.setText(parent.getContext().getResources()
                        .getString(StringResourceIds.notification_intercept_list_item_intercept_num_text, interceptNum));
            } else {
                holder.interceptNum.setVisibility(View.GONE);
            }
            // The total is the full list size, whether or not the entries are flagged.
            holder.totalNum.setText(String.valueOf(list.size()));
        }



        return convertView;
    }

    @Override
    public boolean isEmpty() {
        // A null list reads as empty, the same as a list of size zero.
        return data == null || data.isEmpty();
    }
}
