/*
 * Exposes the content URI for the provider's cache_white_list path.
 */
package com.ixdano.garbagecleaner.provider.contract;

import android.net.Uri;

public final class CacheWhiteListUri {
    public static Uri uri = Uri.parse(
            "content://com.ixdano.garbagecleaner.provider.GarbageProvider/cache_white_list");
}
