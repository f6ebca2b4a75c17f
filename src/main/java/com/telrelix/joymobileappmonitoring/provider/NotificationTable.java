/*
 * Holds only a single constant URI, for the notification table under MonitorProvider's authority.
 */
package com.telrelix.joymobileappmonitoring.provider;

import android.net.Uri;

/**
 * The MonitorProvider URI of its "notification" table.
 */
public final class NotificationTable {

    public static final Uri CONTENT_URI = Uri.parse("content://com.telrelix.joymobileappmonitoring.provider.MonitorProvider/notification");
}
