/*
 * Runs garbage scan, clean and size-fetch requests as queued intents on a single worker thread.
 * Each request is dispatched by its action and a numeric garbage type to one of three managers or
 * to the DAO. The static start and notify helpers build those intents, so outside callers and the
 * service itself enqueue work the same way, and the combined "all" requests fan out into further
 * queued intents. Progress comes back through the EventBus onEvent handlers, which store per-type
 * state flags in the default SharedPreferences and relay the data as local broadcasts. Managers
 * and DAO are built in onCreate, and onDestroy cancels any scan or clean.
 */
package com.ixdano.garbagecleaner.service;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixdano.garbagecleaner.dao.GarbageDao;
import com.ixdano.garbagecleaner.clean.CacheCleaner;
import com.ixdano.garbagecleaner.clean.CacheManager;
import com.ixdano.garbagecleaner.clean.CleanManager;
import com.ixdano.garbagecleaner.event.CacheEntryEvent;
import com.ixdano.garbagecleaner.event.CleanFinishedEvent;
import com.ixdano.garbagecleaner.event.CleanItemEvent;
import com.ixdano.garbagecleaner.event.CleanStartedEvent;
import com.ixdano.garbagecleaner.event.CleanStoppedEvent;
import com.ixdano.garbagecleaner.event.ScanFinishedEvent;
import com.ixdano.garbagecleaner.event.ScanProgressEvent;
import com.ixdano.garbagecleaner.event.ScanStartedEvent;
import com.ixdano.garbagecleaner.event.ScanStoppedEvent;

import de.greenrobot.event.EventBus;

/**
 * Garbage types: 1 all, 2 running packages (RAM), 3 app internal cache,
 * 4 app external cache, 5 browser history.
 */
public class GarbageCleanService extends IntentService {
	/**
	 * Also names the worker thread, through the no-argument constructor.
	 */
	public static final String TAG = GarbageCleanService.class.getSimpleName();
	/**
	 * The three managers are null until onCreate runs, and every scan, clean and stop method
	 * dereferences them.
	 */
	private CacheManager internalCacheManager = null;
	private CacheCleaner externalCacheCleaner = null;
	private CleanManager ramManager = null;
	/**
	 * Supplies the size totals for the fetch requests and deletes browser history; it is also
	 * created in onCreate.
	 */
	private GarbageDao garbageTracker = null;
	/**
	 * Built together with this service, but registered only in onCreate and unregistered in
	 * onDestroy, for the stop-scan and stop-clean local actions.
	 */
	private BroadcastReceiver stopReceiver = new ActionReceiver(this);

	/**
	 * The system instantiates the service through this no-argument constructor, which passes TAG
	 * as the worker thread name.
	 */
	public GarbageCleanService() {
		this(TAG);
	}

	public GarbageCleanService(String name) {
		super(name);
	}

	/**
	 * Registers through LocalBroadcastManager, so only broadcasts sent through this process's
	 * local manager reach the stop receiver.
	 */
	private void registerStopReceiver() {
		IntentFilter ift = new IntentFilter();
		ift.addAction("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_STOP_SCAN");
		ift.addAction("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_STOP_CLEAN");
		LocalBroadcastManager.getInstance(this).registerReceiver(stopReceiver,
				ift);
	}

	// actionId: 1 scan started, 2 clean started, 3 scan finished, 4 clean finished
	private void notifyAction(int actionId) {
		// Each known id pairs an EventBus event tagged type 1 with a matching broadcast. This
		// service's own onEvent handlers save no state for type 1, and their started/finished
		// handlers skip broadcasting it, so the broadcast below is what listeners receive for the
		// combined run.
		Object event = null;
		String action = "";
		switch (actionId) {
		case 1:
			event = new ScanStartedEvent().setType(1);
			action = "com.ixdano.receivers.ACTION_GARBAGE_SCAN_STARTED";
			break;
		case 3:
			event = new ScanFinishedEvent().setType(1);
			action = "com.ixdano.receivers.ACTION_GARBAGE_SCAN_FINISHED";
			break;
		case 2:
			event = new CleanStartedEvent().setType(1);
			action = "com.ixdano.receivers.ACTION_GARBAGE_CLEAN_STARTED";
			break;
		case 4:
			event = new CleanFinishedEvent().setType(1);
			action = "com.ixdano.receivers.ACTION_GARBAGE_CLEAN_FINISHED";
			break;
		// Unknown ids, including -1 from a missing extra, post and broadcast nothing.
		default:
			Log.d(TAG, "doActionNotifyAction()->Nothing to notify");
			return;
		}

		EventBus.getDefault().post(event);
		Intent i = new Intent(action);
		// This broadcast carries only the type, with no size or count extra.
		i.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", 1);
		LocalBroadcastManager.getInstance(getApplicationContext())
				.sendBroadcast(i);

		Log.d(TAG, "doActionNotifyAction()->Notify action:" + action);
	}

	// state: 1 scanning, 2 cleaning, 3 scanned, 4 cleaned
	private void dispatchStateUpdate(int type, int state) {
		// States 1 to 4 each set exactly one flag; any other state leaves all four false, which
		// still overwrites the stored flags for types 2 to 4.
		boolean isScanning = false;
		boolean isCleaning = false;
		boolean hasScanned = false;
		boolean hasCleaned = false;
		switch (state) {
		case 1:
			isScanning = true;
			break;
		case 2:
			isCleaning = true;
			break;
		case 3:
			hasScanned = true;
			break;
		case 4:
			hasCleaned = true;
		default:
			break;

		}

		// Only types 2, 3 and 4 have stored flags; type 1, type 5 and unknown types write nothing.
		// Example: type 4 with state 3 stores has_scanned true and the other three external-cache
		// flags false.
		switch (type) {
		case 3:
			saveAppInternalCacheState(isScanning, isCleaning, hasScanned,
					hasCleaned);
			break;
		case 4:
			saveAppExternalCacheState(isScanning, isCleaning, hasScanned,
					hasCleaned);
			break;
		case 2:
			saveRamState(isScanning, isCleaning, hasScanned, hasCleaned);
		case 1:
			break;
		}
	}

	/**
	 * Stopping destroys the service, and onDestroy then cancels any running scan and clean.
	 */
	public static void stop(Context context) {
		Intent intent = new Intent(context, GarbageCleanService.class);
		context.stopService(intent);
	}

	/**
	 * The ids travel as EXTRA_IDS; a call with no pids passes an empty array, not null.
	 */
	public static void startCleanRam(Context context, long... pids) {
		Intent intent = new Intent(context, GarbageCleanService.class);
		intent.setAction("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_CLEAN_GARBAGE");
		intent.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", 2);
		intent.putExtra("EXTRA_IDS", pids);
		context.startService(intent);
	}

	/**
	 * commit writes all four RAM flags synchronously before returning.
	 */
	private void saveRamState(boolean isScanning, boolean isCleaning,
			boolean hasScanned, boolean hasCleaned) {
		SharedPreferences defaultPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = defaultPrefs.edit();
		editor.putBoolean("pref_key_is_scanning_ram", isScanning)
				.putBoolean("pref_key_is_cleanning_ram", isCleaning)
				.putBoolean("pref_key_has_scanned_ram", hasScanned)
				.putBoolean("pref_key_has_cleanned_ram", hasCleaned)
				.commit();
	}

	private void cleanRam(long... pids) {
		Log.d(TAG, "doActionCleanRam()");
		ramManager.cleanRam(pids);
	}

	/**
	 * Package-private, so it can be called from within the package as well as from onDestroy; it
	 * cancels RAM, internal-cache and external-cache cleaning in that order.
	 */
	void stopCleaning() {
		Log.d(TAG, "doActionStopClean()");
		ramManager.cancelClean();
		internalCacheManager.stopClean();
		externalCacheCleaner.stopClean();
	}

	/**
	 * No ids are sent; the type-3 clean path takes none and cleans the whole internal cache.
	 */
	public static void startCleanAppInternalCache(Context context) {
		Intent intent = new Intent(context, GarbageCleanService.class);
		intent.setAction("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_CLEAN_GARBAGE");
		intent.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", 3);
		context.startService(intent);
	}

	public static void startCleanAppExternalCache(Context context,
			long... cacheIds) {
		Intent intent = new Intent(context, GarbageCleanService.class);
		intent.setAction("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_CLEAN_GARBAGE");
		intent.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", 4);
		intent.putExtra("EXTRA_IDS", cacheIds);
		context.startService(intent);
	}

	private void saveAppInternalCacheState(boolean isScanning,
			boolean isCleaning, boolean hasScanned, boolean hasCleaned) {
		SharedPreferences defaultPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = defaultPrefs.edit();
		editor.putBoolean("pref_key_is_scanning_app_internal_cache",
				isScanning);
		editor.putBoolean("pref_key_is_cleanning_app_internal_cache",
				isCleaning);
		editor.putBoolean("pref_key_has_scanned_app_internal_cache",
				hasScanned);
		editor.putBoolean("pref_key_has_cleanned_app_internal_cache",
				hasCleaned);
		editor.commit();
	}

	private void cleanAppExternalCacheFiles(long... cacheIds) {
		Log.d(TAG, "doActionCleanAppExternalCache()");
		externalCacheCleaner.cleanCache(cacheIds);
	}

	/**
	 * Cancels RAM, internal-cache and external-cache scanning in that order; like stopCleaning, it
	 * is package-private and is also called from onDestroy.
	 */
	void stopScan() {
		Log.d(TAG, "doActionStopScan()");
		ramManager.cancelScan();
		internalCacheManager.stopScan();
		externalCacheCleaner.stopScan();
	}

	/**
	 * Type 1 leads onHandleIntent to scanAllGarbage, which enqueues the per-type scans.
	 */
	public static void startScanAll(Context context) {
		Intent intent = new Intent(context, GarbageCleanService.class);
		intent.setAction("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_SCAN_GARBAGE");
		intent.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", 1);
		context.startService(intent);
	}

	/**
	 * Starts the service with no action; onHandleIntent ignores it.
	 */
	public static void startService(Context context) {
		context.startService(new Intent(context, GarbageCleanService.class));
	}

	/**
	 * Type 5 is handled only for cleaning; the scan and fetch switches have no case for it.
	 */
	public static void startCleanBrowserHistory(Context context,
			long... historyIds) {

		Intent intent = new Intent(context, GarbageCleanService.class);
		intent.setAction("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_CLEAN_GARBAGE");
		intent.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", 5);
		intent.putExtra("EXTRA_IDS", historyIds);
		context.startService(intent);
	}

	private void saveAppExternalCacheState(boolean isScanning,
			boolean isCleaning, boolean hasScanned, boolean hasCleaned) {
		SharedPreferences defaultPrefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = defaultPrefs.edit();
		editor.putBoolean("pref_key_is_scanning_app_external_cache",
				isScanning)
				.putBoolean("pref_key_is_cleanning_app_external_cache",
						isCleaning)
				.putBoolean(
						"pref_key_has_scanned_app_external_cache",
						hasScanned)
				.putBoolean(
						"pref_key_has_cleanned_app_external_cache",
						hasCleaned).commit();
	}

	/**
	 * Unlike the other clean paths, this one goes through the DAO rather than a manager.
	 */
	private void cleanBrowserHistory(long... historyIds) {
		Log.d(TAG, "doActionCleanBrowserHistory()");
		garbageTracker.deleteBrowserHistory(getApplicationContext(), historyIds);
	}

	private void initManagers() {
		internalCacheManager = new CacheManager(getApplicationContext());
		ramManager = new CleanManager(getApplicationContext());
		externalCacheCleaner = new CacheCleaner(getApplicationContext());
	}

	public static void startScanRunningPackages(Context context) {
		Intent intent = new Intent(context, GarbageCleanService.class);
		intent.setAction("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_SCAN_GARBAGE");
		intent.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", 2);
		context.startService(intent);
	}

	/**
	 * Enqueues five intents in order: scan started, RAM, internal cache, external cache and scan
	 * finished. The worker handles them one at a time after this call returns, so the finished
	 * notification is handled only after the three scan methods have returned.
	 */
	private void scanAllGarbage() {
		Log.d(TAG, "doActionScanAllGarbage()");
		notifyScanStarted(getApplicationContext());
		startScanRunningPackages(getApplicationContext());
		startScanAppInternalCache(getApplicationContext());
		startScanAppExternalCache(getApplicationContext());
		notifyScanFinished(getApplicationContext());
	}

	public static void startScanAppInternalCache(Context context) {
		Intent intent = new Intent(context, GarbageCleanService.class);
		intent.setAction("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_SCAN_GARBAGE");
		intent.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", 3);
		context.startService(intent);
	}

	private void scanRunningPackages() {
		Log.d(TAG, "doActionScanRunningPackages()");
		ramManager.scanRam();
	}

	public static void startScanAppExternalCache(Context context) {
		Intent intent = new Intent(context, GarbageCleanService.class);
		intent.setAction("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_SCAN_GARBAGE");
		intent.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", 4);
		context.startService(intent);
	}

	private void scanAppInternalCache() {
		Log.d(TAG, "doActionScanAppInternalCache()");
		internalCacheManager.scanCache();
	}

	/**
	 * Routes the notification through the service's own queue as GENERAL_ACTION with action id 1,
	 * so it stays ordered with the other queued work and is handled by notifyAction.
	 */
	public static void notifyScanStarted(Context context) {
		Intent i = new Intent("com.ixdano.garbagecleaner.service.GarbageCleanService.GENERAL_ACTION");
		i.setClass(context, GarbageCleanService.class);
		i.putExtra("EXTRA_ACTION_ID", 1);
		context.startService(i);
	}

	private void scanAppExternalCache() {
		Log.d(TAG, "doActionScanAppExternalCache()");
		externalCacheCleaner.scanCache();
	}

	public static void notifyCleanStarted(Context context) {
		Intent i = new Intent("com.ixdano.garbagecleaner.service.GarbageCleanService.GENERAL_ACTION");
		i.setClass(context, GarbageCleanService.class);
		i.putExtra("EXTRA_ACTION_ID", 2);
		context.startService(i);
	}

	/**
	 * Uses the same fan-out as scanAllGarbage. The RAM and external-cache intents carry empty id
	 * arrays, and browser history (type 5) is not included.
	 */
	private void cleanAllGarbage() {
		Log.d(TAG, "doActionCleanAllGarbage()");
		notifyCleanStarted(getApplicationContext());
		startCleanRam(getApplicationContext());
		startCleanAppInternalCache(getApplicationContext());
		startCleanAppExternalCache(getApplicationContext());
		notifyCleanFinished(getApplicationContext());
	}

	public static void notifyScanFinished(Context context) {
		Intent i = new Intent("com.ixdano.garbagecleaner.service.GarbageCleanService.GENERAL_ACTION");
		i.setClass(context, GarbageCleanService.class);
		i.putExtra("EXTRA_ACTION_ID", 3);
		context.startService(i);
	}

	private void cleanAppInternalCache() {
		Log.d(TAG, "doActionCleanAppInternalCache()");
		internalCacheManager.cleanCache();
	}

	/**
	 * Action id 4 makes notifyAction post a type-1 CleanFinishedEvent and broadcast
	 * clean-finished.
	 */
	public static void notifyCleanFinished(Context context) {
		Intent i = new Intent("com.ixdano.garbagecleaner.service.GarbageCleanService.GENERAL_ACTION");
		i.setClass(context, GarbageCleanService.class);
		i.putExtra("EXTRA_ACTION_ID", 4);
		context.startService(i);
	}

	/**
	 * onEvent(ScanProgressEvent) sends the type as EXTRA_GARBAGE_TYPE; 2 here means running
	 * packages.
	 */
	private long fetchRunningPackagesSize() {
		long size = garbageTracker
				.getRunningMemoryTotal(getApplicationContext());
		EventBus.getDefault().post(
				new ScanProgressEvent().setBytes(size).setType(2));
		return size;
	}

	/**
	 * The external-cache figure comes from the DAO's path total and is published as type 4.
	 */
	private long fetchAppExternalCacheSize() {
		long size = garbageTracker.getPathTotalSize(getApplicationContext());
		EventBus.getDefault().post(
				new ScanProgressEvent().setBytes(size).setType(4));

		return size;
	}

	/**
	 * The internal-cache figure comes from the DAO's apk total and is published as type 3.
	 */
	private long fetchAppInternalCacheSize() {
		long size = garbageTracker.getApkTotalSize(getApplicationContext());
		EventBus.getDefault().post(
				new ScanProgressEvent().setBytes(size).setType(3));
		return size;
	}

	/**
	 * Posts the three per-type progress events and then their sum as type 1; for example, 100, 200
	 * and 300 bytes publish 600 as the total. Each post reaches onEvent(ScanProgressEvent) and
	 * becomes an ACTION_PUBLISH_GARBAGE_SIZE broadcast.
	 */
	private void fetchAllGarbageSize() {
		long ramSize = fetchRunningPackagesSize();
		long pathSize = fetchAppExternalCacheSize();
		long apkSize = fetchAppInternalCacheSize();
		long totalSize = ramSize + pathSize + apkSize;
		EventBus.getDefault().post(
				new ScanProgressEvent().setBytes(totalSize).setType(1));
	}

	/**
	 * Managers and DAO are built before the stop receiver is registered, because stopScan and
	 * stopCleaning dereference them.
	 */
	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate()");
		super.onCreate();
		EventBus.getDefault().register(this);
		initManagers();
		garbageTracker = new GarbageDao();
		registerStopReceiver();
	}

	/**
	 * Because the service leaves EventBus before stopping, any stopped events the managers post
	 * during stopScan and stopCleaning are no longer handled here.
	 */
	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				stopReceiver);
		EventBus.getDefault().unregister(this);
		stopScan();
		stopCleaning();
		Log.d(TAG, "onDestroy()");
		super.onDestroy();
	}

	/**
	 * A type-1 finish was already broadcast by notifyAction, so only per-type finishes are relayed
	 * here, with their total size.
	 */
	public void onEvent(CleanFinishedEvent event) {
		dispatchStateUpdate(event.getType(), 4);
		if (event.getType() != 1) {
			Intent i = new Intent();
			i.setAction("com.ixdano.receivers.ACTION_GARBAGE_CLEAN_FINISHED");
			i.putExtra("com.ixdano.mobilesafe.EXTRA_SIZE", event.getTotalSize());
			i.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", event.getType());
			LocalBroadcastManager.getInstance(getApplicationContext())
					.sendBroadcast(i);
		}
	}

	/**
	 * Each cleaned item is relayed as a progress broadcast, whatever its type.
	 */
	public void onEvent(CleanItemEvent event) {
		Intent i = new Intent();
		i.setAction("com.ixdano.receivers.ACTION_GARBAGE_CLEAN_PROGRESS_UPDATE");
		i.putExtra("com.ixdano.mobilesafe.EXTRA_SIZE", event.getSize());
		i.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", event.getType());
		LocalBroadcastManager.getInstance(getApplicationContext())
				.sendBroadcast(i);
	}

	/**
	 * Stores the cleaning state; as with finish, type 1 is left to notifyAction's broadcast.
	 */
	public void onEvent(CleanStartedEvent event) {
		dispatchStateUpdate(event.getType(), 2);
		if (event.getType() != 1) {
			Intent i = new Intent();
			i.setAction("com.ixdano.receivers.ACTION_GARBAGE_CLEAN_STARTED");
			i.putExtra("com.ixdano.mobilesafe.EXTRA_SIZE", event.getTotalSize());
			i.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", event.getType());
			LocalBroadcastManager.getInstance(getApplicationContext())
					.sendBroadcast(i);
		}
	}

	/**
	 * A stopped clean is stored as cleaned (state 4) and is broadcast for every type, including 1.
	 */
	public void onEvent(CleanStoppedEvent event) {
		dispatchStateUpdate(event.getType(), 4);
		Intent i = new Intent();
		i.setAction("com.ixdano.receivers.ACTION_GARBAGE_CLEAN_STOPPED");
		i.putExtra("com.ixdano.mobilesafe.EXTRA_SIZE", event.getTotalSize());
		i.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", event.getType());
		LocalBroadcastManager.getInstance(getApplicationContext())
				.sendBroadcast(i);
	}

	/**
	 * Relays sizes posted by the fetch methods, or by any other poster, to local listeners; it
	 * stores no state.
	 */
	public void onEvent(ScanProgressEvent event) {
		Intent i = new Intent("com.ixdano.receivers.ACTION_PUBLISH_GARBAGE_SIZE");
		i.putExtra("com.ixdano.mobilesafe.EXTRA_SIZE", event.getBytes());
		i.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", event.getType());
		LocalBroadcastManager.getInstance(getApplicationContext())
				.sendBroadcast(i);
	}

	public void onEvent(ScanFinishedEvent event) {
		dispatchStateUpdate(event.getType(), 3);
		if (event.getType() != 1) {
			Intent i = new Intent();
			i.setAction("com.ixdano.receivers.ACTION_GARBAGE_SCAN_FINISHED");
			i.putExtra("com.ixdano.mobilesafe.EXTRA_SIZE", event.getTotalSize());
			i.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", event.getType());
			LocalBroadcastManager.getInstance(getApplicationContext())
					.sendBroadcast(i);
		}
	}

	/**
	 * Per-entry scan progress is relayed for every type.
	 */
	public void onEvent(CacheEntryEvent event) {
		Intent i = new Intent();
		i.setAction("com.ixdano.receivers.ACTION_GARBAGE_SCAN_PROGRESS_UPDATE");
		i.putExtra("com.ixdano.mobilesafe.EXTRA_SIZE", event.getSize());
		i.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", event.getType());
		LocalBroadcastManager.getInstance(getApplicationContext())
				.sendBroadcast(i);
	}

	/**
	 * Unlike the other start and finish relays, this one sends a count from getTotal rather than a
	 * size.
	 */
	public void onEvent(ScanStartedEvent event) {
		dispatchStateUpdate(event.getType(), 1);
		if (event.getType() != 1) {
			Intent i = new Intent();
			i.setAction("com.ixdano.receivers.ACTION_GARBAGE_SCAN_STARTED");
			i.putExtra("com.ixdano.mobilesafe.EXTRA_COUNT", event.getTotal());
			i.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", event.getType());
			LocalBroadcastManager.getInstance(getApplicationContext())
					.sendBroadcast(i);
		}

	}

	/**
	 * A stopped scan is stored as scanned (state 3) and is broadcast for every type.
	 */
	public void onEvent(ScanStoppedEvent event) {
		dispatchStateUpdate(event.getType(), 3);
		Intent i = new Intent();
		i.setAction("com.ixdano.receivers.ACTION_GARBAGE_SCAN_STOPPED");
		i.putExtra("com.ixdano.mobilesafe.EXTRA_SIZE", event.getTotalSize());
		i.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", event.getType());
		LocalBroadcastManager.getInstance(getApplicationContext())
				.sendBroadcast(i);

	}

	/**
	 * Runs on the IntentService worker thread, one intent at a time. A null or empty action is
	 * ignored, and a missing type defaults to -1, which matches no case, so nothing runs.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		Log.d(TAG, "onHandleIntent()->action:" + action);
		if (!TextUtils.isEmpty(action)) {
			if (action.equals("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_SCAN_GARBAGE")) {
				int type = intent.getIntExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", -1);
				switch (type) {
				case 4:
					scanAppExternalCache();
					break;
				case 3:
					scanAppInternalCache();
					break;
				case 2:
					scanRunningPackages();
					break;
				case 1:
					scanAllGarbage();
					break;
				}
			} else if (action.equals("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_CLEAN_GARBAGE")) {
				int type = intent.getIntExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", -1);
				// Null when the intent has no EXTRA_IDS; the type-3 and type-1 paths do not use
				// it.
				long[] ids = intent.getLongArrayExtra("EXTRA_IDS");
				switch (type) {
				case 4:
					cleanAppExternalCacheFiles(ids);
					break;
				case 3:
					cleanAppInternalCache();
					break;
				case 2:
					cleanRam(ids);
					break;
				case 5:
					cleanBrowserHistory(ids);
					break;
				case 1:
					cleanAllGarbage();
					break;
				}
			} else if (action.equals("com.ixdano.garbagecleaner.service.GarbageCleanService.GENERAL_ACTION")) {
				int actionId = intent.getIntExtra("EXTRA_ACTION_ID", -1);
				notifyAction(actionId);
			} else if (action.equals("com.ixdano.garbagecleaner.service.ACTION_FETCH_GARBAGE_SIZE")) {
				// Fetch requests only publish sizes through EventBus; they change no stored flags.
				int type = intent.getIntExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", -1);

				switch (type) {
				case 1:
					fetchAllGarbageSize();
					break;
				case 4:
					fetchAppExternalCacheSize();
					break;
				case 3:
					fetchAppInternalCacheSize();
					break;
				case 2:
					fetchRunningPackagesSize();
					break;
				}

			}
		}
	}

}
