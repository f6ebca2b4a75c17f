package com.telrelix.joymobileappmonitoring.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.telrelix.joymobileappmonitoring.traffic.AppMonitorHelper;

import java.util.List;

/**
 * Loads the five monitor counts without any status bar snapshot.
 */
public class MonitorDataLoader extends AsyncTaskLoader<List<Integer>> {

    public MonitorDataLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public List<Integer> loadInBackground() {
        return AppMonitorHelper.getNotificationStats(getContext(), null);
    }
}
