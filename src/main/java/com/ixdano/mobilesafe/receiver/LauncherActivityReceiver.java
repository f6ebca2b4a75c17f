/*
 * Unwraps an Intent carried as a parcelable extra and launches it from the broadcast's context.
 */
package com.ixdano.mobilesafe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the tap of NotificationService's notifications and starts the activity intent that
 * the broadcast carries in extra_activity_intent.
 */
public class LauncherActivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent activityIntent = intent.getParcelableExtra("extra_activity_intent");
        if(activityIntent != null){
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(activityIntent);
            } catch(Exception e){
                // A launch failure, such as no activity matching the intent, is printed and
                // dropped so onReceive returns normally.
                e.printStackTrace();
            }
        }
    }
}
