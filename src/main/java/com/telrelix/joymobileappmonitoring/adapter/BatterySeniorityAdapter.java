/*
 * Lists AppUsage entries, each with an icon, a name, a usage share shown as percent or hours, a
 * progress bar and a close button. setItems must run before rows are shown. It gives unlabelled
 * entries a resource label and icon by their type, drops the ones it cannot name, and sets
 * totalHours. getView uses totalHours to choose between hours text with the close button and
 * percent text without it. The close button's KillAppClickListener opens the package's system
 * details screen.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrelix.joymobileappmonitoring.DrawableRes;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.stats.AppUsage;
import com.telrelix.joymobileappmonitoring.traffic.BatteryUtils;

import java.util.List;

public class BatterySeniorityAdapter extends BaseAdapter {
    private static final String TAG = BatterySeniorityAdapter.class.getSimpleName();

    private PackageManager packageManager;
    private List<AppUsage> items;
    /**
     * Any value above -1 selects hours mode. That includes 0, which shows zero hours on every row.
     * -1 or less selects percent mode.
     */
    private float totalHours;

    public BatterySeniorityAdapter(Context context) {
        super();
        packageManager = context.getPackageManager();
    }

    /**
     * Reads items directly, so it needs setItems to have run first; getCount is the member that
     * covers a null list.
     */
    public AppUsage getEntry(int i) {
        return items.get(i);
    }

    /**
     * Walks the list from the end so items.remove(i) shifts only entries already visited. With
     * three entries, removing index 2 leaves indices 0 and 1 where they were. The caller's list is
     * edited in place and then kept, and it must not be null.
     */
    public void setItems(Context context, List<AppUsage> items, final float totalHours) {
        for (int i = items.size() - 1; i >= 0; i--) {
            AppUsage appUsage = items.get(i);
            String label = appUsage.getLabel();
            // Only unlabelled entries are touched; an entry that already has a label keeps its
            // label and icon.
            if (label == null) {
                Drawable icon = appUsage.getIcon();
                switch (appUsage.getType()) {
                    case SCREEN:
                        label = context.getResources().getString(StringResourceIds.power_screen);
                        icon = context.getResources().getDrawable(DrawableRes.ic_settings_display);
                        break;
                    case PHONE:
                        label = context.getResources().getString(StringResourceIds.power_phone);
                        icon = context.getResources().getDrawable(DrawableRes.ic_settings_voice_calls);
                        break;
                    case WIFI:
                        label = context.getResources().getString(StringResourceIds.power_wifi);
                        icon = context.getResources().getDrawable(DrawableRes.ic_settings_wifi);
                        break;
                    case BLUETOOTH:
                        label = context.getResources().getString(StringResourceIds.power_bluetooth);
                        icon = context.getResources().getDrawable(DrawableRes.ic_settings_bluetooth);
                        break;
                    case CELL:
                        label = context.getResources().getString(StringResourceIds.power_cell);
                        icon = context.getResources().getDrawable(DrawableRes.ic_settings_cell_standby);
                        break;
                    case IDLE:
                        label = context.getResources().getString(StringResourceIds.power_idle);
                        icon = context.getResources().getDrawable(DrawableRes.ic_settings_phone_idle);
                        break;
                    case KERNEL:
                        label = context.getResources().getString(StringResourceIds.process_kernel_label);
                        icon = context.getResources().getDrawable(DrawableRes.ic_power_system);
                        break;
                    case MEDIASERVER:
                        label = context.getResources().getString(StringResourceIds.process_mediaserver_label);
                        icon = context
                                .getResources().getDrawable(DrawableRes.ic_power_system);
                        break;
                    default:
                        break;
                }
                // A type outside the switch leaves label null, so the entry is removed. For a
                // named entry, a missing icon falls back to the default activity icon.
                if (label != null) {
                    appUsage.setLabel(label);
                    if (icon == null) {
                        icon = context.getPackageManager().getDefaultActivityIcon();
                    }
                    appUsage.setIcon(icon);
                } else {
                    items.remove(i);
                }
            }
        }
        this.items = items;
        this.totalHours = totalHours;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return getEntry(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        BatteryViewHolder holder;

        // Views are found once per inflated row and reused through the tag.
        if (convertView == null) {
            holder = new BatteryViewHolder(this);
            LayoutInflater li = LayoutInflater.from(viewGroup.getContext());
            convertView = li.inflate (LayoutIds.battery_seniority_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(IdRes.battery_seniority_list_item_icon);
            holder.name = (TextView) convertView.findViewById(IdRes.battery_seniority_list_item_name);
            holder.percent = (TextView) convertView.findViewById(IdRes.battery_seniority_list_item_percent);
            holder.progress = (ProgressBar) convertView.findViewById(IdRes.battery_seniority_list_item_progressbar);
            holder.closeAppButton = (ImageView) convertView.findViewById(IdRes.battery_seniority_list_item_close_app);
            convertView.setTag(holder);
        } else {
            holder = (BatteryViewHolder) convertView.getTag();
        }

        AppUsage app = getEntry(i);

        try {
            // The installed package's icon is preferred. The entry's own label wins over the
            // package label unless it is null or blank.
            ApplicationInfo appInfo =  packageManager.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Drawable icon = packageManager.getApplicationIcon(appInfo);
            holder.icon.setImageDrawable (icon);
            if (app.getLabel () != null && !app.getLabel ().trim ().equals ("")) {
                holder.name.setText(app.getLabel());
            } else {
                holder.name.setText (packageManager.getApplicationLabel(appInfo).toString ());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, the icon and label stored on the entry are shown,
            // such as those setItems assigned to unlabelled types.
            holder.icon.setImageDrawable(app.getIcon ());
            holder.name.setText(app.getLabel ());
            Log.d (TAG, " Name not found packageName: " + app.getPackageName () + " , name: " + app.getLabel ());
            e.printStackTrace();
        }

        // getPercent is read as a percentage of the total, from 0 to 100.
        final double percentOfTotal = app.getPercent();
        // Hours mode example: totalHours 8 and 25 percent give 8 * 25 / 100 = 2 hours passed to
        // formatDecimal. The close button is shown only in this mode.
        if (totalHours > -1) {
            // The logged product is not yet divided by 100: 8 hours and 25 percent log 200.
            Log.d (TAG, " percentOfTotal :" + percentOfTotal + " mTotalHours : " + totalHours + " format : " + totalHours * percentOfTotal);
            holder.percent.setText(viewGroup.getContext().getResources().getString(StringResourceIds.battery_seniority_list_item_percent_and_hour_text, BatteryUtils.formatDecimal(totalHours * percentOfTotal / 100.0d)));
            holder.closeAppButton.setVisibility(View.VISIBLE);
        } else {
            holder.percent.setText (viewGroup.getContext ().getResources ().getString (StringResourceIds.battery_seniority_list_item_percent_text, BatteryUtils.formatPercent(percentOfTotal)));
            holder.closeAppButton.setVisibility(View.GONE);
        }

        // The cast truncates, so 37.9 percent fills the bar to 37.
        holder.progress.setProgress((int) percentOfTotal);
        // The listener is attached on every bind, including in percent mode where the button is
        // hidden.
        holder.closeAppButton.setOnClickListener(new KillAppClickListener(this, viewGroup, app));
        return convertView;
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }
}
