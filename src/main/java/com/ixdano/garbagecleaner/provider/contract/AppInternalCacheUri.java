/*
 * Exposes the content URI that addresses the provider's app_internal_cache path.
 */
package com.ixdano.garbagecleaner.provider.contract;

import android.net.Uri;

public final class AppInternalCacheUri {
    public static Uri uri = Uri.parse(
            "content://com.ixdano.garbagecleaner.provider.GarbageProvider/app_internal_cache");
}
