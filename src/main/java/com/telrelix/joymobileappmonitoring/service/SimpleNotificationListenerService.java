/*
 * Runs as the app's notification listener on API 18 and above. Each posted notification from a
 * package in the stored forbidden map that can be cleared is reported to MonitoringService and
 * then cancelled. Other components drive it by starting it with one of the public action strings,
 * handled in onStartCommand. The by-service action counts active notifications and hands the
 * harmful-app count back to MonitoringService as a new request, while the by-broadcast action
 * sends the raw array to local receivers.
 */
package com.telrelix.joymobileappmonitoring.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.dao.AppConfigDao;
import com.telrelix.joymobileappmonitoring.entity.AppInfo;
import com.telrelix.joymobileappmonitoring.traffic.AppMonitorHelper;
import com.telrelix.joymobileappmonitoring.traffic.NotificationClassifier;

import java.util.List;
import java.util.Map;

/**
 * Main tasks performed by this services are:<br>
 * <li>deleting all notifications</li><br>
 * <li>broadcasts active notifications</li><br>
 * <li>broadcasts notification statistics</li>
 */
@SuppressLint("NewApi")
public class SimpleNotificationListenerService extends NotificationListenerService {

    public static final String ACTION_GET_ACTIVE_NOTIFICATIONS_BY_BROADCAST = "ACTION_GET_ACTIVE_NOTIFICATIONS_BY_BROADCAST";
    public static final String ACTION_BROADCAST_SEND_NOTIFICATIONS = "ACTION_BROADCAST_SEND_NOTIFICATIONS";
    public static final String EXTRA_STRING_ACTIVE_NOTIFICATIONS = "extra_string_active_notifications";

    public static final String ACTION_GET_ACTIVE_NOTIFICATIONS_BY_SERVICE = "ACTION_GET_ACTIVE_NOTIFICATIONS_BY_SERVICE";

    public static final String ACTION_CLEAN_APP_ALL_NOTIFICATIONS = "ACTION_CLEAN_APP_ALL_NOTIFICATIONS";
    public static final String EXTRA_STRING_CLEAN_APP_ALL_PKG = "extra_string_clean_app_all_pkg";

    public static final String ACTION_CLEAN_ALL_NOTIFICATIONS = "ACTION_CLEAN_ALL_NOTIFICATIONS";

    private static final String TAG = SimpleNotificationListenerService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, " SimpleKitkatNotificationListener on create ");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, " SimpleKitkatNotificationListener on destroy ");
        super.onDestroy();
    }

    /**
     * Runs for every posted notification, so each post triggers a query for the forbidden map.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        cancelHarmfulNotification(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        return;
    }

    /**
     * Actions are compared exactly. An unknown or empty action does nothing, and every path
     * returns the superclass's start mode.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null)
            return super.onStartCommand(intent, flags, startId);
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(ACTION_GET_ACTIVE_NOTIFICATIONS_BY_BROADCAST)) {
                broadcastActiveNotifications();
            } else if (action.equals(ACTION_GET_ACTIVE_NOTIFICATIONS_BY_SERVICE)) {
                requestHarmfulApps();
            } else if (action.equals(ACTION_CLEAN_ALL_NOTIFICATIONS)) {
                cleanAllNotifications();
            } else if (action.equals(ACTION_CLEAN_APP_ALL_NOTIFICATIONS)) {
                cancelAppNotifications(intent.getStringExtra(EXTRA_STRING_CLEAN_APP_ALL_PKG));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Gets the active notifications and sends them to local receivers.
     */
    private void broadcastActiveNotifications() {
        // The array may be null when the listener is not connected and is broadcast as such.
        // Receivers read it under EXTRA_STRING_ACTIVE_NOTIFICATIONS with
        // ACTION_BROADCAST_SEND_NOTIFICATIONS.
        StatusBarNotification[] activeNotifications = getActiveNotifications();
        Intent broadCast = new Intent(ACTION_BROADCAST_SEND_NOTIFICATIONS);
        broadCast.putExtra(EXTRA_STRING_ACTIVE_NOTIFICATIONS, activeNotifications);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadCast);
    }

    /**
     * Reports and removes a clearable notification posted by an app in the
     * stored list.
     */
    private void cancelHarmfulNotification(StatusBarNotification sbn) {
        // The report is queued before the cancel call; a notification that cannot be cleared is
        // neither reported nor cancelled.
        if (isForbidden(sbn.getPackageName()) && sbn.isClearable()) {
            sendNotificationInfo(sbn);
            cancelNotification(sbn.getKey());
        }
    }

    private void cancelAppNotifications(String pkg) {
        // Only clearable notifications of pkg are cancelled. A null pkg matches nothing, because
        // equals(null) is false. A listener that is not connected gets null and cancels nothing.
        StatusBarNotification[] allNotifications = getActiveNotifications();
        if (allNotifications == null) {
            return;
        }
        for (int i = 0; i < allNotifications.length; i++) {
            if (allNotifications[i].getPackageName().equals(pkg)) {
                if (allNotifications[i].isClearable()) {
                    cancelNotification(allNotifications[i].getKey());
                }
            }
        }
    }

    private void requestHarmfulApps() {
        StatusBarNotification[] activeNotifications = getActiveNotifications();
        // The length is used only for the log line; a null array is passed on to the count as it
        // is.
        int len = activeNotifications == null ? 0 : activeNotifications.length;
        Log.d(TAG, " requestForHarmfulApps notifications length : " + len);
        // The count goes back through MonitoringService rather than being broadcast here, so
        // MonitoringService's publishHarmfulApps is the one place that broadcasts it.
        MonitoringService.sendHighVersionNotifications(this, countHarmfulApps(activeNotifications));
    }

    /**
     * Same rule as MonitoringService.countHarmfulApps: index 4 of AppMonitorHelper's statistics
     * list, or 0 when the list is null.
     */
    private int countHarmfulApps(StatusBarNotification[] active) {
        List<Integer> list = AppMonitorHelper.getNotificationStats(this, active);
        int harmfulApps = 0;
        if (list != null) {
            harmfulApps = list.get(4);
        }
        return harmfulApps;
    }

    /**
     * Looks pkg up in the map AppConfigDao returns for the arguments shown; a null map counts as
     * not forbidden.
     */
    private boolean isForbidden(String pkg) {
        Map<String, AppInfo> forbidden = AppConfigDao.queryPkgMapByFlag(this, 5, 1);
        boolean contain = false;
        if (forbidden != null) {
            contain = forbidden.containsKey(pkg);
        }
        return contain;
    }

    /**
     * Method to send the information about the cleaned notifications to the
     * {@link MonitoringService} service.
     */
    private void sendNotificationInfo(StatusBarNotification sbn) {
        MonitoringService.updateNotification(getApplicationContext(), NotificationClassifier.createNotificationInfo(getApplicationContext(), sbn));
    }

    private void cleanAllNotifications() {
        // Asks the system to dismiss notifications of all apps, not only those of forbidden
        // packages.
        cancelAllNotifications();
    }

}
