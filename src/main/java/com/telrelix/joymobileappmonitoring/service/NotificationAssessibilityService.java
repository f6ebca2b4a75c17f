/*
 * Captures notifications through the accessibility framework and queues them to MonitoringService
 * for storage. Each notification-state event from a non-system app with a dismissable notification
 * becomes a NotificationInfo stamped with today's date. onServiceConnected narrows the delivered
 * events to that one type.
 */
package com.telrelix.joymobileappmonitoring.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.telrelix.joymobileappmonitoring.entity.NotificationInfo;
import com.telrelix.joymobileappmonitoring.traffic.NotificationClassifier;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationAssessibilityService extends AccessibilityService {

    private static final String TAG = NotificationAssessibilityService.class
            .getSimpleName();

    /**
     * Static, so all instances in the process share it; it limits setServiceInfo to one call until
     * onInterrupt clears it.
     */
    private static boolean serviceConnected = false;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        Log.d(TAG, " onAccessibilityEvent : ");
        int eventType = accessibilityEvent.getEventType();
        if (eventType == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            Notification notification = (Notification) accessibilityEvent.getParcelableData();
            // String.valueOf turns a null package name into the text "null", which is then looked
            // up like any other name.
            String pkg = String.valueOf(accessibilityEvent.getPackageName());
            if (notification != null) {
                handleNotification(notification, pkg);
            }
        }
    }

    @Override
    protected void onServiceConnected() {
        Log.d(TAG, "Connected");
        if (!serviceConnected) {
            AccessibilityServiceInfo info = new AccessibilityServiceInfo();
            info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
            info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
            setServiceInfo(info);
            serviceConnected = true;
        }
    }

    @Override
    public void onInterrupt() {
        Log.d(TAG, " onInterrupt : ");
        serviceConnected = false;
    }

    private void handleNotification(Notification notification, String packageName) {
        PackageManager pm = getPackageManager();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            ApplicationInfo pi = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // FLAG_SYSTEM marks apps on the system image; their notifications are skipped.
            boolean isSysApp = ((pi.flags & ApplicationInfo.FLAG_SYSTEM) > 0);
            if (!isSysApp && NotificationClassifier.isDismissable(notification)) {
                // The first two entries of the returned text list become the NotificationInfo's
                // second and third constructor arguments.
                List<String> listWithoutLabel = NotificationClassifier.getNotificationTexts(getApplicationContext(), packageName, notification);
                NotificationInfo info = new NotificationInfo(packageName, listWithoutLabel.get(0), listWithoutLabel.get(1));
                info.setDate(sdf.format(new Date()));
                MonitoringService.updateNotification(getApplicationContext(), info);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
