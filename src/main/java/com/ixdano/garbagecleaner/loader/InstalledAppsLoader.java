package com.ixdano.garbagecleaner.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.ixdano.garbagecleaner.clean.InstalledPackageScanner;

/**
 * loader that scans the installed packages, reloading when apps are installed or un-installed
 *
 */
public class InstalledAppsLoader extends AsyncTaskLoader<Void>
{
    public InstalledAppsLoader(Context context)
    {
        super(context);
    }

    /**
     * Holds the last seen configuration and density between start calls.
     */
    private final ConfigChangeTracker configTracker = new ConfigChangeTracker();
    private PackageChangeReceiver receiver = null;

    /**
     * scans the installed packages
     */
    public Void loadApps()
    {
        InstalledPackageScanner.scanInstalledPackages(getContext());
        return null;
    }

    @Override
    public Void loadInBackground()
    {
        return loadApps();
    }


    @Override
    protected void onStartLoading()
    {

        // The receiver registers itself when it is built, so it is created only once to avoid
        // duplicate registrations.
        if (receiver == null)
        {
            receiver = new PackageChangeReceiver(this);
        }
        boolean configChanged = configTracker.hasConfigChanged(getContext().getResources());

        // Reloads only after a package broadcast marked content changed, or after a change in
        // density, locale, ui mode or screen layout.
        if (takeContentChanged() || configChanged)
        {
            forceLoad();
        }
    }

    /**
     * The receiver is unregistered when the loader is reset, e.g. when its screen is destroyed; a
     * later start registers a new one.
     */
    @Override
    protected void onReset()
    {
        super.onReset();
        if (receiver != null)
        {
            getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
