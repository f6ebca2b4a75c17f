/*
 * Handles the add-to-whitelist button of an auto-start row. onClick records the click with two
 * analytics calls and hands a minimal AppInfo to MonitoringService.addWhiteApp. It then shows a
 * success toast, removes the row from the AutoStartAdapter's shared list, and posts an
 * AutoStartFreshEvent so subscribers can refresh.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.entity.AppInfo;
import com.telrelix.joymobileappmonitoring.entity.AppListItem;
import com.telrelix.joymobileappmonitoring.event.AutoStartFreshEvent;
import com.telrelix.joymobileappmonitoring.service.MonitoringService;
import com.telrelix.joymobileappmonitoring.traffic.ToastHelper;

import java.util.HashMap;

class AddWhiteClickListener implements View.OnClickListener {

    final AutoStartAdapter adapter;

    AddWhiteClickListener (AutoStartAdapter adapter, final AppListItem app, Context context, int position){
        this.adapter = adapter;
        this.app = app;
        this.context = context;
        // The position is the one captured when getView bound this row. getView builds a new
        // listener on every bind, so it matches the row as it was last bound.
        this.position = position;
    }

    private final AppListItem app;

    private final Context context;

    private final int position;

    @Override
    public void onClick(View v) {
        HashMap<String, String> map = new HashMap<String, String> ();
        map.put("package_add_white_auto_start", app.getPackageName ());
        com.analytics.agent.Analytics.onEventWithParams (context, "btn_click_add_white_auto_start", map);
        com.google.analytics.tracking.android.EasyTracker tracker = com.google.analytics.tracking.android.EasyTracker.getInstance (context);
        tracker.send (MapBuilder
                .createEvent ("category_auto_start_page", "btn_click_add_white_auto_start", "PkgName:" + app.getPackageName (), null)
                .build ());

        // Only the name, the package and an auto-start flag of 1 are filled in before the entry is
        // passed on.
        AppInfo appInfo = new AppInfo ();
        appInfo.setAppName (app.getAppName ());
        appInfo.setPackageName (app.getPackageName ());
        appInfo.setAutoStartWhite (1);

        MonitoringService.addWhiteApp (context, appInfo, 2);

        ToastHelper.showToast (context, context.getResources ().getString (StringResourceIds.app_monitor_toast_add_white_success));

        Log.d ("test", "onEvent()->AutoStartFreshEvent:" + Thread.currentThread ().toString ());
        // Removes the item from the list that setApps stored, which is the caller's own list, so
        // later entries shift down by one. Removing index 1 of three apps leaves the third app at
        // index 1.
        adapter.apps.remove (position);
        adapter.expanded.set (position, false);
        // Passing the same list back clears expanded and refills it with one false per remaining
        // app. Every row ends collapsed and the view redraws.
        adapter.setApps (adapter.apps);
        de.greenrobot.event.EventBus.getDefault ().post (new AutoStartFreshEvent ());
    }
}
