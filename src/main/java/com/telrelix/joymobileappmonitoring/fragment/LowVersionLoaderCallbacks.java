/*
 * Loader callbacks for the older notification page. LowVersionNotificationLoader is built from the
 * activity alone, with no notification array from a broadcast. When results arrive, a new adapter
 * is built and set on the list, and refreshHeader redraws the ring, the count and the top-app
 * area.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.adapter.NotificationListAdapter;
import com.telrelix.joymobileappmonitoring.entity.NotificationInfo;
import com.telrelix.joymobileappmonitoring.loader.LowVersionNotificationLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class LowVersionLoaderCallbacks implements LoaderCallbacks<List<Map<String, ArrayList<NotificationInfo>>>> {

    final LowVersionNotificationFragment fragment;

    LowVersionLoaderCallbacks(LowVersionNotificationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public Loader<List<Map<String, ArrayList<NotificationInfo>>>> onCreateLoader(int id, Bundle args) {
        // Unlike on the newer page, no loading view is shown while this loader runs.
        return new LowVersionNotificationLoader(fragment.getActivity());
    }

    public void onDataLoaded(
            Loader<List<Map<String, ArrayList<NotificationInfo>>>> loader, 
            List<Map<String, ArrayList<NotificationInfo>>> data) {
        // A fresh adapter is built on each load; refreshHeader reads its count and top-app
        // summary, so the adapter must be set first.
        fragment.adapter = new NotificationListAdapter(fragment.getActivity());
        fragment.adapter.setData(data);
        fragment.listView.setAdapter(fragment.adapter);
        Log.d(LowVersionNotificationFragment.TAG, " custom getListCount : " + fragment.adapter.getCount());
        fragment.refreshHeader();
    }

    public void onLoaderReset(
            Loader<List<Map<String, ArrayList<NotificationInfo>>>> loader) {
        
    }

    @Override
    public void onLoadFinished(Loader<List<Map<String, ArrayList<NotificationInfo>>>> listLoader, List<Map<String, ArrayList<NotificationInfo>>> listLoadData) {
        onDataLoaded(listLoader, listLoadData);
    }
}
