/*
 * Shows the battery usage details of a single consumer: its icon, its name, its share of battery
 * as text and as a progress bar, and only those time and traffic figures that are non-zero.
 * newInstance packs the source, drain type, package and total hours into arguments. onViewCreated
 * binds the views and reads the arguments back, and onActivityCreated then starts loader 7, whose
 * callbacks store the result in sipper and call updateViews. The bottom button hands the package
 * to SettingsHelper.openAppDetails when fromWhere is 0. For other values it offers the brightness
 * button, but only for the screen drain type.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.telrelix.joymobileappmonitoring.DrawableRes;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.stats.AppUsage;
import com.telrelix.joymobileappmonitoring.stats.DrainType;
import com.telrelix.joymobileappmonitoring.traffic.BatteryUtils;

import java.util.List;

public class BatterySeniorityDetailsFragment extends Fragment {
	/**
	 * Log tag for the figure traces written in updateViews.
	 */
	public static final String TAG = BatterySeniorityDetailsFragment.class
			.getSimpleName();
	private TextView cpuFgView;
	private TextView cpuView;
	/**
	 * Drain type of the consumer to show, read from the arguments and passed to the loader.
	 */
	DrainType drainType;
	private ImageView iconView;
	private TextView nameView;
	private TextView percentView;
	private ProgressBar progressBar;
	private TextView receiveTrafficView;
	private TextView runningView;
	private TextView sendTrafficView;
	private TextView settingButton;
	private TextView saveTimeView;
	private LinearLayout contentLayout;
	private View loadingView;
	/**
	 * Package name of the consumer, read from the arguments and passed to the loader. It stays
	 * null when there are no arguments.
	 */
	String pkg;
	private TextView wakelockView;
	private TextView wifiView;
	/**
	 * Selects the bottom button. 0 shows the uninstall-text button and the hours estimate, and any
	 * other value shows the optional brightness button. It defaults to 0 when there are no
	 * arguments.
	 */
	private int fromWhere;
	/**
	 * Total hours that turn the consumer's percent into an hours estimate. It is read only when
	 * fromWhere is 0.
	 */
	private float totalHours;
	/**
	 * Set by BatteryDetailsLoaderCallbacks for the screen drain type.
	 */
	boolean showAdjustLight = false;

	/**
	 * The loaded consumer. It stays null until the loader delivers a non-empty list, and
	 * updateViews must not run before then.
	 */
	AppUsage sipper;
	/**
	 * Created together with the fragment, so the loader callbacks and both listeners share this
	 * instance's fields.
	 */
	private LoaderManager.LoaderCallbacks<List<AppUsage>> loaderCallbacks = new BatteryDetailsLoaderCallbacks(
			this);

	private View.OnClickListener closeAppListener = new CloseAppClickListener(
			this);
	private View.OnClickListener adjustLightListener = new AdjustLightClickListener(
			this);

	/**
	 * Looks up every view that updateViews and setContentVisible use. It must run before either of
	 * them, which onViewCreated ensures.
	 */
	private void bindViews(View view) {
		this.iconView = ((ImageView) view
				.findViewById(IdRes.battery_seniority_details_item_icon));
		this.nameView = ((TextView) view
				.findViewById(IdRes.battery_seniority_details_item_name));
		this.percentView = ((TextView) view
				.findViewById(IdRes.battery_seniority_details_item_percent));
		this.progressBar = ((ProgressBar) view
				.findViewById(IdRes.battery_seniority_details_item_progressbar));

		this.cpuView = ((TextView) view
				.findViewById(IdRes.battery_seniority_details_cpu_usage));
		this.cpuFgView = ((TextView) view
				.findViewById(IdRes.battery_seniority_details_cpu_fg_usage));

		this.wakelockView = ((TextView) view
				.findViewById(IdRes.battery_seniority_details_wakelock_usage));
		this.wifiView = ((TextView) view
				.findViewById(IdRes.battery_seniority_details_wifi_usage));
		this.runningView = ((TextView) view
				.findViewById(IdRes.battery_seniority_details_running_usage));
		this.receiveTrafficView = ((TextView) view
				.findViewById(IdRes.battery_seniority_details_receive_traffic));
		this.sendTrafficView = ((TextView) view
				.findViewById(IdRes.battery_seniority_details_send_traffic));
		this.contentLayout = ((LinearLayout) view
				.findViewById(IdRes.battery_seniority_details_content_layout));
		this.loadingView = view
				.findViewById(IdRes.battery_seniority_details_list_loading);
		this.settingButton = ((TextView) view
				.findViewById(IdRes.battery_seniority_details_to_setting));
		this.saveTimeView = ((TextView) view
				.findViewById(IdRes.battery_seniority_details_save_time_tip));
	}

	/**
	 * Reads back the keys written by newInstance, spelled exactly as they stand there. Without
	 * arguments, all four fields keep their defaults.
	 */
	private void readArguments() {
		Bundle args = getArguments();
		if (args != null) {
			this.fromWhere = args
					.getInt("extra_battery_seniority_details_sipper_from_where");
			this.drainType = ((DrainType) args
					.getSerializable("extra_battery_seniority_details_sipper_drian_type"));
			this.pkg = args
					.getString("extra_battery_seniority_details_sipper_pkg");
			this.totalHours = args
					.getFloat("extra_battery_seniority_datails_total_hours");
		}
	}

	/**
	 * Swaps between the content layout and the loading view, so only one of the two is visible at
	 * a time.
	 */
	void setContentVisible(boolean visible) {
		if (visible) {
			this.contentLayout.setVisibility(View.VISIBLE);
			this.loadingView.setVisibility(View.GONE);
		} else {
			this.contentLayout.setVisibility(View.GONE);
			this.loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Packs the four values under the keys that readArguments reads back. A fromWhere of 0
	 * selects the uninstall button and the hours estimate.
	 */
	public static BatterySeniorityDetailsFragment newInstance(int fromWhere,
			DrainType drainType, String pkg, float totalHours) {
		BatterySeniorityDetailsFragment fragment = new BatterySeniorityDetailsFragment();
		Bundle args = new Bundle();
		args.putInt(
				"extra_battery_seniority_details_sipper_from_where", fromWhere);
		args.putSerializable(
				"extra_battery_seniority_details_sipper_drian_type",
				drainType);
		args.putString(
				"extra_battery_seniority_details_sipper_pkg", pkg);
		args.putFloat(
				"extra_battery_seniority_datails_total_hours", totalHours);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initLoader reuses an existing loader with id 7 when there is one, so its callbacks may
		// deliver earlier data without a new load.
		getLoaderManager().initLoader(7, null, this.loaderCallbacks);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout parameters are not resolved against the
		// container.
		return inflater
				.inflate(LayoutIds.battery_seniority_details_fragment, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPageEnd("app_monitor_battery_seniority_details");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are reported in onResume and onPause, so the tracked time covers only
		// the span when the page is visible.
		Analytics.onPageStart("app_monitor_battery_seniority_details");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		// Arguments are read after the views are bound and before onActivityCreated starts the
		// loader, which needs drainType and pkg.
		readArguments();
	}

	/**
	 * Copies sipper into the bound views, so it needs a non-null sipper and bound views. Each
	 * figure row is filled and shown only when its value is non-zero and is hidden otherwise. For
	 * example, zero Wi-Fi time leaves no empty row.
	 */
	final void updateViews() {
		// Icon and label may have been filled in by BatteryDetailsLoaderCallbacks from the drain
		// type.
		this.iconView.setImageDrawable(this.sipper.getIcon());
		this.nameView.setText(this.sipper.getLabel());
		this.percentView.setText(getResources()
				.getString(
						StringResourceIds.battery_seniority_list_item_percent_text,
						new Object[] { BatteryUtils.formatPercent(this.sipper
								.getPercent()) }));
		// The percent value fills the progress bar. The cast truncates, so 37.8 fills the
		// bar to 37.
		this.progressBar.setProgress((int) this.sipper.getPercent());

		if (this.sipper.getCpuTime() != 0L) {
			this.cpuView.setText(getResources()
					.getString(
							StringResourceIds.battery_seniority_details_cpu_usage_pre,
							new Object[] { BatteryUtils.formatDuration(getActivity(), this.sipper.getCpuTime()) }));
			Log.d(TAG, this.sipper.getLabel() + " cpu time : " + BatteryUtils.formatDuration(getActivity(), this.sipper.getCpuTime()));
			this.cpuView.setVisibility(View.VISIBLE);
		} else {
			this.cpuView.setVisibility(View.GONE);
		}

		if (this.sipper.getCpuFgTime() != 0L) {
			this.cpuFgView.setText(getResources()
					.getString(
							StringResourceIds.battery_seniority_details_cpu_fg_usage_pre,
							new Object[] { BatteryUtils.formatDuration(getActivity(), this.sipper.getCpuFgTime()) }));
			Log.d(TAG, this.sipper.getLabel() + " cpu fg time : " + BatteryUtils.formatDuration(getActivity(), this.sipper.getCpuFgTime()));
			this.cpuFgView.setVisibility(View.VISIBLE);
		} else {
			this.cpuFgView.setVisibility(View.GONE);
		}

		if (this.sipper.getUsageTime() != 0L) {
			this.runningView.setText(getResources()
					.getString(
							StringResourceIds.battery_seniority_details_running_usage_pre,
							new Object[] { BatteryUtils.formatDuration(getActivity(), this.sipper.getUsageTime()) }));
			Log.d(TAG, this.sipper.getLabel() + " usage time : " + BatteryUtils.formatDuration(getActivity(), this.sipper.getUsageTime()));
			this.runningView.setVisibility(View.VISIBLE);
		} else {
			this.runningView.setVisibility(View.GONE);
		}

		if (this.sipper.getWakeLockTime() != 0L) {
			this.wakelockView.setText(getResources()
					.getString(
							StringResourceIds.battery_seniority_details_wakelock_usage_pre,
							new Object[] { BatteryUtils.formatDuration(getActivity(), this.sipper.getWakeLockTime()) }));
			Log.d(TAG, this.sipper.getLabel() + " wakelock time : " + BatteryUtils.formatDuration(getActivity(), this.sipper.getWakeLockTime()));
			this.wakelockView.setVisibility(View.VISIBLE);
		} else  {
			this.wakelockView.setVisibility(View.GONE);
		}

		if (this.sipper.getWifiRunningTime() != 0L) {
			this.wifiView.setText(getResources()
					.getString(
							StringResourceIds.battery_seniority_details_wifi_usage_pre,
							new Object[] { BatteryUtils.formatDuration(getActivity(), this.sipper.getWifiRunningTime()) }));
			Log.d(TAG, this.sipper.getLabel() + " Wifi Running time : " + BatteryUtils.formatDuration(getActivity(), this.sipper.getWifiRunningTime()));
			this.wifiView.setVisibility(View.VISIBLE);
		} else {
			this.wifiView.setVisibility(View.GONE);
		}

		// The traffic rows format byte counts with formatDataSize, while the time rows above use
		// formatDuration.
		if (this.sipper.getTcpBytesReceived() != 0L) {
			this.receiveTrafficView.setText(this.getResources().getString(
						StringResourceIds.battery_seniority_details_receive_traffic_pre,
						new Object[] { BatteryUtils.formatDataSize(getActivity(), this.sipper.getTcpBytesReceived()) }));
			Log.d(TAG, this.sipper.getLabel() + " getTcpBytesReceived : " + BatteryUtils.formatDataSize(getActivity(), this.sipper.getTcpBytesReceived()));
			this.receiveTrafficView.setVisibility(View.VISIBLE);
		} else {
			this.receiveTrafficView.setVisibility(View.GONE);
		}

		if (this.sipper.getTcpBytesSent() != 0L) {
			this.sendTrafficView
					.setText(getResources()
							.getString(
									StringResourceIds.battery_seniority_details_send_traffic_pre,
									new Object[] { BatteryUtils.formatDataSize(
											this.getActivity(), this.sipper.getTcpBytesSent()) }));

			Log.d(TAG, this.sipper.getLabel() + " getTcpBytesSent : " + BatteryUtils
					.formatDataSize(this.getActivity(), this.sipper.getTcpBytesSent()));
			this.sendTrafficView.setVisibility(View.VISIBLE);
		} else {
			this.sendTrafficView.setVisibility(View.GONE);
		}

		// Case 0 makes the button the uninstall-text button with the hours estimate. Every other
		// value falls to the default branch.
		switch (this.fromWhere) {
		case 0:
			this.settingButton.setVisibility(View.VISIBLE);
			this.settingButton
					.setText(getString(StringResourceIds.app_monitor_uninstall_text));
			// The button is restyled here with a blue background and white text.
			this.settingButton
					.setBackgroundDrawable(getResources()
							.getDrawable(
									DrawableRes.app_monitor_textview_back_selector_blue));
			this.settingButton.setTextColor(getResources().getColor(
					android.R.color.white));
			// CloseAppClickListener reads sipper's package name, which is set by the time this
			// line runs.
			this.settingButton.setOnClickListener(this.closeAppListener);
			this.saveTimeView.setVisibility(View.VISIBLE);
			// Hours estimate is the percent of totalHours, e.g. 25 with totalHours 8
			// gives 25 * 8 / 100.0 = 2.
			this.saveTimeView
					.setText(
							getResources()
									.getString(
											StringResourceIds.battery_seniority_list_item_hour_text,
											new Object[] { BatteryUtils
													.formatDecimal((this.sipper
															.getPercent()
															* this.totalHours / 100.0D)) }));
			break;
		default:
			// Any value other than 0 hides the hours estimate. The brightness button is shown only
			// when the loader callbacks set showAdjustLight.
			this.saveTimeView.setVisibility( View.GONE );
			if (this.showAdjustLight) {
				this.settingButton.setVisibility(View.VISIBLE);
				this.settingButton.setText(getString(StringResourceIds.battery_seniority_details_to_adjust_light));
				this.settingButton.setOnClickListener(this.adjustLightListener);
			} else {
				// Without the flag, no button is shown at all.
				this.settingButton.setVisibility(View.GONE);
			}
		}
	}
}
