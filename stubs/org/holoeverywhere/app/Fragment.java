// Stand-in for HoloEverywhere's Fragment: a support Fragment whose onCreateView gets a Holo LayoutInflater.
package org.holoeverywhere.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;

import org.holoeverywhere.LayoutInflater;

public class Fragment extends android.support.v4.app.Fragment {

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(LayoutInflater.from(inflater.getContext()), container, savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public ActionBar getSupportActionBar() {
        return getActivity() instanceof Activity ? ((Activity) getActivity()).getSupportActionBar() : null;
    }

    public Context getSupportActionBarContext() {
        android.app.ActionBar actionBar = getActivity().getActionBar();
        return actionBar == null ? getActivity() : actionBar.getThemedContext();
    }
}
