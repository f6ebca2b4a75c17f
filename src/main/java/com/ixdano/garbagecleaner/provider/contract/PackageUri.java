/*
 * Exposes the content URI for the provider's package path.
 */
package com.ixdano.garbagecleaner.provider.contract;

import android.net.Uri;

public final class PackageUri {
    public static Uri uri = Uri.parse("content://com.ixdano.garbagecleaner.provider.GarbageProvider/package");
}
