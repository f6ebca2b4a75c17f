/*
 * Tells its loader that content has changed whenever a package is added, removed or changed, or
 * apps on external storage become available or unavailable. It registers itself with the loader's
 * context in its constructor, so creating one starts delivery; the loader's onReset unregisters
 * it, and one unregisterReceiver call removes both registrations.
 */
package com.ixdano.garbagecleaner.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class PackageChangeReceiver extends BroadcastReceiver
{
    final InstalledAppsLoader loader;

    public PackageChangeReceiver(InstalledAppsLoader loader)
    {
        this.loader = loader;
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: data URI, so this filter needs the scheme to match.
        // The external-apps broadcasts carry no data, so they get their own filter without one.
        packageFilter.addDataScheme("package");
        loader.getContext().registerReceiver(this, packageFilter);

        IntentFilter sdcardFilter = new IntentFilter();
        sdcardFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        sdcardFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        loader.getContext().registerReceiver(this, sdcardFilter);

    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (null != intent)
        {
            Log.d("InstalledAppsAsyncLoader", "PackageIntentReceiver onReceive() action --->" + intent.getAction());
        }
        else
        {
            Log.d("InstalledAppsAsyncLoader", "PackageIntentReceiver onReceive() action is null");
        }
        // Called for a null intent too; onContentChanged reloads a started loader or flags the
        // change for its next start.
        loader.onContentChanged();
    }
}
