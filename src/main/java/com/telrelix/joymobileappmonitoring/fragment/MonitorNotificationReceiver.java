/*
 * Receiver that acts on a MonitorFragment: on a matching action it replaces the fragment's
 * activeNotifications array and restarts loader 136 with the fragment's loaderCallbacks, whose
 * onCreateLoader reads that array.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.util.Log;

/**
 * Takes the active notifications sent by the listener service and starts a new count with them.
 */
class MonitorNotificationReceiver extends BroadcastReceiver {
    final MonitorFragment fragment;

    MonitorNotificationReceiver(MonitorFragment monitorfragment) {
        fragment = monitorfragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (intent.getAction().equals("ACTION_BROADCAST_SEND_NOTIFICATIONS")) {
            // Debug logging under the tag test; it prints the array reference, not its contents.
            Log.d("test", "onReceive()->" + intent.getParcelableArrayExtra("extra_string_active_notifications"));
            // Stored before the restart because onCreateLoader reads this field. A missing extra
            // stores null.
            fragment.activeNotifications = (StatusBarNotification[])intent.getParcelableArrayExtra("extra_string_active_notifications");
            // A restart, not an init, so the loader is rebuilt with the new array.
            fragment.getLoaderManager().restartLoader(136, null, fragment.loaderCallbacks);
        }
    }
}
