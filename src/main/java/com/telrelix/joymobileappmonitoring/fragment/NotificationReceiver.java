/*
 * Receives the local broadcast carrying the active notifications for the newer page, stores the
 * array on the fragment, then restarts loader 8 so that NotificationLoader2 is built from it.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

class NotificationReceiver extends BroadcastReceiver {

    final HighVersionNotificationFragment fragment;

    NotificationReceiver(HighVersionNotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("ACTION_BROADCAST_SEND_NOTIFICATIONS")) {
            // Storing the array before the restart matters, because onCreateLoader reads this
            // field when the loader is built.
            fragment.activeNotifications = (StatusBarNotification[]) intent.getParcelableArrayExtra("extra_string_active_notifications");
            fragment.getLoaderManager().restartLoader(8, null, fragment.loaderCallbacks);
        }
    }
}
