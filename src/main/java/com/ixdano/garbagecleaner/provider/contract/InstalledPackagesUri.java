/*
 * Exposes the content URI that addresses the provider's installed_packages path.
 */
package com.ixdano.garbagecleaner.provider.contract;

import android.net.Uri;

public final class InstalledPackagesUri {
    public static Uri uri = Uri.parse(
            "content://com.ixdano.garbagecleaner.provider.GarbageProvider/installed_packages");
}
