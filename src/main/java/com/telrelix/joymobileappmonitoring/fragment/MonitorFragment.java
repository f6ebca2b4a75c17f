/*
 * Main monitoring screen: a header progress wheel with a health verdict, and four tiles (traffic,
 * auto-start, battery, notification intercept), each with its own click listener. On every resume
 * the tiles are reset and loader 136 produces a list of counts, which NotificationLoaderCallbacks
 * passes to showCounts and showResult. With notification access enabled, the resume first asks
 * SimpleNotificationListenerService for the active notifications. MonitorNotificationReceiver,
 * registered from onCreate to onDestroy, then stores them in activeNotifications for the loader to
 * read. The loader is destroyed on every pause.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.telrelix.joymobileappmonitoring.AnimRes;
import com.telrelix.joymobileappmonitoring.DrawableRes;
import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.activity.AutoStartupActivity;
import com.telrelix.joymobileappmonitoring.activity.BatterySeniorityActivity;
import com.telrelix.joymobileappmonitoring.activity.EscapeTrafficActivity;
import com.telrelix.joymobileappmonitoring.activity.NotificationGuideActivity;
import com.telrelix.joymobileappmonitoring.activity.NotificationInterceptActivity;
import com.telrelix.joymobileappmonitoring.service.SimpleNotificationListenerService;
import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;
import com.telrelix.joymobileappmonitoring.traffic.TrafficHelper;
import com.ixdano.mobilesafe.ui.widget.ProgressWheel;

import java.util.List;

import org.holoeverywhere.LayoutInflater;
import org.holoeverywhere.app.Fragment;

public class MonitorFragment extends Fragment {

	public static final String TAG = MonitorFragment.class.getSimpleName();

	private TextView healthStatusText;

	private FrameLayout trafficItem;

	private FrameLayout autoStartItem;

	private FrameLayout batteryItem;

	private FrameLayout interceptItem;

	private ProgressWheel progressWheel;

	private TextView centerText;

	private TextView bottomText;

	private View loadingView;

	private View totalView;

	/**
	 * Set in bindViews and used by setupGridItems, which onResume calls after the view exists.
	 */
	private SharedPreferences preferences;

	/**
	 * Filled by MonitorNotificationReceiver and read by NotificationLoaderCallbacks when the loader is
	 * created. Stays null until a broadcast arrives.
	 */
	StatusBarNotification[] activeNotifications = null;

	private BroadcastReceiver notificationReceiver = new MonitorNotificationReceiver(this);

	private View.OnClickListener trafficClickListener = new MonitorEscapeTrafficClickListener(this);

	private View.OnClickListener autoStartClickListener = new MonitorAutoStartClickListener(this);

	private View.OnClickListener batteryClickListener = new BatteryClickListener(this);

	private View.OnClickListener interceptClickListener = new MonitorNotificationInterceptClickListener(this);

	/**
	 * Package-visible so that classes in this package can pass it to the loader manager.
	 */
	LoaderManager.LoaderCallbacks<List<Integer>> loaderCallbacks = new NotificationLoaderCallbacks(this);

	private void setupGridItems() {
		// Runs only while the stored start counter is 0 or missing. It then stores the current
		// network type as the last one, and commit writes it synchronously.
		if (preferences.getInt("sp_key_app_start_times", 0) == 0) {
			int firstNetType = TrafficHelper.getNetworkType(getActivity());
			preferences.edit().putInt("sp_key_last_net_type", firstNetType).commit();
		}

		setGridItemInfo(trafficItem, DrawableRes.app_monitor_escape_traffic,
				StringResourceIds.app_monitor_traffic_module_title, true);
		setGridItemInfo(autoStartItem, DrawableRes.app_monitor_auto_start,
				StringResourceIds.app_monitor_auto_startup_module_title, false);
		setGridItemInfo(batteryItem,
				DrawableRes.app_monitor_battery_seniority,
				StringResourceIds.app_monitor_battery_module_title, false);
		setGridItemInfo(interceptItem,
				DrawableRes.app_monitor_notification_intercept,
				StringResourceIds.app_monitor_notification_module_title, false);

		// The listeners are attached again on every resume, which only replaces the previous ones.
		trafficItem.setOnClickListener(trafficClickListener);
		autoStartItem.setOnClickListener(autoStartClickListener);
		batteryItem.setOnClickListener(batteryClickListener);
		interceptItem.setOnClickListener(interceptClickListener);
	}

	private void bindViews(View target) {
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		progressWheel = (ProgressWheel) target
				.findViewById(IdRes.app_monitor_common_top_view_progress);

		centerText = (TextView) target
				.findViewById(IdRes.app_monitor_common_top_view_center_text);

		bottomText = (TextView) target
				.findViewById(IdRes.app_monitor_common_top_view_bottom_text);

		healthStatusText = (TextView) target
				.findViewById(IdRes.app_monitor_health_status_text);

		trafficItem = (FrameLayout) target
				.findViewById(IdRes.app_monitor_grid_first_item);
		autoStartItem = (FrameLayout) target
				.findViewById(IdRes.app_monitor_grid_second_item);
		batteryItem = (FrameLayout) target
				.findViewById(IdRes.app_monitor_grid_third_item);
		interceptItem = (FrameLayout) target
				.findViewById(IdRes.app_monitor_grid_forth_item);

		totalView = target.findViewById(IdRes.app_monitor_total_view);
		loadingView = target.findViewById(IdRes.app_monitor_grid_loading);
	}

	/**
	 * Shows the number that setGridItemInfo hid and attaches the tile's animation to it.
	 */
	private void setGridItemNum(FrameLayout item, int num) {
		TextView numText = (TextView) item
				.findViewById(IdRes.app_monitor_grid_item_num);
		numText.setVisibility(View.VISIBLE);
		numText.setText(String.valueOf(num));
		numText.setAnimation(AnimationUtils.loadAnimation(getActivity(),
				AnimRes.app_monitor_grid_item_animation));
	}

	/**
	 * Resets a tile. INVISIBLE keeps the number's space until counts arrive. The lean text is
	 * shown only for the traffic tile; on the other tiles it is GONE and takes no space.
	 */
	private void setGridItemInfo(FrameLayout item, int iconRes,
			int titleRes, boolean showLeanText) {
		ImageView icon = (ImageView) item
				.findViewById(IdRes.app_monitor_grid_item_icon);
		TextView title = (TextView) item
				.findViewById(IdRes.app_monitor_grid_item_title);
		TextView num = (TextView) item
				.findViewById(IdRes.app_monitor_grid_item_num);
		TextView lean = (TextView) item
				.findViewById(IdRes.app_monitor_grid_item_lean_text);

		icon.setImageDrawable(getResources().getDrawable(iconRes));
		title.setText(getString(titleRes));
		num.setVisibility(View.INVISIBLE);
		if (showLeanText) {
			lean.setVisibility(View.VISIBLE);
		} else {
			lean.setVisibility(View.GONE);
		}
	}

	/**
	 * Indexes 0 to 3 feed the traffic, auto-start, battery and intercept tiles in that order.
	 * showResult reads index 4, so the list needs at least five entries.
	 */
	void showCounts(List<Integer> counts) {
		setGridItemNum(trafficItem, counts.get(0));
		setGridItemNum(autoStartItem, counts.get(1));
		setGridItemNum(batteryItem, counts.get(2));
		setGridItemNum(interceptItem, counts.get(3));
	}

	private void showLoadingState() {
		progressWheel.startSpinning();
		centerText.setText(getString(StringResourceIds.app_monitor_loding_data));
		bottomText.setText(getString(StringResourceIds.app_monitor_top_view_bottom_text));
		// Kept INVISIBLE while loading; showResult makes it visible again.
		healthStatusText.setVisibility(View.INVISIBLE);
	}

	/**
	 * Index 4 of the counts is the risk count. The wheel gets riskCount * 280 / allUserAppCount in
	 * integer arithmetic, so 12 of 40 gives 84, or 0 when no total is stored. The verdict is
	 * healthy when riskCount is at most half the total, with the half rounded down. So 3 of 7 is
	 * healthy and 4 of 7 is not. With a total of 0, only a risk count of 0 is healthy.
	 */
	final void showResult(List<Integer> counts) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		int allUserAppCount = sp.getInt("sp_key_all_user_app_count", 0);
		int riskCount = counts.get(4);
		if (allUserAppCount != 0) {
			progressWheel.setProgress(riskCount * 280 / allUserAppCount, true);
		} else {
			progressWheel.setProgress(0, true);
		}
		centerText.setText(getResources().getString(StringResourceIds.common_top_view_center_text,riskCount));
		bottomText.setText(getString(StringResourceIds.app_monitor_top_view_bottom_text));
		healthStatusText.setVisibility(View.VISIBLE);
		if (riskCount <= allUserAppCount / 2) {
			healthStatusText
					.setText(getString(StringResourceIds.app_monitor_top_view_health_status_well));
			healthStatusText
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							getResources()
									.getDrawable(
											DrawableRes.app_monitor_detect_result_health),
							null, null);
		} else {
			healthStatusText
					.setText(getString(StringResourceIds.app_monitor_top_view_health_status_bad));
			healthStatusText
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							getResources()
									.getDrawable(
											DrawableRes.app_monitor_detect_result_unhealth),
							null, null);
		}
		healthStatusText.setAnimation(AnimationUtils.loadAnimation(
				getActivity(),
				AnimRes.app_monitor_top_view_translate_animation));
	}

	/**
	 * Asks the listener service to broadcast the active notifications. The reply is handled by
	 * MonitorNotificationReceiver.
	 */
	private void sendNotificationsBroadcast() {
		Intent serviceIntent = new Intent(getActivity(),
				SimpleNotificationListenerService.class);
		serviceIntent
				.setAction("ACTION_GET_ACTIVE_NOTIFICATIONS_BY_BROADCAST");
		// startService delivers the action even when the service is already running, so each
		// resume sends a fresh request.
		getActivity().startService(serviceIntent);
		Log.d(TAG, " send broadcast for notifications!");
	}

	private void registerNotificationReceiver() {
		// LocalBroadcastManager carries only broadcasts sent inside this app's process.
		IntentFilter filter = new IntentFilter(
				"ACTION_BROADCAST_SEND_NOTIFICATIONS");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				notificationReceiver, filter);
	}

	/**
	 * Each open method only starts the named activity, with no extras.
	 */
	final void openEscapeTraffic() {
		startActivity(
				new Intent(getActivity(), EscapeTrafficActivity.class));
	}

	final void openAutoStartup() {
		startActivity(
				new Intent(getActivity(), AutoStartupActivity.class));
	}

	final void openBatterySeniority() {
		startActivity(
				new Intent(getActivity(), BatterySeniorityActivity.class));
	}

	final void openNotificationGuide() {
		startActivity(
				new Intent(getActivity(), NotificationGuideActivity.class));
	}

	final void openNotificationIntercept() {
		startActivity(
				new Intent(getActivity(), NotificationInterceptActivity.class));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate, so the receiver lives as long as the fragment and pairs with the
		// unregister in onDestroy.
		registerNotificationReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.app_monitor_fragment);
	}

	@Override
	public void onDestroy() {
		// Undoes the registration made in onCreate, through the same LocalBroadcastManager.
		LocalBroadcastManager.getInstance(getActivity())
				.unregisterReceiver(notificationReceiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Destroying loader 136 stops its callbacks, so no count result reaches the views while
		// paused. A later resume starts a new loader.
		getLoaderManager().destroyLoader(136);
		progressWheel.stopSpinning();
		super.onPause();
		Analytics.onPageEnd("app_monitor_high_version_main");
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart("app_monitor_high_version_main");
		// Numbers from the previous visit are hidden again until the new counts arrive.
		setupGridItems();
		showLoadingState();
		// With notification access the active notifications are fetched first; the loader restarts on their arrival.
		if (SettingsHelper.isNotificationServiceEnabled(getActivity())) {
			sendNotificationsBroadcast();
		} else {
			// Without notification access the loader starts at once. It reads activeNotifications
			// as they are, which stay null unless a broadcast was received earlier.
			getLoaderManager().restartLoader(136, null,
					loaderCallbacks);
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only view binding happens here. Tile setup and loading run in onResume, which follows.
		bindViews(view);
	}
}
