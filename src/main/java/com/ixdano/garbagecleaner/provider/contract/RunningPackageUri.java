/*
 * Exposes the content URI for the provider's running_package path.
 */
package com.ixdano.garbagecleaner.provider.contract;

import android.net.Uri;

public final class RunningPackageUri {
    public static Uri uri = Uri.parse(
            "content://com.ixdano.garbagecleaner.provider.GarbageProvider/running_package");
}
