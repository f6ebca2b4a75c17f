/*
 * Only fixes NotificationLoader2's second constructor argument to null; all loading is inherited.
 */
package com.telrelix.joymobileappmonitoring.loader;

import android.content.Context;

/**
 * Loads the stored recent notifications grouped by package, with no status bar snapshot (the
 * accessibility path has none).
 */
public class LowVersionNotificationLoader extends NotificationLoader2 {

    public LowVersionNotificationLoader(Context context) {
        super(context, null);
    }
}
