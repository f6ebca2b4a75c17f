/*
 * Feeds the fragment's auto-start loader into its list. onCreateLoader builds an AutoStartLoader,
 * and onLoadFinished casts the result and passes it to onAutoStartLoaded, which rebuilds the
 * adapter and refreshes the header counts.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.telrelix.joymobileappmonitoring.adapter.AutoStartAdapter;
import com.telrelix.joymobileappmonitoring.loader.AutoStartLoader;

import java.util.List;

class AutoStartLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks {
    final AutoStartupFragment fragment;

    AutoStartLoaderCallbacks(AutoStartupFragment autostartupfragment) {
        fragment = autostartupfragment;
    }

    /**
     * The adapter must be assigned before refreshCounts, which reads its summary counts. The list
     * is also kept on the fragment so the sort listeners can reorder it.
     */
    public void onAutoStartLoaded(Loader loader, List list) {
        fragment.adapter = new AutoStartAdapter(fragment.getActivity());
        fragment.autoStartApps = list;
        fragment.adapter.setApps(list);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.refreshCounts();
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new AutoStartLoader(fragment.getActivity());
    }

    @Override
    public void onLoadFinished(Loader loader, Object obj) {
        onAutoStartLoaded(loader, (List) obj);
    }
}
