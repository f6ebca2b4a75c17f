/*
 * Holds only a single constant URI, for the white table under MonitorProvider's authority.
 */
package com.telrelix.joymobileappmonitoring.provider;

import android.net.Uri;

/**
 * The MonitorProvider URI of its "white" table.
 */
public final class AppTable {

    public static final Uri CONTENT_URI = Uri.parse("content://com.telrelix.joymobileappmonitoring.provider.MonitorProvider/white");
}
