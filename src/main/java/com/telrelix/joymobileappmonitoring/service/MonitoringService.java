/*
 * Runs the app's monitoring requests on one background worker thread. Each static helper starts
 * this IntentService with the shared action string, an integer request id and that request's
 * extras, and onHandleIntent switches on the id to write or delete traffic, white-list and
 * notification records through the helper and DAO classes. Requests run one at a time in start
 * order, and the service stops itself once none are left. Results go out as an EventBus
 * TrafficUpdateEvent or as process-local broadcasts.
 */
package com.telrelix.joymobileappmonitoring.service;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.dao.TrafficDao;
import com.telrelix.joymobileappmonitoring.entity.AppInfo;
import com.telrelix.joymobileappmonitoring.entity.NotificationInfo;
import com.telrelix.joymobileappmonitoring.event.TrafficUpdateEvent;
import com.telrelix.joymobileappmonitoring.traffic.AppMonitorHelper;
import com.telrelix.joymobileappmonitoring.traffic.AppTrafficStore;
import com.telrelix.joymobileappmonitoring.traffic.NotificationClassifier;
import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;
import com.telrelix.joymobileappmonitoring.traffic.TrafficHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MonitoringService extends IntentService {

    private static final String TAG = MonitoringService.class.getSimpleName();

    /**
     * Set as the action on every intent built below. onHandleIntent only checks that an action is
     * present, so the request is chosen by EXTRA_ACTION_ID, not by this string.
     */
    private static final String SERVICE_NAME = "com.telrelix.joymobileappmonitoring.service.MonitoringService.ACTION_GENERAL";
    private static final String EXTRA_ACTION_ID = "extra_action_id";
    /**
     * Request ids carried in EXTRA_ACTION_ID. Each value must be unique, since onHandleIntent's
     * switch maps one id to one handler, and an id not listed there is ignored.
     */
    private static final int ACTION_REQUEST_UPDATE_TRAFFIC = 1;
    private static final int ACTION_REQUEST_UPDATE_WHITE_LIST = 2;
    private static final int ACTION_REQUEST_UPDATE_NOTIFICATION = 3;
    private static final int ACTION_REQUEST_DELETE_ALL_NOTIFICATIONS = 4;
    private static final int ACTION_REQUEST_DELETE_APP_ALL_NOTIFICATIONS = 5;
    private static final int ACTION_REQUEST_DELETE_APP_ALL_DATA = 6;
    private static final int ACTION_REQUEST_HARMFUL_APP_CHECK = 8;
    private static final int ACTION_REQUEST_BACKGROUND_TRAFFIC_DATA = 10;
    private static final int ACTION_SEND_HIGH_VERSION_NOTIFICATIONS = 11;

    /**
     * Public extra keys, each read back in onHandleIntent with the default shown there; for
     * example, a missing boolean flag reads as false and a missing white-list flag as 0.
     */
    public static final String EXTRA_IS_CONNECTION_CHANGED_BOOLEAN_VALUE = "extra_is_connection_changed_boolean_value";
    public static final String EXTRA_IS_SHUTDOWN_BOOLEAN_VALUE = "extra_is_shutdown_boolean_value";
    public static final String EXTRA_UPDATE_TRAFFIC_STRING_DATE = "extra_update_traffic_string_date";

    public static final String EXTRA_UPDATE_WHITE_LIST_APPINFO = "extra_update_white_list_appinfo";
    public static final String EXTRA_UPDATE_WHITE_LIST_FLAG = "extra_update_white_list_flag";

    public static final String EXTRA_UPDATE_NOTIFICATION_NOTIFICATION_INFO = "extra_update_notification_notification_info";

    public static final String EXTRA_DELETE_APP_ALL_NOTIFICATIONS_PKG = "extra_delete_app_all_notifications_pkg";

    public static final String EXTRA_DELETE_APP_ALL_DATA_PKG = "extra_delete_app_all_data_pkg";

    public static final String EXTRA_HIGH_VERSION_NOTIFICATIONS = "extra_high_version_notifications";

    private BroadcastReceiver localReceiver = new LocalMonitorReceiver(this);

    /**
     * The system instantiates the service through this no-argument constructor; TAG becomes the
     * name of the IntentService worker thread.
     */
    public MonitoringService() {
        this(TAG);
    }

    public MonitoringService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, " MonitorService is create!");
    }

    /**
     * IntentService stops itself once its queue empties, so this can run between bursts of
     * requests, and a later request creates a fresh instance.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "MonitorService is destroy!");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        }
        super.onDestroy();
    }

    /**
     * Called on the worker thread, one intent at a time, so the handlers below never run
     * concurrently with each other inside this service.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        Log.d(TAG, " onHandleIntent() : " + intent.getAction());
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // An intent without the id reads -1, which matches no case and falls to default, so
        // nothing happens.
        final int actionInt = intent.getIntExtra(EXTRA_ACTION_ID, -1);
        switch (actionInt) {
            case ACTION_REQUEST_UPDATE_TRAFFIC:
                // Both flags and the date are passed on unchanged to
                // TrafficHelper.collectAppTraffic; the date is null when the sender put none.
                boolean isConnectionChanged = intent.getBooleanExtra(EXTRA_IS_CONNECTION_CHANGED_BOOLEAN_VALUE,
                        false);
                boolean isShutdown = intent.getBooleanExtra(EXTRA_IS_SHUTDOWN_BOOLEAN_VALUE, false);
                String date = intent.getStringExtra(EXTRA_UPDATE_TRAFFIC_STRING_DATE);
                handleTrafficUpdate(isConnectionChanged, isShutdown, date);
                Log.d(TAG, " Request Update Traffic SUCCESS !");
                break;
            case ACTION_REQUEST_UPDATE_WHITE_LIST:
                // AppInfo travels as a Serializable extra and NotificationInfo below as a
                // Parcelable one, matching how the static helpers put them.
                AppInfo appInfo = (AppInfo) intent.getSerializableExtra(EXTRA_UPDATE_WHITE_LIST_APPINFO);
                final int flag = intent.getIntExtra(EXTRA_UPDATE_WHITE_LIST_FLAG, 0);
                handleWhiteListUpdate(appInfo, flag);
                Log.d(TAG, " Request Update WhiteList " + appInfo.getPackageName() + " SUCCESS !");
                break;
            case ACTION_REQUEST_UPDATE_NOTIFICATION:
                NotificationInfo notificationInfo = intent.getParcelableExtra(EXTRA_UPDATE_NOTIFICATION_NOTIFICATION_INFO);
                handleNotificationUpdate(notificationInfo);
                Log.d(TAG, " Request Update Notification " + notificationInfo.getPackageName() + " SUCCESS !");
                break;
            case ACTION_REQUEST_DELETE_ALL_NOTIFICATIONS:
                deleteAllNotifications();
                Log.d(TAG, " Request delete all Notifications SUCCESS !");
                break;
            case ACTION_REQUEST_DELETE_APP_ALL_NOTIFICATIONS:
                String pkg = intent.getStringExtra(EXTRA_DELETE_APP_ALL_NOTIFICATIONS_PKG);
                handleDeleteAppNotifications(pkg);
                Log.d(TAG, " Request delete " + pkg + " all Notifications SUCCESS !");
                break;
            case ACTION_REQUEST_DELETE_APP_ALL_DATA:
                String targetPkg = intent.getStringExtra(EXTRA_DELETE_APP_ALL_DATA_PKG);
                handleDeleteAppData(targetPkg);
                Log.d(TAG, " Request delete " + targetPkg + " all data SUCCESS !");
                break;
            case ACTION_REQUEST_BACKGROUND_TRAFFIC_DATA:
                publishBackgroundTraffic(this, getBackgroundTraffic());
                break;
            // The harmful-app check can take two paths. On API 18 and above with notification
            // access granted, SimpleNotificationListenerService computes the count from the live
            // notifications and returns it as ACTION_SEND_HIGH_VERSION_NOTIFICATIONS. Otherwise
            // the count is computed here with no notification array.
            case ACTION_REQUEST_HARMFUL_APP_CHECK:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && SettingsHelper.isNotificationServiceEnabled(this)) {
                    // Request harmful app through SimpleNotificationListenerService
                    // will be sent from that class.
                    requestActiveNotifications();
                } else {
                    publishHarmfulApps(this, countHarmfulApps(null));
                }
                break;
            // Second leg of the listener round trip: publishes the count the listener sent, or 0
            // if the extra is missing.
            case ACTION_SEND_HIGH_VERSION_NOTIFICATIONS:
                publishHarmfulApps(this, intent.getIntExtra(EXTRA_HIGH_VERSION_NOTIFICATIONS, 0));
                break;
            default:
                break;
        }
    }

    /**
     * Takes the element at index 4 of the statistics list from AppMonitorHelper; a null list
     * yields 0.
     */
    private int countHarmfulApps(StatusBarNotification[] notifications) {
        List<Integer> list = AppMonitorHelper.getNotificationStats(this, notifications);
        int harmfulApps = 0;
        if (list != null) {
            harmfulApps = list.get(4);
        }
        return harmfulApps;
    }

    /**
     * Both SimpleNotificationListenerService and NotificationAssessibilityService send their
     * records here. The NotificationClassifier save-or-update variant is chosen by the running API
     * level.
     */
    private void handleNotificationUpdate(NotificationInfo notificationInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            NotificationClassifier.saveOrUpdateById(getApplicationContext(), notificationInfo);
        } else {
            NotificationClassifier.saveOrUpdateByKey(getApplicationContext(), notificationInfo);
        }
    }

    /**
     * Writes the record first, then posts TrafficUpdateEvent, so subscribers that reload on the
     * event see the new flag. The post is made from the worker thread.
     */
    private void handleWhiteListUpdate(AppInfo appInfo, int flag) {
        AppTrafficStore.saveOrUpdate(getApplicationContext(), appInfo, flag);
        EventBus.getDefault().post(new TrafficUpdateEvent());
        Log.d("test", " current Thread : " + Thread.currentThread());
    }

    private void handleDeleteAppNotifications(String pkg) {
        NotificationClassifier.deleteByPackage(getApplicationContext(), pkg);
    }

    /**
     * Starts the listener service with its by-service action. The listener then calls
     * sendHighVersionNotifications, which queues a new request here.
     */
    private void requestActiveNotifications() {
        Intent requestIntent = new Intent(this, SimpleNotificationListenerService.class);
        requestIntent.setAction(SimpleNotificationListenerService.ACTION_GET_ACTIVE_NOTIFICATIONS_BY_SERVICE);
        startService(requestIntent);
    }

    private void deleteAllNotifications() {
        NotificationClassifier.deleteAllNotifications(getApplicationContext());
    }

    private void handleTrafficUpdate(boolean isConnectionChanged, boolean isShutdown, String date) {
        TrafficHelper.collectAppTraffic(getApplicationContext(), isConnectionChanged, isShutdown, date);
    }


    /**
     * Removes pkg's data from three stores in turn: traffic, notification records and app traffic
     * records. If one call throws, the later ones do not run.
     */
    private void handleDeleteAppData(String pkg) {
        TrafficHelper.clearTraffic(getApplicationContext(), pkg);
        NotificationClassifier.deleteByPackage(getApplicationContext(), pkg);
        AppTrafficStore.removeRecords(getApplicationContext(), pkg);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this process get
     * the count under extra_harmful_apps.
     */
    private static final void publishHarmfulApps(Context context, int number) {
        Intent broadcast = new Intent();
        broadcast.setAction("com.ixdano.receivers.ACTION_PUBLISH_HARMFUL_APP_DETAILS");
        broadcast.putExtra("extra_harmful_apps", number);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    /**
     * Reads the total from TrafficDao on the worker thread; publishBackgroundTraffic sends it as a
     * long under extra_total_background_traffic.
     */
    private long getBackgroundTraffic() {
        return TrafficDao.queryTotalBTraffic(this);
    }

    private static final void publishBackgroundTraffic(Context context, long backgroundTraffic) {
        Intent broadcast = new Intent();
        broadcast.setAction("com.ixdano.receivers.ACTION_PUBLISH_BACKGROUND_TRAFFIC_DETAILS");
        broadcast.putExtra("extra_total_background_traffic", backgroundTraffic);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    /**
     * Each static helper below only queues a request. It returns at once and the work runs later
     * on the worker thread, so callers get no result and no error from it.
     */
    public static final void requestTrafficUpdate(Context context, boolean isConnectionChanged, boolean isShutdown, String date) {
        Intent intent = new Intent(context, MonitoringService.class);
        intent.setAction(SERVICE_NAME);
        intent.putExtra(EXTRA_ACTION_ID, ACTION_REQUEST_UPDATE_TRAFFIC);
        intent.putExtra(EXTRA_IS_CONNECTION_CHANGED_BOOLEAN_VALUE, isConnectionChanged);
        intent.putExtra(EXTRA_IS_SHUTDOWN_BOOLEAN_VALUE, isShutdown);
        intent.putExtra(EXTRA_UPDATE_TRAFFIC_STRING_DATE, date);
        context.startService(intent);
    }

    /**
     * appInfo must be Serializable, since onHandleIntent reads it with getSerializableExtra;
     * AppTrafficStore stores flag with appInfo as given.
     */
    public static final void updateWhiteList(Context context, AppInfo appInfo, int flag) {
        Intent intent = new Intent(context, MonitoringService.class);
        intent.setAction(SERVICE_NAME);
        intent.putExtra(EXTRA_ACTION_ID, ACTION_REQUEST_UPDATE_WHITE_LIST);
        intent.putExtra(EXTRA_UPDATE_WHITE_LIST_APPINFO, appInfo);
        intent.putExtra(EXTRA_UPDATE_WHITE_LIST_FLAG, flag);
        context.startService(intent);
    }

    /**
     * Alias that forwards its arguments unchanged to updateWhiteList; addAppToWhiteList,
     * updateAppInfo and updateAppSetting do the same.
     */
    public static final void addWhiteApp(Context context, AppInfo appInfo, int flag) {
        updateWhiteList(context, appInfo, flag);
    }

    public static final void addAppToWhiteList(Context context, AppInfo appInfo, int flag) {
        updateWhiteList(context, appInfo, flag);
    }

    public static final void updateAppInfo(Context context, AppInfo appInfo, int flag) {
        updateWhiteList(context, appInfo, flag);
    }

    public static final void updateAppSetting(Context context, AppInfo appInfo, int flag) {
        updateWhiteList(context, appInfo, flag);
    }

    /**
     * notificationInfo must be Parcelable, since onHandleIntent reads it with getParcelableExtra.
     */
    public static final void updateNotification(Context context, NotificationInfo notificationInfo) {
        Intent intent = new Intent(context, MonitoringService.class);
        intent.setAction(SERVICE_NAME);
        intent.putExtra(EXTRA_ACTION_ID, ACTION_REQUEST_UPDATE_NOTIFICATION);
        intent.putExtra(EXTRA_UPDATE_NOTIFICATION_NOTIFICATION_INFO, notificationInfo);
        context.startService(intent);
    }

    public static final void deleteAppNotifications(Context context, String pkg) {
        Intent intent = new Intent(context, MonitoringService.class);
        intent.setAction(SERVICE_NAME);
        intent.putExtra(EXTRA_ACTION_ID, ACTION_REQUEST_DELETE_APP_ALL_NOTIFICATIONS);
        intent.putExtra(EXTRA_DELETE_APP_ALL_NOTIFICATIONS_PKG, pkg);
        context.startService(intent);
    }

    /**
     * Alias for deleteAppNotifications.
     */
    public static final void clearAppNotifications(Context context, String pkg) {
        deleteAppNotifications(context, pkg);
    }

    /**
     * Alias for startDeleteAllNotifications: a refresh here means deleting all stored notification
     * records.
     */
    public static final void refresh(Context context) {
        startDeleteAllNotifications(context);
    }

    public static final void startDeleteAllNotifications(Context context) {
        Intent intent = new Intent(context, MonitoringService.class);
        intent.setAction(SERVICE_NAME);
        intent.putExtra(EXTRA_ACTION_ID, ACTION_REQUEST_DELETE_ALL_NOTIFICATIONS);
        context.startService(intent);
    }

    /**
     * The answer arrives only as a local broadcast from publishBackgroundTraffic, not as a return
     * value.
     */
    public static final void requestBackgroundTraffic(Context context) {
        Intent intent = new Intent(context, MonitoringService.class);
        intent.setAction(SERVICE_NAME);
        intent.putExtra(EXTRA_ACTION_ID, ACTION_REQUEST_BACKGROUND_TRAFFIC_DATA);
        context.startService(intent);
    }

    public static final void deleteAppData(Context context, String pkg) {
        Intent intent = new Intent(context, MonitoringService.class);
        intent.setAction(SERVICE_NAME);
        intent.putExtra(EXTRA_ACTION_ID, ACTION_REQUEST_DELETE_APP_ALL_DATA);
        intent.putExtra(EXTRA_DELETE_APP_ALL_DATA_PKG, pkg);
        context.startService(intent);
    }

    /**
     * Starts the harmful-app check. Its count is delivered by publishHarmfulApps as a local
     * broadcast, possibly after the listener round trip.
     */
    public static final void startHarmfulAppCheck(Context context) {
        Intent intent = new Intent(context, MonitoringService.class);
        intent.setAction(SERVICE_NAME);
        intent.putExtra(EXTRA_ACTION_ID, ACTION_REQUEST_HARMFUL_APP_CHECK);
        context.startService(intent);
    }


    /**
     * Used by SimpleNotificationListenerService to hand its count back; number is published as is.
     */
    public static final void sendHighVersionNotifications(Context context, int number) {
        Intent intent = new Intent(context, MonitoringService.class);
        intent.setAction(SERVICE_NAME);
        intent.putExtra(EXTRA_ACTION_ID, ACTION_SEND_HIGH_VERSION_NOTIFICATIONS);
        intent.putExtra(EXTRA_HIGH_VERSION_NOTIFICATIONS, number);
        context.startService(intent);
    }
}
