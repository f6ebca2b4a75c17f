/*
 * Exposes the content URI that addresses the provider's app_external_cache path.
 */
package com.ixdano.garbagecleaner.provider.contract;

import android.net.Uri;

public final class AppExternalCacheUri {
    public static Uri uri = Uri.parse(
            "content://com.ixdano.garbagecleaner.provider.GarbageProvider/app_external_cache");
}
