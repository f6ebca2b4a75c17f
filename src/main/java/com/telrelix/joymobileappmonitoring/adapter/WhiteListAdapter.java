/*
 * Lists apps by package name so they can be added to or removed from a white list. updateData sets
 * the package list together with listType and operation. Those two fields decide the button text
 * and which white-list flag each row's AppInfo carries. For each row, getView builds a fresh
 * AppInfo holding the package and app name, then attaches a new WhiteListClickListener to the
 * row's button; the listener reads the same two fields when tapped.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
import com.telrelix.joymobileappmonitoring.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 白名单 适配器
 */
public class WhiteListAdapter extends BaseAdapter {

    private List<String> packageNames = new ArrayList<String>();
    private PackageManager packageManager;

    /**
     * Package-private so WhiteListClickListener can read it at click time. The values 1, 2 and 6
     * each select one flag in getView.
     */
    int listType;//适配器类型
    /**
     * 0 shows the add text and sets the flag to 1. 1 shows the remove text and sets the flag to 0.
     * Any other value sets no button text.
     */
    int operation;//操作类型 删除/添加


    public WhiteListAdapter(Context context){
        packageManager = context.getPackageManager();
    }

    /**
     * Stores the caller's list object itself. A null list gives a count of 0.
     */
    public void updateData(List<String> packages, int listType, int operation) {
        this.packageNames = packages;
        this.listType = listType;
        this.operation = operation;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return packageNames == null ? 0 : packageNames.size();
    }

    @Override
    public Object getItem(int position) {
        return packageNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WhiteListViewHolder holder;
        AppInfo appInfo = null;
        if(convertView == null) {
            holder = new WhiteListViewHolder(this);
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.app_monitor_common_white_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(IdRes.app_monitor_common_white_list_item_icon);
            holder.name = (TextView) convertView.findViewById(IdRes.app_monitor_common_white_list_item_name);
            holder.addButton = (TextView) convertView.findViewById(IdRes.app_monitor_common_white_list_item_add);
            convertView.setTag(holder);
        } else {
            holder = (WhiteListViewHolder) convertView.getTag();
        }

        // A new AppInfo is built on each bind, so each listener gets its own object tied to this
        // row's package.
        appInfo = new AppInfo();
        String packageName = packageNames.get(position);
        appInfo.setPackageName(packageName);
        try {
            // If the package is not installed, both the row and the AppInfo fall back to the
            // package name, and the row shows the launcher icon.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            holder.icon.setImageDrawable(packageManager.getApplicationIcon(applicationInfo));
            String appName = packageManager.getApplicationLabel(applicationInfo).toString();
            holder.name.setText(appName);
            appInfo.setAppName(appName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            holder.icon.setImageDrawable(parent.getResources().getDrawable(DrawableRes.ic_launcher));
            holder.name.setText(packageName);
            appInfo.setAppName(packageName);
        }

        switch (operation) {
            case 0: //加号
                holder.addButton.setText(parent.getContext().getString(StringResourceIds.app_monitor_common_white_list_item_add_text));
                break;
            case 1: //减号
                holder.addButton.setText(parent.getContext().getString(StringResourceIds.app_monitor_common_white_list_item_remove_text));
                break;
        }

        // The flag is 1 when adding and 0 when removing (operation 1). For example, listType 2
        // with operation 0 sets the auto-start flag to 1. Other list types leave every flag
        // unset.
        switch(listType){
            case 1: //偷跑流量白名单
                appInfo.setTrafficWhite(operation != 1 ? 1 : 0);
                break;
            case 2: //自启动白名单
                appInfo.setAutoStartWhite(operation != 1 ? 1 : 0);
                break;
            case 6:
                appInfo.setNotificationWhite(operation != 1 ? 1 : 0);
                break;
        }


        // The listener is replaced on every bind, so a recycled row never keeps the listener for
        // the package it showed before.
        holder.addButton.setOnClickListener(new WhiteListClickListener(this, parent, appInfo, packageName));

        return convertView;
    }

}
