/*
 * A NotificationLoader with its notifications fixed to null; everything else is inherited
 * unchanged.
 */
package com.telrelix.joymobileappmonitoring.loader;

import android.content.Context;

/**
 * Loads the five monitor counts without any status bar snapshot.
 */
public class MonitorDataLoader extends NotificationLoader {

    public MonitorDataLoader(Context context) {
        super(context, null);
    }
}
