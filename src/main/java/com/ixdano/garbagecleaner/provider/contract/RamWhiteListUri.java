/*
 * Exposes the content URI for the provider's ram_white_list path.
 */
package com.ixdano.garbagecleaner.provider.contract;

import android.net.Uri;

public final class RamWhiteListUri {
    public static Uri uri = Uri.parse(
            "content://com.ixdano.garbagecleaner.provider.GarbageProvider/ram_white_list");
}
