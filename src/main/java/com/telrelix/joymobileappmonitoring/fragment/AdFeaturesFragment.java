/*
 * Connects the list to AdFeaturesLoaderCallbacks through the fragment's LoaderManager.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

/**
 * Lists the installed apps that carry ad components, filled by AdFeaturesLoaderCallbacks.
 */
public class AdFeaturesFragment extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses a loader already registered under 10 instead of starting another load.
        getLoaderManager().initLoader(10, null, new AdFeaturesLoaderCallbacks(this));
    }
}
