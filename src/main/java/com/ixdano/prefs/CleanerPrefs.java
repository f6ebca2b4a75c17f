/*
 * Static helpers over boolean flags in the default SharedPreferences from
 * android.preference.PreferenceManager. The flags cover scanning and cleaning of RAM and of app
 * internal and external caches, plus a flag for the speed-up page. The only setter here is for the
 * speed-up flag; of the other twelve keys, three are read by getters and the rest are only
 * removed. clearCleanerFlags removes all thirteen keys in one commit, after which every getter
 * returns false.
 */
package com.ixdano.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

public class CleanerPrefs {

    private static final String PREF_KEY_HAS_SCANNED_RAM = "pref_key_has_scanned_ram";

    private static final String PREF_KEY_HAS_SCANNED_APP_EXTERNAL_CACHE = "pref_key_has_scanned_app_external_cache";

    private static final String PREF_KEY_HAS_SCANNED_APP_INTERNAL_CACHE = "pref_key_has_scanned_app_internal_cache";

    /**
     * The stored string spells "cleanned" where the constant says CLEANED, and the speed-up key
     * differs the other way round. Only the string identifies the entry, so changing it would
     * orphan saved values.
     */
    private static final String PREF_KEY_HAS_CLEANED_RAM = "pref_key_has_cleanned_ram";

    private static final String PREF_KEY_HAS_CLEANED_APP_EXTERNAL_CACHE = "pref_key_has_cleanned_app_external_cache";

    private static final String PREF_KEY_HAS_CLEANED_APP_INTERNAL_CACHE = "pref_key_has_cleanned_app_internal_cache";

    private static final String PREF_KEY_IS_CLEANING_RAM = "pref_key_is_cleanning_ram";

    private static final String PREF_KEY_IS_CLEANING_APP_INTERNAL_CACHE = "pref_key_is_cleanning_app_internal_cache";

    private static final String PREF_KEY_IS_CLEANING_APP_EXTERNAL_CACHE = "pref_key_is_cleanning_app_external_cache";

    private static final String PREF_KEY_IS_SCANNING_RAM = "pref_key_is_scanning_ram";

    private static final String PREF_KEY_IS_SCANNING_APP_INTERNAL_CACHE = "pref_key_is_scanning_app_internal_cache";

    private static final String PREF_KEY_IS_SCANNING_APP_EXTERNAL_CACHE = "pref_key_is_scanning_app_external_cache";

    private static final String PREF_KEY_HAS_CLEANNED_IN_SPEEDUP_PAGE = "pref_key_has_cleaned_in_speedup_page";

    /**
     * Returns commit()'s result, true when the write reached storage.
     */
    public static boolean setSpeedupCleaned(Context context,
            boolean hasCleanned) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_KEY_HAS_CLEANNED_IN_SPEEDUP_PAGE, hasCleanned)
                .commit();
    }

    /**
     * All thirteen removals go through one editor and one commit, so they land together. The
     * returned boolean reports whether the commit succeeded.
     */
    public static boolean clearCleanerFlags(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove(CleanerPrefs.PREF_KEY_HAS_SCANNED_RAM)
                .remove(CleanerPrefs.PREF_KEY_HAS_SCANNED_APP_EXTERNAL_CACHE)
                .remove(CleanerPrefs.PREF_KEY_HAS_SCANNED_APP_INTERNAL_CACHE)
                .remove(CleanerPrefs.PREF_KEY_HAS_CLEANED_RAM)
                .remove(CleanerPrefs.PREF_KEY_HAS_CLEANED_APP_EXTERNAL_CACHE)
                .remove(CleanerPrefs.PREF_KEY_HAS_CLEANED_APP_INTERNAL_CACHE)
                .remove(CleanerPrefs.PREF_KEY_IS_CLEANING_APP_EXTERNAL_CACHE)
                .remove(CleanerPrefs.PREF_KEY_IS_CLEANING_APP_INTERNAL_CACHE)
                .remove(CleanerPrefs.PREF_KEY_IS_CLEANING_RAM)
                .remove(CleanerPrefs.PREF_KEY_IS_SCANNING_APP_EXTERNAL_CACHE)
                .remove(CleanerPrefs.PREF_KEY_IS_SCANNING_APP_INTERNAL_CACHE)
                .remove(CleanerPrefs.PREF_KEY_IS_SCANNING_RAM)
                .remove(CleanerPrefs.PREF_KEY_HAS_CLEANNED_IN_SPEEDUP_PAGE)
                .commit();
    }

    public static boolean hasCleanedRam(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(
                        CleanerPrefs.PREF_KEY_HAS_CLEANED_RAM,
                        false);
    }

    public static boolean hasCleanedInternalCache(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean(
                        CleanerPrefs.PREF_KEY_HAS_CLEANED_APP_INTERNAL_CACHE,
                        false);
    }

    public static boolean hasCleanedExternalCache(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean(
                        CleanerPrefs.PREF_KEY_HAS_CLEANED_APP_EXTERNAL_CACHE,
                        false);
    }

    /**
     * Evaluated left to right and stops at the first true flag. The speed-up flag is not part of
     * this check.
     */
    public static boolean hasAnyCleaned(Context context) {
        return hasCleanedRam(context) || hasCleanedInternalCache(context)
                || hasCleanedExternalCache(context);
    }

    /**
     * Reads the flag written by setSpeedupCleaned; it is false before the first write and after
     * clearCleanerFlags.
     */
    public static boolean hasCleanedInSpeedupPage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(
                        CleanerPrefs.PREF_KEY_HAS_CLEANNED_IN_SPEEDUP_PAGE,
                        false);
    }
}
