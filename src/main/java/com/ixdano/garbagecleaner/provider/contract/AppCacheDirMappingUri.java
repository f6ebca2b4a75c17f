/*
 * Exposes the content URI that addresses the provider's app_cache_dir_mapping path.
 */
package com.ixdano.garbagecleaner.provider.contract;

import android.net.Uri;

public final class AppCacheDirMappingUri {
    public static Uri uri = Uri.parse(
            "content://com.ixdano.garbagecleaner.provider.GarbageProvider/app_cache_dir_mapping");
}
