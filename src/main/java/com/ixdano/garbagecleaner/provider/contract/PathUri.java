/*
 * Exposes the content URI for the provider's path path.
 */
package com.ixdano.garbagecleaner.provider.contract;

import android.net.Uri;

public final class PathUri {
    public static Uri uri = Uri.parse("content://com.ixdano.garbagecleaner.provider.GarbageProvider/path");
}
