/*
 * Long-running service that owns the app's ongoing status notification, the auto-cancel reminder
 * notification and the floating RAM windows. On create it loads the default preferences, registers
 * one receiver for the system time tick and several in-app broadcasts, applies the notification
 * and float-window settings, and requests RAM info. Each start command rechecks those settings and
 * may carry a new-app or low-battery reminder. The package-private notify and check methods turn
 * results from elsewhere in the app into notifications or float-window changes.
 */
package com.ixdano.mobilesafe.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.service.MonitoringService;
import com.ixdano.prefs.AppSettings;
import com.ixdano.mobilesafe.util.AppUtils;
import com.ixdano.mobilesafe.util.FloatWindowManager;
import com.ixdano.phoneguard.R;

public class NotificationService extends Service {

    final static String TAG = NotificationService.class.getSimpleName();

    /**
     * One receiver, built with a reference to this service, is registered both with the system and
     * with LocalBroadcastManager, and unregisterReceivers removes it from both.
     */
    private BroadcastReceiver receiver = new NotificationReceiver(this);

    /**
     * Null until onCreate, and checkForegroundService reads it, so it must be set before that
     * call.
     */
    SharedPreferences prefs = null;

    int tickCount = 0;

    @Override
    public IBinder onBind(Intent intent){ return null; }

    @Override
    public void onCreate(){
        Log.i(TAG, "onCreate");

        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        registerReceivers();
        checkForegroundService();
        checkFloatView();

        // Requests RAM figures from the garbage cleaner service; the local filter in
        // registerReceivers includes a publish RAM info action.
        fetchRamInfo();
    }

    @Override
    public void onDestroy(){
        Log.d(TAG, "onDestroy()");

        stopForeground(true);
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent i, int flags, int startId){
        Log.d(TAG, "onStartCommand()");

        // Both settings are rechecked on every start, so a changed preference takes effect when
        // the service is started again.
        checkForegroundService();
        checkFloatView();

        // START_STICKY restarts can deliver a null intent, so the intent is checked before its
        // action is read.
        if(i != null){
            String action = i.getAction();

            if(! TextUtils.isEmpty(action)) {
                if(action.equals("com.ixdano.mobilesafe.service.ACTION_REMIND_NEW_INSTALLED_APP")){
                    if(AppUtils.isInstallRemindEnabled(getApplicationContext())){
                        String packageName = i.getStringExtra("extra_install_app_package_name");
                        int    permissionCount = i.getIntExtra("extra_install_app_permission_counts", 0);
                        notifyInstalledApp(packageName, permissionCount);
                    }
                } else if(action.equals("com.ixdano.mobilesafe.service.ACTION_REMIND_BATTERY_LOW")){
                    // A missing level arrives as -1, which is below any non-negative remind value.
                    int level = i.getIntExtra("extra_current_battery_level", -1);
                    notifyBatteryLow(level);
                }
            }
        }

        return START_STICKY;
    }

    final void notifyMobileProperty(int score){
        // Scores from 0 to 60 inclusive show the danger text as the ongoing notification. Scores
        // of 61 and up, and any negative score, start the harmful app check instead.
        if(score >= 0 && score <= 60) {
            String title = getString(
                R.string.ongoing_notification_show_mobile_property_danger_title
            );
            String content = getString(
                R.string.ongoing_notification_show_mobile_property_danger_content, score
            );
            Intent intent = new Intent("com.ixdano.activity.ACTION_PHONE_GUARD_MAIN_PAGE");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            showForegroundNotification(content, title, content, intent);
        } else {
            MonitoringService.startHarmfulAppCheck(this);
        }
    }

    void notifyHarmfulApps(int pendingHandlerCounts, int totalAppCounts){
        // Integer division rounds half down. With 5 apps the bar is 2, so 1 pending keeps the
        // normal notification and 2 shows the harmful one. With 0 or 1 apps the bar is 0, and the
        // harmful notification shows even with nothing pending.
        if(pendingHandlerCounts < (totalAppCounts / 2)){
            showNormalNotification();
        } else {
            Intent intent = new Intent("com.ixdano.activity.ACTION_APP_MONITOR");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            showNotification(
                R.string.ongoing_notification_show_harmful_apps_title,
                R.string.ongoing_notification_show_harmful_apps_content,
                intent
            );
        }
    }

    private void showNormalNotification(){
        Intent intent = new Intent("com.ixdano.activity.ACTION_PHONE_GUARD_MAIN_PAGE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        showNotification(
            R.string.ongoing_notification_show_mobile_property_normal_title,
            R.string.ongoing_notification_show_mobile_property_normal_content,
            intent
        );
    }

    /**
     * Loads both strings and replaces the ongoing notification with them.
     */
    private void showNotification(int titleResId, int contentResId, Intent activityIntent){
        String title   = getString(titleResId);
        String content = getString(contentResId);
        showForegroundNotification(content, title, content, activityIntent);
    }

    void notifyTrafficLimit(long beyondTraffic){
        // Amounts above this fixed byte count return without any reminder; smaller ones are shown
        // through formatFileSize in readable units.
        if(beyondTraffic > 36986880L) return;

        Intent intent = new Intent("com.ixdano.activity.ACTION_TRAFFIC_DETAIL");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        String title = getString(R.string.normal_auto_cancel_notification_title);
        String content = getString(
            R.string.normal_notification_show_beyond_traffic_tip,
            Formatter.formatFileSize(this, beyondTraffic)
        );
        showAutoCancelNotification(title, content, intent);
    }

    void checkRamUsage(long used, long total){
        // Used memory as a whole percent; for example, 300 of 1000 gives 30. A zero total
        // does not throw. The double result casts to Integer.MAX_VALUE when used is positive, or
        // to 0 when used is 0.
        int percent = (int)(100.0 * used / total);
        // At or above the remind threshold the float windows are updated first, and then an
        // existing RAM window shows the figures. The window is fetched again because maybeCleanRam
        // may have just shown it.
        if (percent >= AppUtils.getRamCleanRemindThreshold(getApplicationContext())) {
            maybeCleanRam();
            if(FloatWindowManager.getRamWindow() != null){
                FloatWindowManager.getRamWindow().showRamUsage(used, total);
            }
        }
    }

    private void notifyBatteryLow(int batteryLevel){
        // The check is strictly below the remind value, so reaching it exactly gives no reminder.
        // The reminder opens the speedup page and then follows the same float-window path as high
        // RAM.
        if(batteryLevel < AppUtils.getLowBatteryRemindValue(getApplicationContext())){
            String title = getString(R.string.normal_auto_cancel_notification_title);
            Intent intent = new Intent("com.ixdano.activity.ACTION_PHONE_SPEEDUP");
            String content = getResources().getString(
                R.string.normal_notification_show_battery_low_tip, batteryLevel
            );
            showAutoCancelNotification(title, content, intent);
            maybeCleanRam();
            if(FloatWindowManager.getRamWindow() != null){
                FloatWindowManager.getRamWindow().showBatteryLow();
            }
        }
    }

    void notifyNewVersion(String urlString, String versionName){
        // Returns early when the update reminder setting is off; the view intent opens the given
        // URL in a new task.
        if(! AppUtils.isAutoUpdateRemindEnabled(getApplicationContext())) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(urlString));
        showAutoCancelNotification(getString(R.string.normal_auto_cancel_notification_title),
            getString(R.string.phone_guard_prompt_detected_new_version, versionName), intent);
    }

    private void notifyInstalledApp(String packageName, int permissionCount){
        String title = getString(R.string.normal_auto_cancel_notification_title);
        String appName = packageName;
        // If the package cannot be found, the notification shows the raw package name instead of a
        // label.
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            appName = getPackageManager().getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String content = "";
        Intent intent = null;
        // Any positive permission count links to that app's permission detail page. Zero opens the
        // app itself through its launch intent, which the package manager returns as null for a
        // package with no launcher entry.
        if (permissionCount > 0) {
            content = getString(
                R.string.normal_notification_show_install_app_status_danger, appName, permissionCount
            );
            intent = new Intent("com.ixdano.activity.ACTION_PERMISSION_DETAIL");
            intent.putExtra("extra_show_permission_app_package_name", packageName);
        } else {
            content = getResources().getString(
                R.string.normal_notification_show_install_app_status_well, appName
            );
            intent = getPackageManager().getLaunchIntentForPackage(packageName);
        }
        showAutoCancelNotification(title, content, intent);
    }

    private void showForegroundNotification(String tickerText, String title, String text, Intent activityIntent){
        NotificationCompat.Builder notificationBuilder = newNotification(title, text, activityIntent, 0)
            .setAutoCancel(false)
            .setOngoing(true);
        // A fixed id means each call replaces the single ongoing notification instead of adding
        // another; its PendingIntent uses request code 0.
        startForeground(4369, notificationBuilder.build());
    }

    /**
     * One auto-cancel notification beside the ongoing one; its tap goes through the same broadcast.
     */
    private void showAutoCancelNotification(String title, String text, Intent activityIntent){
        // The id makes each reminder replace the last one. The distinct request code keeps this
        // PendingIntent apart from the ongoing one's, since both wrap the same broadcast action
        // and FLAG_UPDATE_CURRENT would otherwise overwrite the other's activity intent extra.
        NotificationCompat.Builder notificationBuilder = newNotification(title, text, activityIntent, 4370)
            .setAutoCancel(true);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(4370, notificationBuilder.build());
    }

    private NotificationCompat.Builder newNotification(String title, String text, Intent activityIntent, int requestCode){
        // A tap sends this broadcast carrying the intended activity intent as an extra.
        // FLAG_UPDATE_CURRENT refreshes that extra when a PendingIntent with the same request code
        // already exists.
        Intent intent = new Intent("com.ixdano.mobilesafe.receiver.ACTION_LAUCHNER_ACTIVITY");
        intent.putExtra("extra_activity_intent", activityIntent);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(
            getApplicationContext()
        ).setContentTitle(title).setContentText(text)
            .setSmallIcon(R.drawable.phone_guard_logo).setContentIntent(pendingIntent);
    }

    private void checkFloatView(){
        boolean showFloatView = AppUtils.isRamCleanFloatViewEnabled(getApplicationContext());
        // When the setting is off, the float window, the RAM window and the dialog are all hidden.
        if(showFloatView) {
            FloatWindowManager.showFloatWindow(getApplicationContext());
        } else {
            FloatWindowManager.hideFloatWindow(getApplicationContext());
            FloatWindowManager.hideRamWindow(getApplicationContext());
            FloatWindowManager.hideDialog(getApplicationContext());
        }
        Log.d(TAG, "checkIfNeedShowFloatView()->showFloatView:" + showFloatView);
    }

    private void checkForegroundService(){
        // The ongoing notification is on unless the user turned it off, and a missing key counts
        // as on.
        boolean startForeground = prefs.getBoolean(
            "phone_guard_notification_activate", true
        );
        if(startForeground){
            showNormalNotification();
        } else {
            stopForeground(true);
        }
        Log.d(TAG, "checkIfNeedStartForgroundService()->startForeground:" + startForeground);
    }

    private void registerReceivers(){
        IntentFilter filter = new IntentFilter();
        // Time ticks are registered through the Context because the system delivers them only to
        // receivers registered at runtime.
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(receiver, filter);

        filter = new IntentFilter();
        filter.addAction("com.ixdano.mobilesafe.service.UpgradeService.ACTION_APP_UPGRADE_CHECK_STATE_CHANGED");
        filter.addAction("com.ixdano.receivers.ACTION_PUBLISH_DEVICE_BENCHMARK_SCORE");
        filter.addAction("com.ixdano.receivers.ACTION_PUBLISH_HARMFUL_APP_DETAILS");
        filter.addAction("com.ixdano.receivers.ACTION_PUBLISH_BACKGROUND_TRAFFIC_DETAILS");
        filter.addAction("com.ixdano.receivers.ACTION_PUBLISH_RAM_INFO");
        // In-app results come through the local broadcast manager, including the score that
        // BenchmarkService publishes.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    private void unregisterReceivers(){
        unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    private void maybeCleanRam(){
        boolean showFloatView = AppUtils.isRamCleanFloatViewEnabled(getApplicationContext());
        // Runs only when the float view setting is on and no dialog is open.
        if(showFloatView && ! FloatWindowManager.hasDialog()){
            boolean showFloatLayer = false;
            // Once the uninstall prompt count reaches 2, a hint toast shows and both the uninstall
            // and RAM prompts are marked. A RAM prompt count of 2 only disables the RAM prompt.
            // Otherwise the RAM window shows unless the prompt is already disabled. Only that last
            // path sets showFloatLayer true, and the other two fall back to the small float
            // window.
            if(AppSettings.getUninstallPromptCount(getApplicationContext()) >= 2){
                AppUtils.showToast(
                    getApplicationContext(), getString(R.string.phone_guard_prompt_high_ram_uninstall_hint)
                );
                AppSettings.setUninstallPromptShown(getApplicationContext(), true);
                AppSettings.setRamPromptDisabled(getApplicationContext(), true);
            }else if (AppSettings.getRamPromptCount(getApplicationContext()) >= 2){
                AppSettings.setRamPromptDisabled(getApplicationContext(), true);
            }else{
                if(AppSettings.isRamPromptDisabled(getApplicationContext())){
                    showFloatLayer = false;
                }else {
                    showFloatLayer = true;
                }
            }
            if(showFloatLayer){
                // The small float window and the RAM window are swapped so that only one of them
                // shows.
                FloatWindowManager.hideFloatWindow(getApplicationContext());
                FloatWindowManager.showRamWindow(getApplicationContext());
            } else{
                FloatWindowManager.hideRamWindow(getApplicationContext());
                FloatWindowManager.showFloatWindow(getApplicationContext());
            }
        }
    }

    final void startBackgroundTasks(){
        // Each start has its own try, so a failure in one does not skip the next.
        try {
            // BenchmarkService handles this action, and with no fake-score extra it publishes a
            // refreshed score.
            startService(new Intent("com.ixdano.mobilesafe.service.ACTION_BENCHMARK_TEST").setPackage(getPackageName()));
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            Intent upgrade = new Intent("com.ixdano.mobilesafe.service.UpgradeService.ACTION_CHECK_APP_NEED_UPGRADE");
            upgrade.putExtra("extra_silent", true);
            upgrade.setPackage(getPackageName());
            startService(upgrade);
        } catch(Exception e){
            e.printStackTrace();
        }
        MonitoringService.requestBackgroundTraffic(this);
    }

    final void fetchRamInfo(){
        Intent intent = new Intent("com.ixdano.garbagecleaner.service.ACTION_FETCH_RAM_INFO");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // setPackage keeps the action within this app; recent Android versions refuse to start a
        // service from an implicit intent.
        intent.setPackage(getPackageName());
        startService(intent);
    }

}
