/*
 * Holds the label, package name and icon that AppUsage caches for one uid.
 */
package com.telrelix.joymobileappmonitoring.stats;

import android.graphics.drawable.Drawable;

class CacheEntry {
    String label;
    String packageName;
    Drawable icon;

    CacheEntry() {
    }
}
