/*
 * Runs the clean screen: a SpeedUpBall, an expandable list of garbage groups built from resource
 * arrays, and a result panel. After the views are bound, onActivityCreated starts
 * GarbageCleanService and either shows the already-cleaned result or requests a full scan. The
 * service reports back through EventBus events on the main thread. Scan events fill group sizes
 * and switch the ball and list between busy and ready. Clean events reset and add to garbageSize
 * and cleanedSize, and a type 1 finish or stop shows the result. cleanSelected turns the checked
 * groups into clean requests.
 */
package com.ixdano.garbagecleaner.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.ixdano.prefs.CleanerPrefs;
import com.ixdano.garbagecleaner.ArrayRes;
import com.ixdano.garbagecleaner.IdRes;
import com.ixdano.garbagecleaner.LayoutRes;
import com.ixdano.garbagecleaner.StringRes;
import com.ixdano.garbagecleaner.dao.GarbageDao;
import com.ixdano.garbagecleaner.event.CacheEntryEvent;
import com.ixdano.garbagecleaner.event.CleanFinishedEvent;
import com.ixdano.garbagecleaner.event.CleanItemEvent;
import com.ixdano.garbagecleaner.event.CleanStartedEvent;
import com.ixdano.garbagecleaner.event.CleanStoppedEvent;
import com.ixdano.garbagecleaner.event.ScanFinishedEvent;
import com.ixdano.garbagecleaner.event.ScanStartedEvent;
import com.ixdano.garbagecleaner.event.ScanStoppedEvent;
import com.ixdano.garbagecleaner.model.AppItem;
import com.ixdano.garbagecleaner.service.GarbageCleanService;
import com.ixdano.garbagecleaner.ui.adapter.GarbageExpandableAdapter;
import com.ixdano.garbagecleaner.ui.widget.SpeedUpBall;
import com.ixdano.garbagecleaner.util.AppUtils;

import java.util.Calendar;

import org.holoeverywhere.LayoutInflater;
import org.holoeverywhere.app.Fragment;
import org.holoeverywhere.widget.ExpandableListView;
import org.holoeverywhere.widget.ExpandableListView.OnChildClickListener;
import org.holoeverywhere.widget.ExpandableListView.OnGroupCollapseListener;
import org.holoeverywhere.widget.ExpandableListView.OnGroupExpandListener;

public class MainFragment extends Fragment {

	public static final String TAG = MainFragment.class.getSimpleName();

	// UI elements.
	SpeedUpBall speedUpBall = null;
	ExpandableListView garbageList = null;
	View garbageListContainer = null;
	View cleanResultContainer = null;
	private TextView cleanResultText = null;
	private Button cleanResultButton = null;
	View shareButton = null;

	// List stuff.
	GarbageExpandableAdapter garbageAdapter = null;

	private GarbageDao cleanerHelper = null;

	/**
	 * Set, not summed, from a type 2 clean report; reset to 0 by cleanSelected and by type 1 or
	 * type 2 clean starts.
	 */
	private long garbageSize = 0L;

	/**
	 * Summed from type 3 and type 4 clean reports; reset by cleanSelected and by type 1 or type 3
	 * clean starts. Example: reports of type 2 with 300, type 3 with 100 and type 4 with 50 give
	 * garbageSize 300 and cleanedSize 150.
	 */
	private long cleanedSize = 0L;

	/**
	 * One click listener serves the ball, the result button and the share button; each listener
	 * object is built with this fragment.
	 */
	private View.OnClickListener clickListener = new MainClickListener(this);

	private OnGroupCollapseListener groupCollapseListener = new GroupCollapseListener(
			this);

	private OnGroupExpandListener groupExpandListener = new GroupExpandListener(
			this);

	private OnChildClickListener childClickListener = new ChildClickListener(
			this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(
			this);

	// Register the UI component for some user events.
	private void setupList() {
		// Configure SpeedUp ball.
		speedUpBall.setState(4);
		speedUpBall.setOnClickListener(clickListener);
		// Configure the garbage list.
		garbageAdapter = new GarbageExpandableAdapter(garbageList, null);
		// Multiple choice lets several children across groups be checked at once; cleanSelected
		// reads them per group.
		garbageAdapter.setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
		garbageAdapter.changeCursorSilently(createGarbageCursor());
		garbageList.setAdapter(garbageAdapter);
		garbageList.setOnGroupCollapseListener(groupCollapseListener);
		garbageList.setOnGroupExpandListener(groupExpandListener);
		garbageList.setOnChildClickListener(childClickListener);
		garbageList.setOnItemLongClickListener(itemLongClickListener);
		cleanResultButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
		// Starts with the list showing and the result panel hidden; showCleanResult later begins
		// the fade-out of the list.
		garbageListContainer.setVisibility(View.VISIBLE);
		cleanResultContainer.setVisibility(View.GONE);
	}

	void updateGroupByType(final int type) {
		switch (type) {
		// Type 2 fills group 0 with running memory; type 4 fills group 1 with APK plus path
		// sizes. Both groups are checked and marked ready.
		case 2:
			updateGroup(cleanerHelper.getRunningMemoryTotal(getActivity()),
					0, true);
			break;
		case 4:
			updateGroup(
					cleanerHelper.getApkTotalSize(getActivity())
							+ cleanerHelper.getPathTotalSize(getActivity()),
					1, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by clean-finished and clean-stopped events. Type 1 ends the clean by showing the
	 * result and recording it in CleanerPrefs, type 2 replaces garbageSize, types 3 and 4 add to
	 * cleanedSize, and other types are ignored.
	 */
	private void onProgress(final int type, final long totalSize) {
		switch (type) {
		case 1:
			speedUpBall.setState(1);
			showCleanResult();
			CleanerPrefs.setSpeedupCleaned(getActivity(), true);
			break;
		case 2:
			garbageSize = totalSize;
			break;
		case 3:
			cleanedSize += totalSize;
			break;
		case 4:
			cleanedSize += totalSize;
			break;
		default:
			break;
		}
	}

	/**
	 * Check state, ready flag and size are all set before one notifyDataSetChanged redraws the
	 * list.
	 */
	private void updateGroup(long size, int index, boolean check) {
		garbageAdapter.setGroupAndChildrenChecked(index, check);
		garbageAdapter.setGroupReady(index, true);
		garbageAdapter.setGroupSize(index, size);
		garbageAdapter.notifyDataSetChanged();
	}

	private void bindViews(View view) {
		speedUpBall = (SpeedUpBall) view
				.findViewById(IdRes.garbage_cleaner_one_key_clean);
		garbageList = (ExpandableListView) view
				.findViewById(IdRes.garbage_cleaner_garbage_list);
		garbageListContainer = view
				.findViewById(IdRes.garbage_cleaner_garbage_list_container);
		cleanResultContainer = view
				.findViewById(IdRes.garbage_cleaner_clean_result_container);
		cleanResultText = (TextView) view
				.findViewById(IdRes.garbage_cleaner_clean_result_text);
		cleanResultButton = (Button) view
				.findViewById(IdRes.garbage_cleaner_clean_result_btn);
		shareButton = view
				.findViewById(IdRes.garbage_cleaner_clean_result_btn_share);
	}

	/**
	 * Stores the current time under the key isCleanedToday reads; commit writes synchronously on
	 * the calling thread.
	 */
	final void saveCleanTime() {
		final long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
		final SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong("GARBAGE_CLEANER_PREF_KEY_LAST_CLEAN_TIME",
				currentTimeMillis);
		editor.commit();
	}

	/**
	 * Counts whole 24-hour periods since the last clean, not calendar dates. Example: 20 hours
	 * elapsed gives 72,000,000 / 86,400,000 = 0, so true; 30 hours gives 1, so false. With no
	 * stored time the default is two days back, so the result is false.
	 */
	final boolean isCleanedToday() {
		final SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		final long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
		final long lastCleanTime = sharedPreferences.getLong(
				"GARBAGE_CLEANER_PREF_KEY_LAST_CLEAN_TIME", currentTimeMillis
						- 2L * 24 * 60 * 60 * 1000);
		final long timeElapsed = Calendar.getInstance().getTimeInMillis()
				- lastCleanTime;
		final long daysElapsed = timeElapsed / (24L * 60 * 60 * 1000);
		return daysElapsed == 0;
	}

	private void startScan() {
		prepareScan();
		GarbageCleanService.startService(getActivity());
		// When CleanerPrefs reports an earlier clean, no scan is requested; otherwise startScanAll
		// starts the scan whose events drive the ball and the list.
		if (CleanerPrefs.hasCleanedInSpeedupPage(getActivity())) {
			// 默认显示扫描完成界面，显示加速完成。
			showCleanResult();
			speedUpBall.setState(1);
			// Overwrites the size summary that showCleanResult has just set.
			cleanResultText
					.setText(StringRes.garbage_cleaner_prompt_already_cleaned);
		} else {
			GarbageCleanService.startScanAll(getActivity());
		}
	}

	private void prepareScan() {
	}

	final void cleanSelected() {
		garbageSize = 0L;
		cleanedSize = 0L;
		// The sequence is the start notice, the queued requests, then the finish notice. Requests
		// queued after notifyCleanFinished are not part of this call.
		GarbageCleanService.notifyCleanStarted(getActivity());
		// 清理进程
		final long[] runningPackageIds = garbageAdapter
				.getCheckedChildrenIds(0);
		// Groups 0, 1 and 2 map to running packages, app caches and browser history. A null id
		// array means nothing is checked in that group, and that step is skipped.
		if (runningPackageIds != null) {
			GarbageCleanService.startCleanRam(getActivity(), runningPackageIds);
		}
		// System cache is a single on or off flag rather than an id list, so it is cleaned without
		// ids.
		if (garbageAdapter.isSystemCacheChecked()) {
			GarbageCleanService.startCleanAppInternalCache(getActivity());
		}
		final long[] appCacheIds = garbageAdapter
				.getCheckedChildrenIds(1);
		if (appCacheIds != null) {
			GarbageCleanService.startCleanAppExternalCache(getActivity(), appCacheIds);
		}
		// 清理浏览记录
		final long[] browserHistoryIds = garbageAdapter
				.getCheckedChildrenIds(2);
		if (browserHistoryIds != null) {
			GarbageCleanService.startCleanBrowserHistory(getActivity(), browserHistoryIds);
		}
		GarbageCleanService.notifyCleanFinished(getActivity());
		garbageAdapter.clearChildCursors();
	}

	final void closeActivity() {
		getActivity().finish();
	}

	final void stopClean() {
		// Stop requests go by local broadcast, so only receivers in this process registered for
		// this exact action string get them.
		final Intent stopClean = new Intent(
				"com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_STOP_CLEAN");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
				stopClean);
	}

	final void stopScan() {
		// Same mechanism as stopClean, with the scan stop action.
		final Intent stopScan = new Intent(
				"com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_STOP_SCAN");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
				stopScan);
	}

	/**
	 * Rows are added as id, icon resource id and title, the column order AppItem.COLUMNS must
	 * have; the id is the array index, and a missing icon entry gives 0. The titles array sets the
	 * row count.
	 */
	private Cursor createGarbageCursor() {
		TypedArray icons = getActivity().getResources().obtainTypedArray(
				ArrayRes.garbage_type_icons);
		String[] titles = getActivity().getResources().getStringArray(
				ArrayRes.garbage_type_titles);
		MatrixCursor cursor = new MatrixCursor(AppItem.COLUMNS);
		for (int index = 0; index < titles.length; index++) {
			cursor.newRow().add(index)
					.add(icons.getResourceId(index, 0)).add(titles[index]);
		}
		// Recycle the array.
		icons.recycle();
		return cursor;
	}

	private void collapseAllGroups() {
		// Taps are blocked while groups are collapsed for cleaning. The adapter also marks every
		// group not ready, so each shows its progress bar.
		garbageList.setEnabled(false);
		for (int i = 0; i < garbageAdapter.getGroupCount(); i++) {
			garbageList.collapseGroup(i);
			garbageAdapter.setGroupReady(i, false);
		}
		// One notify after the loop redraws all groups together.
		garbageAdapter.notifyDataSetChanged();
	}

	/**
	 * Shares the sum of both totals, formatted short: with garbageSize 300 and cleanedSize 150 the
	 * shared figure is 450 bytes. A download line built from this app's package name is appended
	 * after the content.
	 */
	final void shareCleanResult() {
		String formatSize = Formatter.formatShortFileSize(getActivity(),
				garbageSize + cleanedSize);
		String subject = getString(StringRes.garbage_cleaner_prompt_clean_result_share_subject);
		String content = getString(
				StringRes.garbage_cleaner_prompt_clean_result_share_content,
				formatSize);
		String uri = "https://play.google.com/store/apps/details?id="
				+ getActivity().getPackageName();
		String link = getString(
				StringRes.garbage_cleaner_prompt_app_download, uri);
		content = content + link;
		AppUtils.shareText(getActivity(), subject, content);
	}

	/**
	 * Writes the scanned and cleaned sizes into the result text, then starts a fade-out on the
	 * list container whose end is handled by AnimationEndListener.
	 */
	private void showCleanResult() {
		String scaned = Formatter
				.formatShortFileSize(getActivity(), garbageSize);
		String cleaned = Formatter.formatShortFileSize(getActivity(),
				cleanedSize);
		String result = getString(
				StringRes.garbage_cleaner_prompt_clean_result_info, scaned,
				cleaned);
		cleanResultText.setText(result);

		Animation animation = AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.fade_out);
		animation.setAnimationListener(new AnimationEndListener(this));

		garbageListContainer.startAnimation(animation);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Called here because onViewCreated, which binds the views startScan uses, has already run
		// by this point.
		startScan();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before registering, since scan events call updateGroupByType, which reads sizes
		// through it.
		cleanerHelper = new GarbageDao();

		// Paired with the unregister(this) call in onDestroy on the same instance.
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(org.holoeverywhere.LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.garbage_cleaner_fragment_main,
				container, false);
	}

	@Override
	public void onDestroy() {
		cleanerHelper = null;

		de.greenrobot.event.EventBus.getDefault().unregister(this);

		super.onDestroy();
	}

	/**
	 * EventBus calls methods named onEventMainThread on the main thread, which lets these handlers
	 * touch views directly.
	 */
	public void onEventMainThread(CleanFinishedEvent event) {
		onProgress(event.getType(), event.getTotalSize());
	}

	public void onEventMainThread(CleanItemEvent event) {
	}

	public void onEventMainThread(CleanStartedEvent event) {
		// Type 1 opens a full clean: both totals reset, groups collapse and are disabled, and the
		// ball shows state 3. Types 2 and 3 reset only the total they feed.
		switch (event.getType()) {
		case 1:
			// Restore states.
			garbageSize = 0;
			cleanedSize = 0;
			collapseAllGroups();
			speedUpBall.setState(3);
			garbageList.setEnabled(false);
			break;
		case 2:
			garbageSize = 0;
			break;
		case 3:
			cleanedSize = 0;
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(CleanStoppedEvent event) {
		onProgress(event.getType(), event.getTotalSize());
	}

	public void onEventMainThread(ScanFinishedEvent event) {
		updateGroupByType(event.getType());
		// Types 2 and 4 update their group; type 1 ends the whole scan, so the ball moves to state
		// 2 and taps are allowed again.
		if (event.getType() == 1) {
			speedUpBall.setState(2);
			garbageList.setEnabled(true);
		}
	}

	public void onEventMainThread(CacheEntryEvent event) {
	}

	public void onEventMainThread(ScanStartedEvent event) {
		// Only type 1 marks the whole scan as running: ball state 4 and the list disabled.
		switch (event.getType()) {
		case 1:
			speedUpBall.setState(4);
			garbageList.setEnabled(false);
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(ScanStoppedEvent event) {
		updateGroupByType(event.getType());
		// Unlike a finish, a stop re-enables the list for any type and leaves the ball state as it
		// is.
		garbageList.setEnabled(true);
	}

    @Override
    public void onPause() {
        super.onPause();

        com.analytics.agent.Analytics.onPageEnd("speedup_main");
    }

    @Override
    public void onResume() {
        super.onResume();

        com.analytics.agent.Analytics.onPageStart("speedup_main");
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Views are bound before setupList, which configures them.
		bindViews(view);
		setupList();
	}
}
