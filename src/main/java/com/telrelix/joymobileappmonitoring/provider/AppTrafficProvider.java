/*
 * Holds only URI constants. AGGREGATE_DATA_URI is the same Uri object as CONTENT_URI, so anything
 * matching on one matches the other.
 */
package com.telrelix.joymobileappmonitoring.provider;

import android.net.Uri;

/**
 * The MonitorProvider URI of its "traffic" table.
 */
public final class AppTrafficProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.telrelix.joymobileappmonitoring.provider.MonitorProvider/traffic");

    /**
     * The aggregate queries splice their own columns and grouping into the plain traffic table,
     * so they use the same path.
     */
    public static final Uri AGGREGATE_DATA_URI = CONTENT_URI;
}
