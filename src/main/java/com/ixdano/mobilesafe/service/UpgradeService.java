/*
 * Runs app-upgrade checks on an IntentService worker thread and reports each stage as an
 * UpgradeResult event on EventBus. Its own main-thread subscriber turns each event into a local
 * broadcast that carries the state in extra_event. A check posts start followed by need-upgrade or
 * no-need, or it posts only no-network. The need and no-need states also save the outcome in the
 * default shared preferences. A non-silent check that finds an update opens
 * AppUpgradeDialogActivity with the manager's result. The manager is created in onCreate, and its
 * request is cancelled in onDestroy.
 */
package com.ixdano.mobilesafe.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixdano.mobilesafe.ui.activity.AppUpgradeDialogActivity;
import com.ixdano.mobilesafe.util.AppUpgradeManager;
import com.ixdano.mobilesafe.util.AppUtils;
import com.ixdano.mobilesafe.util.UserRegistrar;

import de.greenrobot.event.EventBus;

public class UpgradeService extends IntentService {

    public static final String TAG = UpgradeService.class.getSimpleName();

    /**
     * Created in onCreate, before any intent is handled.
     */
    private AppUpgradeManager upgradeManager = null;

    /**
     * A non-silent check posts the same states as a silent one, and it may also open the upgrade
     * dialog.
     */
    public static void startCheck(Context context) {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.setAction("com.ixdano.mobilesafe.service.UpgradeService.ACTION_CHECK_APP_NEED_UPGRADE");
        intent.putExtra("extra_silent", false);

        context.startService(intent);
    }

    /**
     * Stops the service; its onDestroy then cancels the manager's pending request.
     */
    public static void stopCheck(Context context) {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.setAction("com.ixdano.mobilesafe.service.UpgradeService.ACTION_CHECK_APP_NEED_UPGRADE");
        context.stopService(intent);
    }

    /**
     * A silent check still posts, broadcasts and saves every state, but it never opens the dialog.
     */
    public static void startSilentCheck(Context context) {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.setAction("com.ixdano.mobilesafe.service.UpgradeService.ACTION_CHECK_APP_NEED_UPGRADE");
        intent.putExtra("extra_silent", true);

        context.startService(intent);
    }

    public UpgradeService(String name) {
        super(name);
    }

    /**
     * The system needs this no-argument constructor to create the service; the name passed to
     * IntentService becomes the worker thread's name.
     */
    public UpgradeService() {
        this(TAG);
    }

    /**
     * Runs on the worker thread, one queued intent at a time; a null, empty or unknown action does
     * nothing.
     */
    @Override
    protected void onHandleIntent(Intent data) {
        String action = data.getAction();
        Log.d(TAG, "onHandleIntent()->action:" + action);

        if (!TextUtils.isEmpty(action)) {
            if (action.equals("com.ixdano.mobilesafe.service.UpgradeService.ACTION_CHECK_APP_NEED_UPGRADE")) {
                // The check is non-silent when the extra is absent.
                boolean isSilent = data.getBooleanExtra("extra_silent", false);
                checkAppNeedUpgrade(isSilent);

            } else if (action.equals("com.ixdano.mobilesafe.service.ACTION_START_EXAMPLECO_USER_ANALYTIC")) {
                startAnalytics();

            }
        }
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate()");

        super.onCreate();
        // Registered so that the UpgradeResult events posted from checkAppNeedUpgrade come back to
        // onEventMainThread.
        EventBus.getDefault().register(this);

        upgradeManager = new AppUpgradeManager(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");

        upgradeManager.cancelRequest();

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread, so the broadcasts and preference writes happen
     * there rather than on the worker thread; states outside the switch are ignored.
     */
    public void onEventMainThread(UpgradeResult result) {
        final int state = result.getState();

        SharedPreferences preferences = null;

        switch (state) {
            case UpgradeResult.STATE_START_CHECK_UPGRADE:
                Log.d(TAG, "onEventMainThread()->STATE_START_CHECK_UPGRADE");
                broadcastUpgradeState(UpgradeResult.STATE_START_CHECK_UPGRADE);
                break;

            case UpgradeResult.STATE_NO_NEED_TO_UPGRADE:
                Log.d(TAG, "onEventMainThread()->STATE_NO_NEED_TO_UPGRADE");
                broadcastUpgradeState(UpgradeResult.STATE_NO_NEED_TO_UPGRADE);

                preferences = PreferenceManager.getDefaultSharedPreferences(this);
                // commit writes synchronously; this false and the true below record whether a
                // newer version was found, while the start and no-network states leave the flag
                // unchanged.
                preferences.edit().putBoolean("pref_key_is_have_new_version", false).commit();
                break;

            case UpgradeResult.STATE_NEED_TO_UPGRADE:
                Log.d(TAG, "onEventMainThread()->STATE_NEED_TO_UPGRADE");
                broadcastUpgradeState(UpgradeResult.STATE_NEED_TO_UPGRADE);

                preferences = PreferenceManager.getDefaultSharedPreferences(this);
                preferences.edit().putBoolean("pref_key_is_have_new_version", true).commit();
                break;

            case UpgradeResult.STATE_NO_NETWORK:
                Log.d(TAG, "onEventMainThread()->STATE_NO_INTERNET");
                broadcastUpgradeState(UpgradeResult.STATE_NO_NETWORK);
                break;

        }
    }

    private void checkAppNeedUpgrade(boolean isSilent) {
        Log.d(TAG, "doActionCheckAppNeedUpgrade()->silent:" + isSilent);

        final Context context = getApplicationContext();
        final boolean isInternetAvailable = AppUtils.isNetworkAvailable(context);

        if (isInternetAvailable) {
            // Start is posted before the check so that subscribers see it ahead of the outcome.
            EventBus.getDefault().post(new UpgradeResult(this, UpgradeResult.STATE_START_CHECK_UPGRADE));

            upgradeManager.checkUpgrade();
            // Read after checkUpgrade returns. showUpgradeRemindDialog reads it again before
            // starting the dialog.
            if (upgradeManager.needsUpgrade()) {

                EventBus.getDefault().post(new UpgradeResult(this, UpgradeResult.STATE_NEED_TO_UPGRADE));

                // For example, a silent check that needs an upgrade posts NEED_TO_UPGRADE and
                // stores true, but it opens no dialog.
                if (!isSilent) {
                    showUpgradeRemindDialog();
                }
            } else {
                EventBus.getDefault().post(new UpgradeResult(this, UpgradeResult.STATE_NO_NEED_TO_UPGRADE));
            }

        } else {
            EventBus.getDefault().post(new UpgradeResult(this, UpgradeResult.STATE_NO_NETWORK));
        }
    }

    private void showUpgradeRemindDialog() {
        boolean isNeedUpdate = upgradeManager.needsUpgrade();
        Log.d(TAG, "showUpgradeRemindDialog()->isNeedUpdate:" + isNeedUpdate);

        if (isNeedUpdate) {
            Intent dialogIntent = new Intent(getApplicationContext(),
                    AppUpgradeDialogActivity.class);
            // AppUpgradeDialogActivity reads this back with getParcelableExtra, so the result has
            // to be Parcelable.
            dialogIntent.putExtra("extra_upgrade_check_result", upgradeManager.getResult());
            // Needed because the activity is started from a Service context, which has no task of
            // its own.
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(dialogIntent);
        }
    }

    private void startAnalytics() {
        UserRegistrar.postRegistration(getApplicationContext());
    }

    private void broadcastUpgradeState(final int state) {
        // NotificationReceiver's upgrade branch matches this action string and reads extra_event,
        // extra_market_url and extra_version_name.
        Intent intent = new Intent("com.ixdano.mobilesafe.service.UpgradeService.ACTION_APP_UPGRADE_CHECK_STATE_CHANGED");
        intent.putExtra("extra_event", state);

        // The URL and version name are added only for the need-to-upgrade state; other states
        // carry only extra_event.
        if (state == UpgradeResult.STATE_NEED_TO_UPGRADE) {
            intent.putExtra("extra_market_url", upgradeManager.getResult().getMarketUrl());
            intent.putExtra("extra_version_name", upgradeManager.getResult().getVersionName());
        }

        // Sent as a local broadcast, so only receivers registered with LocalBroadcastManager in
        // this process get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
