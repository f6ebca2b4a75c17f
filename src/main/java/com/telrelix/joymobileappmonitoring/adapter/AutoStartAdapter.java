/*
 * Feeds a list of AppListItem rows to a list view; each row shows the installed app's icon and
 * label, boot and background tags, and a collapsible action bar. The expanded list runs parallel
 * to apps: setApps resets it to one flag per app, toggleExpanded flips one flag and clears the
 * rest, and getView reads it by position to show the bar and pick the arrow. Each row's buttons
 * get a CloseAppClickListener and an AddWhiteClickListener. The latter edits apps and expanded
 * directly through their package-private access and then calls setApps again.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrelix.joymobileappmonitoring.DrawableRes;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.entity.AppListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the auto-start app list. expanded holds one expand flag per position, and after a
 * toggle at most one row is expanded.
 */
public class AutoStartAdapter extends BaseAdapter {
    private static final String TAG = AutoStartAdapter.class.getSimpleName();

    private PackageManager packageManager;
    /**
     * Starts empty, so getCount is 0 before setApps runs. setApps may set it to null, which
     * isEmpty treats as empty.
     */
    List<AppListItem> apps = new ArrayList<AppListItem>();
    /**
     * Must keep the same length as apps, because getView calls expanded.get(position) for every
     * shown row.
     */
    List<Boolean> expanded = new ArrayList<Boolean>();

    public AutoStartAdapter(Context context) {
        super();
        packageManager = context.getPackageManager();
    }


    /**
     * Returns two counts: apps started at boot first, apps started in the background second. An app can be counted in
     * both. A null or empty list gives [0, 0].
     */
    public List<Integer> getSummaryCounts(){
        int bootStartCount = 0;
        int backgroundStartCount = 0;

        List<Integer> count = new ArrayList<Integer> ();
        if (apps != null && !apps.isEmpty ()){
            for (AppListItem app : apps) {
                if (app.isBootStart()) {
                    bootStartCount++;
                }
                if(app.isBackgroundStart()){
                    backgroundStartCount++;
                }
            }
        }
        count.add (bootStartCount);
        count.add (backgroundStartCount);
        return count;
    }

    /**
     * Example: flags [false, true, false] with position 0 give [true, false, false], and with
     * position 1 give all false. A position at or past the size changes nothing. A negative
     * position matches no index, so it collapses every row. The view is redrawn in all cases.
     */
    public void toggleExpanded (final int position){
        if(expanded != null && position < expanded.size()) {
            for(int i = 0; i < expanded.size(); i++) {
                if (i == position) {
                    expanded.set(i, !expanded.get(i));
                } else {
                    if(expanded.get(i)) {
                        expanded.set(i, false);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }



    /**
     * Stores the caller's list itself and gives it one false flag per app, so getView can read
     * expanded by position.
     */
    public void setApps(List<AppListItem> apps) {
        this.apps = apps;
        expanded.clear();

        if(apps != null && apps.size() > 0) {
            for(int i = 0; i < apps.size(); i++) {
                expanded.add(false);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns null only when the list is null or empty. Otherwise an index outside the list makes
     * List.get throw.
     */
    public AppListItem getApp(int i) {
        return isEmpty() ? null : apps.get(i);
    }

    @Override
    public int getCount() {
        return isEmpty() ? 0 : apps.size();
    }

    @Override
    public Object getItem(int i) {
        return getApp(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change when a row is removed.
        return i;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final AutoStartViewHolder holder;
        // A recycled row keeps its holder in the view tag, so findViewById runs once per inflated
        // row.
        if(convertView == null) {
            holder = new AutoStartViewHolder(this);
            LayoutInflater li = LayoutInflater.from(viewGroup.getContext());
            convertView = li.inflate(LayoutIds.auto_startup_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(IdRes.auto_startup_list_item_icon);
            holder.name = (TextView) convertView.findViewById(IdRes.auto_startup_list_item_name);
            holder.autoTag = (TextView) convertView.findViewById(IdRes.auto_startup_list_item_app_auto);
            holder.backTag = (TextView) convertView.findViewById(IdRes.auto_startup_list_item_app_back);

            holder.closeTip = (TextView) convertView.findViewById(IdRes.auto_startup_list_item_close_tip);
            holder.arrow = (ImageView) convertView.findViewById(IdRes.auto_startup_list_item_arrow);

            holder.bottomView = (LinearLayout) convertView.findViewById(IdRes.auto_startup_list_item_bottom_view);
            holder.uninstallButton = (TextView) convertView.findViewById(IdRes.auto_startup_list_item_uninstalll);
            holder.addWhiteButton = (TextView) convertView.findViewById(IdRes.auto_startup_add_white);

            convertView.setTag(holder);
        } else {
            holder = (AutoStartViewHolder) convertView.getTag();
        }

        Context context = viewGroup.getContext();
        //fill content
        final AppListItem app = getApp(position);
        String packageName = app.getPackageName();

        try {
            // The package is looked up twice, once for the icon and once for the label. If it is
            // not installed, the catch shows the launcher icon and the raw package name.
            holder.icon.setImageDrawable(packageManager.getApplicationIcon (packageManager.getApplicationInfo (packageName, PackageManager.GET_META_DATA)));
            holder.name.setText(packageManager.getApplicationLabel (packageManager.getApplicationInfo (packageName,PackageManager.GET_META_DATA)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            holder.icon.setImageDrawable (context.getResources ().getDrawable(DrawableRes.ic_launcher));
            holder.name.setText(app.getPackageName());
        }

        // Both tags are set on every bind, since a recycled row may still carry the previous app's
        // visibility.
        if (app.isBootStart()){
            holder.autoTag.setVisibility (View.VISIBLE);
        } else {
            holder.autoTag.setVisibility (View.GONE);
        }
        if (app.isBackgroundStart()){
            holder.backTag.setVisibility (View.VISIBLE);
        } else {
            holder.backTag.setVisibility (View.GONE);
        }

        if (expanded.get (position)){
            holder.bottomView.setVisibility (View.VISIBLE);
            holder.arrow.setImageDrawable (viewGroup.getContext ().getResources ().getDrawable (DrawableRes.auto_start_up_arrow));
        } else {
            holder.bottomView.setVisibility (View.GONE);
            holder.arrow.setImageDrawable (viewGroup.getContext ().getResources ().getDrawable (DrawableRes.auto_start_down_arrow));
        }

        // New listeners are made on each bind and capture this row's app and position, so a
        // recycled view never acts on its earlier app.
        holder.uninstallButton.setOnClickListener(new CloseAppClickListener(this, app, context));
        holder.addWhiteButton.setOnClickListener (new AddWhiteClickListener (this, app, context, position));
        return convertView;
    }

    @Override
    public boolean isEmpty() {
        return apps == null || apps.isEmpty();
    }
}
