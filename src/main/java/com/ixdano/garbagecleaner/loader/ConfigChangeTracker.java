package com.ixdano.garbagecleaner.loader;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * This is a util class related to a loader which loads a large amount of data
 *
 */
public class ConfigChangeTracker
{
    final Configuration configuration = new Configuration();

    /**
     * Starts at 0, so the first check on a real display reports a change.
     */
    int densityDpi;

    // true when the density, locale, ui mode or screen layout changed since the last call
    boolean hasConfigChanged(Resources resources)
    {
        // updateFrom copies the new values in and returns the changed bits, so each change is
        // reported only once.
        int changes = this.configuration.updateFrom(resources.getConfiguration());
        boolean densityChanged = this.densityDpi != resources.getDisplayMetrics().densityDpi;
        boolean screenLayoutChanged = (changes & (ActivityInfo.CONFIG_LOCALE | ActivityInfo.CONFIG_UI_MODE
                | ActivityInfo.CONFIG_SCREEN_LAYOUT)) != 0;
        if (densityChanged || screenLayoutChanged)
        {
            this.densityDpi = resources.getDisplayMetrics().densityDpi;
            return true;
        }
        return false;
    }
}
