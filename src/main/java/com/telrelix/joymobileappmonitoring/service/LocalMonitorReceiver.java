/*
 * Keeps no state: the constructor drops the service it is handed and onReceive returns at once, so
 * any broadcast delivered here is ignored.
 */
package com.telrelix.joymobileappmonitoring.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The local receiver MonitoringService holds and unregisters in onDestroy. Nothing registers it,
 * so it has nothing to handle.
 */
class LocalMonitorReceiver extends BroadcastReceiver {

    LocalMonitorReceiver(MonitoringService service) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
