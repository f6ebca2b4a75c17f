/*
 * Exposes the content URI that addresses the garbage provider's all path.
 */
package com.ixdano.garbagecleaner.provider.contract;

import android.net.Uri;

public final class AllGarbageUri {
    public static final Uri uri = Uri
            .parse("content://com.ixdano.garbagecleaner.provider.GarbageProvider/all");
}
