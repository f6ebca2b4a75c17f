/*
 * Handles the uninstall button of an auto-start row. After two analytics calls, it opens the
 * system details screen for the row's package through SettingsHelper.openAppDetails.
 */
package com.telrelix.joymobileappmonitoring.adapter;

import android.content.Context;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.telrelix.joymobileappmonitoring.entity.AppListItem;
import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;

import java.util.HashMap;

class CloseAppClickListener implements View.OnClickListener {

    final AutoStartAdapter adapter;

    CloseAppClickListener (AutoStartAdapter adapter, final AppListItem app, Context context){
        this.adapter = adapter;
        this.app = app;
        this.context = context;
    }

    private final AppListItem app;

    private final Context context;

    @Override
    public void onClick(View v) {
        // Both calls below receive the package name before the app details open: once under the key
        // package_close_app_auto_start and once in the "PkgName:" label.
        HashMap<String, String> map = new HashMap<String, String> ();
        map.put("package_close_app_auto_start", app.getPackageName ());
        com.analytics.agent.Analytics.onEventWithParams (context, "btn_click_close_app_auto_start", map);
        com.google.analytics.tracking.android.EasyTracker tracker = com.google.analytics.tracking.android.EasyTracker.getInstance (context);
        tracker.send (MapBuilder
                .createEvent ("category_auto_start_page", "btn_click_close_app_auto_start", "PkgName:" + app.getPackageName (), null)
                .build ());

        // No row is removed here, unlike in AddWhiteClickListener, so the adapter's list and
        // expanded flags stay as they are.
        SettingsHelper.openAppDetails(context, app.getPackageName ());

    }
}
