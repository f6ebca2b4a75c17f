/*
 * Exposes the content URI for the provider's app_cache path.
 */
package com.ixdano.garbagecleaner.provider.contract;

import android.net.Uri;

public final class AppCacheUri {
    public static Uri uri = Uri.parse("content://com.ixdano.garbagecleaner.provider.GarbageProvider/app_cache");
}
