/*
 * Runs the main guard page. onViewCreated binds the score, RAM, garbage-size and state views and
 * wires the two module buttons and the one-key button to a shared click listener. onCreate starts
 * the notification, upgrade-check and analytics services, resets cleaner and score flags, counts
 * launches for the rating prompt and enables the options menu. Every resume calls checkStates,
 * which shows a full score, animates RAM use and the stored garbage total, then either reruns the
 * benchmark or restarts the garbage scan. Helper classes such as the click listener, the broadcast
 * receiver and the animator update listeners take this fragment and call back its package-private
 * methods, such as openModule, addGarbageSize, subtractGarbageSize and startGarbageClean.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.ixdano.prefs.AppSettings;
import com.ixdano.prefs.CleanerPrefs;
import com.ixdano.prefs.ScorePrefs;
import com.ixdano.garbagecleaner.dao.GarbageDao;
import com.ixdano.garbagecleaner.util.MemoryUtils;
import com.ixdano.mobilesafe.service.NotificationService;
import com.ixdano.mobilesafe.service.UpgradeService;
import com.ixdano.mobilesafe.ui.activity.MoreActivity;
import com.ixdano.mobilesafe.ui.widget.GradualBgView;
import com.ixdano.mobilesafe.ui.widget.OneKeyOptimze;
import com.ixdano.mobilesafe.ui.widget.ScoreTip;
import com.ixdano.mobilesafe.ui.widget.ScoreView;
import com.ixdano.mobilesafe.util.AppUtils;
import com.ixdano.phoneguard.R;

/**
 * Main page. The garbage receiver is registered only between onResume and onPause, and
 * checkStates runs again on every resume.
 */
public class MainFragment extends Fragment {

	public static final String TAG = MainFragment.class.getSimpleName();

	OneKeyOptimze oneKeyOptimizeView = null;
	ScoreTip scoreTip = null;

	TextView ramPercentView = null;
	TextView garbageSizeView = null;
	TextView stateTextView = null;
	View stateContainer = null;

	ScoreView scoreView = null;
	GradualBgView backgroundView = null;

	private View appMonitorAlertDot = null;
	
	/**
	 * Source of the stored garbage total that animateGarbageSize loads into garbageSize.
	 */
	private GarbageDao garbageDao = new GarbageDao();

	/**
	 * Running garbage total in bytes that is shown in garbageSizeView; add and subtract change it,
	 * animateGarbageSize resets it, and it is clamped so it never goes below 0.
	 */
	long garbageSize = 0;

	Handler handler = new Handler();

	AnimatorListenerAdapter scoreAnimListener = new MainPageListener(this);
	
	private View.OnClickListener clickListener = new MainFragmentClickListener(this); 

	private void startUserAnalytics() {
		Intent i = new Intent(
				"com.ixdano.mobilesafe.service.ACTION_START_EXAMPLECO_USER_ANALYTIC");
		i.addCategory(Intent.CATEGORY_DEFAULT);
		// Limiting the implicit intent to this app's own package means only this app's service can
		// receive it.
		i.setPackage(getActivity().getPackageName());
		getActivity().startService(i);
	}

	/**
	 * Maps a clicked module view id to an activity action and logs the click with both analytics
	 * libraries; any other id sets shouldStart to false, so nothing is launched or logged.
	 */
	void openModule(int id) {
		Intent i = new Intent();
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		boolean shouldStart = true;
		switch (id) {
		case R.id.phoneguard_module_phone_speedup:
			i.setAction("com.ixdano.activity.ACTION_PHONE_SPEEDUP");

			Analytics.onEvent(getActivity(), "btn_click_module_speedup");
			EasyTracker.getInstance(getActivity())
					.send(MapBuilder.createEvent(
							"phone_guard_main_page",
							"btn_click_module_speedup",
							null,
							null).build());
			break;
		case R.id.phoneguard_module_app_monitor:
			i.setAction("com.ixdano.activity.ACTION_APP_MONITOR");

			Analytics.onEvent(getActivity(), "btn_click_module_app_monitor");
			EasyTracker.getInstance(getActivity())
					.send(MapBuilder.createEvent(
							"phone_guard_main_page",
							"btn_click_module_app_monitor",
							null,
							null).build());
			break;
		default:
			shouldStart = false;
			break;
		}

		if (shouldStart) {
			// Any exception from startActivity, such as no activity matching the action, is
			// printed rather than allowed to crash the page.
			try {
				startActivity(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds a delta and redraws the short size text; a negative delta is allowed, e.g. 100 plus
	 * -250 gives -150, which is clamped to 0.
	 */
	void addGarbageSize(long size) {
		garbageSize += size;
		if (garbageSize < 0) {
			garbageSize = 0;
		}
		garbageSizeView.setText(Formatter.formatShortFileSize(getActivity(),
				garbageSize));
	}

	private void showRatingPrompt(Context context) {
		// Each call counts one launch and commits it synchronously, so the count survives even if
		// the dialog is never shown.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean isGiveGoodRating = prefs.getBoolean(
				"pref_key_is_give_good_rating", false);

		int launchTimes = prefs.getInt(
				"pref_key_guard_main_launch_times", 0);
		launchTimes++;
		prefs.edit()
				.putInt("pref_key_guard_main_launch_times",
						launchTimes)
				.commit();

		// The prompt appears only on every third launch (3, 6, 9, ...), only while no good rating
		// has been recorded, and only when a network is available.
		if (!isGiveGoodRating && AppUtils.isNetworkAvailable(context)
				&& launchTimes > 0 && launchTimes % 3 == 0) {
			new AlertDialog.Builder(context)
					.setTitle(getString(R.string.give_good_rating_dialog_title))
					.setMessage(
							getString(R.string.give_good_rating_dialog_message))
					.setPositiveButton(
							getString(R.string.give_good_rating_dialog_positive_button_text),
							new RatingClickListener(this, prefs, context))
					.setNegativeButton(
							getString(R.string.give_good_rating_dialog_negative_button_text),
							new DismissClickListener(this)).create()
					.show();
		}
	}

	/**
	 * The "more" menu item uses a custom action view, so the new-version dot is set on that view
	 * and clicks are handled by a listener set on it directly.
	 */
	private void setupUpdateDot(Fragment fragment, MenuItem item) {
		Context context = fragment.getActivity();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean hasNewVersion = prefs
				.getBoolean("pref_key_is_have_new_version", false);

		View v = MenuItemCompat.getActionView(item);
		ImageView alertDot = (ImageView) v.findViewById(R.id.menu_alert_dot);
		if (hasNewVersion) {
			alertDot.setVisibility(View.VISIBLE);
		} else {
			alertDot.setVisibility(View.INVISIBLE);
		}

		v.setOnClickListener(new MenuItemClickListener(this, fragment, item));
	}

	private void bindViews(View v) {
		oneKeyOptimizeView = (OneKeyOptimze) v
				.findViewById(R.id.phone_guard_one_key_optimize);

		ramPercentView = (TextView) v
				.findViewById(R.id.phone_guard_ram_percent);
		garbageSizeView = (TextView) v
				.findViewById(R.id.phone_guard_garbage_size);

		scoreView = (ScoreView) v.findViewById(R.id.phone_guard_score);
		scoreTip = (ScoreTip) v.findViewById(R.id.phone_guard_score_tip);

		stateTextView = (TextView) v.findViewById(R.id.phone_guard_tv_state);
		stateContainer = v.findViewById(R.id.phone_guard_state_container);
		backgroundView = (GradualBgView) v.findViewById(R.id.phone_guard_main_bg);
		
		appMonitorAlertDot = v.findViewById(R.id.phone_guard_alert_dot_app_monitor);
	}

	/**
	 * The flag is passed to the benchmark service as extra_mark_fake_score; checkStates passes
	 * true only when a fake score, not a real one, has been marked.
	 */
	void startBenchmarkTest(boolean isMarkFakeScore) {
		Intent i = new Intent(
				"com.ixdano.mobilesafe.service.ACTION_BENCHMARK_TEST");
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.putExtra("extra_mark_fake_score", isMarkFakeScore);
		i.setPackage(getActivity().getPackageName());
		getActivity().startService(i);
	}

	private void startNotificationService() {
		Intent i = new Intent(getActivity(), NotificationService.class);
		getActivity().startService(i);
	}

	/**
	 * Subtracts and clamps at 0, e.g. 300 minus 500 gives 0, not -200, then shows the new size.
	 */
	void subtractGarbageSize(long size) {
		garbageSize -= size;
		if (garbageSize < 0) {
			garbageSize = 0;
		}
		garbageSizeView.setText(Formatter.formatShortFileSize(getActivity(),
				garbageSize));
	}

	private void bindClickListeners(View v) {
		v.findViewById(R.id.phoneguard_module_app_monitor).setOnClickListener(
				clickListener);
		v.findViewById(R.id.phoneguard_module_phone_speedup)
				.setOnClickListener(clickListener);
		
		oneKeyOptimizeView.setOnClickListener(clickListener);
	}

	/**
	 * The silent check runs only when auto-update reminders are enabled in the app's settings.
	 */
	private void checkUpgrade() {
		if (AppUtils.isAutoUpdateRemindEnabled(getActivity())) {
			UpgradeService.startSilentCheck(getActivity());
		}
	}

	/**
	 * Hides the tip and state rows, sets the score to 100 and switches the background; checkStates
	 * runs this first on every resume.
	 */
	private void showScoreResult() {
		scoreTip.setVisibility(View.GONE);
		stateContainer.setVisibility(View.GONE);
		scoreView.setScore(100);
		backgroundView.changeBg(true);
	}

	private BroadcastReceiver garbageReceiver = new MainFragmentReceiver(this);
	
	/**
	 * Listens for the scan and clean lifecycle and progress actions plus the published benchmark
	 * score, all through the app-local broadcast manager; broadcasts sent while the page is paused
	 * are not received, which is why checkStates recomputes the totals on resume.
	 */
	private void registerGarbageReceivers() {
		IntentFilter scanFilter = new IntentFilter();
		scanFilter
				.addAction("com.ixdano.receivers.ACTION_GARBAGE_SCAN_STARTED");
		scanFilter
				.addAction("com.ixdano.receivers.ACTION_GARBAGE_SCAN_FINISHED");
		scanFilter
				.addAction("com.ixdano.receivers.ACTION_GARBAGE_SCAN_STOPPED");
		scanFilter
				.addAction("com.ixdano.receivers.ACTION_GARBAGE_SCAN_PROGRESS_UPDATE");

		scanFilter
				.addAction("com.ixdano.receivers.ACTION_GARBAGE_CLEAN_STARTED");
		scanFilter
				.addAction("com.ixdano.receivers.ACTION_GARBAGE_CLEAN_FINISHED");
		scanFilter
				.addAction("com.ixdano.receivers.ACTION_GARBAGE_CLEAN_STOPPED");
		scanFilter
				.addAction("com.ixdano.receivers.ACTION_GARBAGE_CLEAN_PROGRESS_UPDATE");

		scanFilter
				.addAction("com.ixdano.receivers.ACTION_PUBLISH_DEVICE_BENCHMARK_SCORE");
		

		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				garbageReceiver, scanFilter);
	}

	private void openMoreActivity() {
		Intent i = new Intent(getActivity(), MoreActivity.class);
		startActivity(i);
	}

	/**
	 * Uses the same garbage-type extra value, 1, as the scan intent.
	 */
	final void startGarbageClean() {
		Intent i = new Intent("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_CLEAN_GARBAGE");
		i.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE",
				1);
		i.setPackage(getActivity().getPackageName());
		getActivity().startService(i);
	}

	/**
	 * Stops the scan service that startGarbageScan starts, because both use the same action and
	 * package.
	 */
	private void stopGarbageScan() {
		Intent i = new Intent("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_SCAN_GARBAGE");
		i.setPackage(getActivity().getPackageName());
		getActivity().stopService(i);
	}

	// 扫描垃圾文件
	private void startGarbageScan() {
		Intent i = new Intent("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_SCAN_GARBAGE");
		i.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE",
				1);
		i.setPackage(getActivity().getPackageName());
		getActivity().startService(i);
	}

	/**
	 * Shows used memory as a whole percent, e.g. total 4000 and free 1000 give used 3000 and 75.0,
	 * so the animation runs from 0 to 75 over 800 ms.
	 */
	final void animateRamPercent() {
		long freeMem = MemoryUtils.getAvailableMemory(getActivity());
		long totalMem = MemoryUtils.getTotalMemory(getActivity());
		long usedMem = totalMem - freeMem;
		double per = usedMem * 100.0 / totalMem;
		// The cast truncates, so 74.9 is shown as 74.
		ValueAnimator aimator = ValueAnimator.ofInt(new int[]{0, (int) per});
		aimator.setInterpolator(new AccelerateDecelerateInterpolator());
		aimator.setDuration(800L);
		aimator.addUpdateListener(new PercentUpdateListener(this));
		aimator.start();
	}

	/**
	 * Replaces garbageSize with the total from garbageDao, discarding earlier add/subtract
	 * adjustments.
	 */
	final void animateGarbageSize() {
		garbageSize = garbageDao.getTotalSize(getActivity());
		// LongEvaluator supplies the in-between long values from 0 to the total, and
		// FileSizeUpdateListener displays each one.
		ValueAnimator aimator = ValueAnimator.ofObject(new LongEvaluator(this),
				new Object[]{0L, garbageSize});
		aimator.setInterpolator(new AccelerateDecelerateInterpolator());
		aimator.setDuration(800L);
		aimator.addUpdateListener(new FileSizeUpdateListener(this));
		aimator.start();
	}

	/**
	 * When a real score is marked it wins over a fake one; only when neither is marked does it
	 * restart the garbage scan and call markFirstLaunchDone with false.
	 */
	private void checkStates() {
		showScoreResult();
		animateRamPercent();
		animateGarbageSize();

		// 分数
		if (ScorePrefs.hasMarkedRealScore(getActivity())) {
			// 已打分，重测分数
			Log.d(TAG, "checkStates()->hasMarkedRealScore");
			startBenchmarkTest(false);
		} else if (ScorePrefs.hasMarkedFakeScore(getActivity())) {
			// 已粗略测分,重测分数
			Log.d(TAG, "checkStates()->hasMarkedFakeScore");
			startBenchmarkTest(true);
		} else {
			// 扫描垃圾文件
			Log.d(TAG, "checkStates()->doActionScan");
			// Stopping the scan service first means the following start creates a new service
			// instead of joining a scan left over from an earlier resume.
			stopGarbageScan();
			
			startGarbageScan();
			AppUtils.markFirstLaunchDone(getActivity(), false);
		}
		
		// app monitor
		if(AppSettings.isAppMonitorLaunched(getActivity())) {
			// The alert dot on the app-monitor module stays visible until that module has been
			// launched once.
			appMonitorAlertDot.setVisibility(View.GONE);
		} else {
			appMonitorAlertDot.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onCreate(Bundle state) {
		Log.d(TAG, "onCreate()");
		super.onCreate(state);

		// These start-up steps run once per fragment creation, not on each resume; the flag reset
		// happens before the first checkStates.
		startNotificationService();
		checkUpgrade();
		CleanerPrefs.clearCleanerFlags(getActivity());
		ScorePrefs.clearMarkedScores(getActivity());
		AppUtils.markFirstLaunchDone(getActivity(), true);

		showRatingPrompt(getActivity());
		// Without this, onCreateOptionsMenu would not be called for this fragment.
		setHasOptionsMenu(true);

		startUserAnalytics();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.fragment_main, menu);

		MenuItem moreItem = menu.findItem(R.id.menu_action_more);
		setupUpdateDot(this, moreItem);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.phone_guard_fragment_main,
				container, false);
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy()");
		// Ends any scan started by checkStates once the page is destroyed.
		stopGarbageScan();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		switch (item.getItemId()) {
		case R.id.menu_action_more:
			openMoreActivity();
			Analytics.onEvent(getActivity(), "btn_click_more");
			EasyTracker.getInstance(getActivity())
					.send(MapBuilder.createEvent(
							"phone_guard_main_page",
							"btn_click_more",
							null,
							null).build());
			flag = true;
			break;
		default:
			// Other items go to the default handling, so the flag shows whether any handler used
			// the selection.
			flag =  super.onOptionsItemSelected(item);
		}
		
		return flag;
	}
	

	@Override
	public void onPause() {
		Log.d(TAG, "onPause()");
		super.onPause();
		// Pairs with the registration in onResume, so the receiver never updates views while the
		// page is paused.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
				garbageReceiver);

		Analytics.onPageEnd("phone_guard_main");
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume()");
		super.onResume();
		registerGarbageReceivers();

		checkStates();
		Analytics.onPageStart("phone_guard_main");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		bindClickListeners(view);
	}
}
