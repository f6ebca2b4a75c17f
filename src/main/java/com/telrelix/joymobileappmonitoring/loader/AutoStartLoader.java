/*
 * Runs InstalledAppScanner.getAppInfos off the main thread and hands its list to the loader's
 * callbacks. onStartLoading forces a fresh scan each time the loader starts, and no earlier result
 * is kept.
 */
package com.telrelix.joymobileappmonitoring.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.telrelix.joymobileappmonitoring.entity.AppListItem;
import com.telrelix.joymobileappmonitoring.traffic.InstalledAppScanner;

import java.util.List;

/**
 * Loads the installed apps that start at boot or in the background.
 */
public class AutoStartLoader extends AsyncTaskLoader<List<AppListItem>> {

    public AutoStartLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public List<AppListItem> loadInBackground() {
        return InstalledAppScanner.getAppInfos(getContext());
    }
}
