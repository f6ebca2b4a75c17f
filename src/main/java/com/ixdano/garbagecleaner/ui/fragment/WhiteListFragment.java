/*
 * Shows installed packages from a cursor loader, filtered by listType. onCreate reads the type,
 * onViewCreated binds the views and creates an adapter with no cursor, and onActivityCreated
 * starts loader 0. Its callbacks hide the list while loading and hand the finished cursor to the
 * adapter. Because onActivityCreated follows onViewCreated, the adapter exists before any cursor
 * arrives.
 */
package com.ixdano.garbagecleaner.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixdano.garbagecleaner.IdRes;
import com.ixdano.garbagecleaner.LayoutRes;
import com.ixdano.garbagecleaner.ui.adapter.WhiteListAdapter;

public class WhiteListFragment extends Fragment {

	public static final String TAG = WhiteListFragment.class.getSimpleName();
	
	private ListView whiteListView = null;
	private View emptyView = null;
	private View loadingView = null;
	/**
	 * Defaults to 1 when there are no arguments. The loader callbacks select rows with
	 * isInWhiteList = 0 for type 1 and isInWhiteList = 1 for type 0.
	 */
	int listType = 1;
	WhiteListAdapter adapter = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(LayoutRes.garbage_cleaner_fragment_white_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		bindViews();
		setupAdapter();
	}
	
	
	private void bindViews() {
		
		whiteListView = (ListView)getView().findViewById(IdRes.garbage_cleaner_lv_white_list);
		emptyView = getView().findViewById(IdRes.garbage_cleaner_lv_white_list_empty);
		loadingView = getView().findViewById(IdRes.garbage_cleaner_lv_white_list_loading);
	}
	
	/**
	 * Switches between the loading view and the list with its empty view. False is passed when the
	 * loader is created and true once a cursor is delivered.
	 */
	final void setListVisible(boolean visible) {
		if (visible) {
			emptyView.setVisibility(View.VISIBLE);
			whiteListView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
		} else {
			whiteListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
		}
	}
	
	private void setupAdapter() {
		adapter = new WhiteListAdapter(getActivity(), null, listType);
		
		whiteListView.setEmptyView(emptyView);
		whiteListView.setAdapter(adapter);
	}
	
	private void readArguments() {
		Bundle arguments = getArguments();
		
		if (arguments != null) {
			// If arguments exist but lack ARG_TYPE, getInt returns 0, so listType becomes 0 rather
			// than keeping its default of 1.
			listType = arguments.getInt("ARG_TYPE");
		}
		
	}
	
	private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new WhiteListLoaderCallbacks(this);
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		getLoaderManager().initLoader(0, null, loaderCallbacks);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		readArguments();
	}
	
	

}
