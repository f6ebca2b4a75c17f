/*
 * Passes the array given at construction to AppMonitorHelper.getNotificationStats on a background
 * thread, and forces a fresh load every time the loader starts.
 */
package com.telrelix.joymobileappmonitoring.loader;

import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.AsyncTaskLoader;

import com.telrelix.joymobileappmonitoring.traffic.AppMonitorHelper;

import java.util.List;

/**
 * Loads the five monitor counts, taking the given active notifications into account.
 */
public class NotificationLoader extends AsyncTaskLoader<List<Integer>> {

    /**
     * Kept as given and reused on every reload; may be null, as MonitorDataLoader passes.
     */
    private StatusBarNotification[] notifications;

    public NotificationLoader(Context context, StatusBarNotification[] notifications) {
        super(context);
        this.notifications = notifications;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public List<Integer> loadInBackground() {
        return AppMonitorHelper.getNotificationStats(getContext(), notifications);
    }
}
