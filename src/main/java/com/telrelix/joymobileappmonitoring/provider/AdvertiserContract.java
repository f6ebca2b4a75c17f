/*
 * Holds only a single constant URI, for the advertiser table under MonitorProvider's authority.
 */
package com.telrelix.joymobileappmonitoring.provider;

import android.net.Uri;

/**
 * The MonitorProvider URI of its "advertiser" table.
 */
public final class AdvertiserContract {

    public static final Uri CONTENT_URI = Uri.parse("content://com.telrelix.joymobileappmonitoring.provider.MonitorProvider/advertiser");
}
