/*
 * Lists the battery usage of system consumers and opens a details screen for a tapped row.
 * onViewCreated binds the list, empty and loading views, then wires up the empty view and the item
 * listener. onActivityCreated starts loader 6, whose callbacks toggle the loading state and set
 * the list adapter. BatteryListItemClickListener calls openDetails, which starts
 * BatterySeniorityDetailsActivity with the tapped entry's data.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.analytics.agent.Analytics;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.activity.BatterySeniorityDetailsActivity;
import com.telrelix.joymobileappmonitoring.stats.AppUsage;

import java.util.List;

import org.holoeverywhere.LayoutInflater;
import org.holoeverywhere.app.Fragment;
import org.holoeverywhere.widget.ListView;

/**
 *  电池的系统耗电列表
 * 
 * 
 */
public class BatterySeniorityListFragment extends Fragment {
	public static final String TAG = BatterySeniorityListFragment.class
			.getSimpleName();
	/**
	 * Package-private so that BatterySystemLoaderCallbacks can set its adapter.
	 */
	ListView listView;
	private View emptyView;
	private View loadingView;
	private LoaderManager.LoaderCallbacks<List<AppUsage>> loaderCallbacks = new BatterySystemLoaderCallbacks(
			this);
	private AdapterView.OnItemClickListener itemClickListener = new BatteryListItemClickListener(
			this);

	private void bindViews(View view) {
		this.listView = ((ListView) view
				.findViewById(IdRes.battery_seniority_system_details_list_view));
		this.emptyView = view
				.findViewById(IdRes.battery_seniority_system_details_list_empty);
		this.loadingView = view
				.findViewById(IdRes.battery_seniority_system_details_list_loading);
	}

	/**
	 * Puts the extras under the same keys that BatterySeniorityDetailsFragment reads. fromWhere is
	 * 1 here, not the 0 that selects the uninstall-text button in that fragment.
	 */
	void openDetails(AppUsage usage) {
		Intent intent = new Intent(getActivity(),
				BatterySeniorityDetailsActivity.class);
		intent
				.putExtra(
						"extra_battery_seniority_details_sipper_from_where",
						1);
		intent
				.putExtra(
						"extra_battery_seniority_details_sipper_drian_type",
						usage.getType());
		intent.putExtra(
				"extra_battery_seniority_details_sipper_pkg",
				usage.getPackageName());
		intent.putExtra("extra_battery_seniority_datails_total_hours", -1);
		startActivity(intent);
	}

	private void setActionBarTitle(String title) {
		getSupportActionBar().setTitle(title);
	}

	/**
	 * Both the list and the empty view are made visible here. setAdapter, called after this in
	 * BatterySystemLoaderCallbacks, lets the ListView's empty-view handling hide whichever of the
	 * two does not apply.
	 */
	void setContentVisible(boolean visible) {
		if (visible) {
			this.listView.setVisibility(View.VISIBLE);
			this.emptyView.setVisibility(View.VISIBLE);
			this.loadingView.setVisibility(View.GONE);
		} else {
			this.listView.setVisibility(View.GONE);
			this.emptyView.setVisibility(View.GONE);
			this.loadingView.setVisibility(View.VISIBLE);
		}
	}

	private void setupList() {
		// The empty view is registered first, so it shows whenever the adapter has no rows.
		this.listView.setEmptyView(this.emptyView);
		this.listView.setOnItemClickListener(this.itemClickListener);
		getActivity().setTitle(
				getString(StringResourceIds.battery_seniority_system_fragment_title));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The callbacks of loader 6 call setContentVisible, so bindViews must already have run.
		getLoaderManager().initLoader(6, null, this.loaderCallbacks);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater
				.inflate(LayoutIds.battery_seniority_system_fragment, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPageEnd("app_monitor_system_battery_seniority");
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart("app_monitor_system_battery_seniority");
		// Sets the title again on every resume, this time on the support action bar.
		setActionBarTitle(getString(StringResourceIds.battery_seniority_system_fragment_title));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		// setupList uses listView, so it must follow bindViews.
		setupList();
	}
}
