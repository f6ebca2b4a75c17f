/*
 * Holds only a single constant URI, for the ad_component table under MonitorProvider's authority.
 */
package com.telrelix.joymobileappmonitoring.provider;

import android.net.Uri;

/**
 * The MonitorProvider URI of its "ad_component" table.
 */
public final class ComponentContract {

    public static final Uri CONTENT_URI = Uri.parse("content://com.telrelix.joymobileappmonitoring.provider.MonitorProvider/ad_component");
}
