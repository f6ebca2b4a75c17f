/*
 * Loader callbacks for the newer notification page. Creating the loader hides the list behind the
 * loading view and hands NotificationLoader2 the notification array last stored on the fragment.
 * When results arrive, a fresh adapter is built and attached, and updateView redraws the header
 * and the empty state.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.adapter.NotificationListAdapter;
import com.telrelix.joymobileappmonitoring.entity.NotificationInfo;
import com.telrelix.joymobileappmonitoring.loader.NotificationLoader2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class HighVersionLoaderCallbacks implements LoaderCallbacks<List<Map<String, ArrayList<NotificationInfo>>>> {

    final HighVersionNotificationFragment fragment;

    HighVersionLoaderCallbacks(HighVersionNotificationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public Loader<List<Map<String, ArrayList<NotificationInfo>>>> onCreateLoader(int id, Bundle args) {
        fragment.setListVisible(false);
        // The array is read when the loader is created, so the receiver must store it before
        // calling restartLoader.
        return new NotificationLoader2(fragment.getActivity(), fragment.activeNotifications);
    }

    public void onDataLoaded(
            Loader<List<Map<String, ArrayList<NotificationInfo>>>> loader, 
            List<Map<String, ArrayList<NotificationInfo>>> data) {
        fragment.setListVisible(true);
        // A new adapter on each load replaces the old one, including one that
        // CleanAllClickListener emptied.
        fragment.adapter = new NotificationListAdapter(fragment.getActivity());
        fragment.adapter.setData(data);
        fragment.listView.setAdapter(fragment.adapter);
        Log.d(HighVersionNotificationFragment.TAG, " custom getListCount : " + fragment.adapter.getCount());
        fragment.updateView();
    }

    public void onLoaderReset(Loader<List<Map<String, ArrayList<NotificationInfo>>>> loader) {

    }

    /**
     * Framework entry point; all the work is in onDataLoaded.
     */
    public void onLoadFinished(Loader<List<Map<String, ArrayList<NotificationInfo>>>> listLoader, List<Map<String, ArrayList<NotificationInfo>>> listLoadData) {
        onDataLoaded(listLoader, listLoadData);
    }
}
