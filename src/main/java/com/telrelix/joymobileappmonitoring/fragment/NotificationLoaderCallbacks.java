/*
 * Bridges loader 136 of MonitorFragment. onCreateLoader builds a NotificationLoader from the
 * fragment's activeNotifications as they are at that moment. When the load finishes, its list of
 * counts goes to showCounts for the four tiles and then to showResult for the header.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.telrelix.joymobileappmonitoring.loader.NotificationLoader;

import java.util.List;

class NotificationLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks {
    final MonitorFragment fragment;

    NotificationLoaderCallbacks(MonitorFragment monitorfragment) {
        fragment = monitorfragment;
    }

    public void onNotificationsLoaded(Loader loader, List list) {
        fragment.showCounts(list);
        fragment.showResult(list);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The array is read only when the loader is created. Notifications stored later take
        // effect only after the loader is restarted.
        return new NotificationLoader(fragment.getActivity(), fragment.activeNotifications);
    }

    @Override
    public void onLoadFinished(Loader loader, Object obj) {
        onNotificationsLoaded(loader, (List) obj);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }
}
