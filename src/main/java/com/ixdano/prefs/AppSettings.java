/*
 * Static helpers that keep app flags and counters in the default SharedPreferences returned by the
 * holoeverywhere PreferenceManager. They also check the system secure settings for an enabled
 * notification listener or accessibility service. Every write uses commit(), and every read
 * supplies a fixed default for an absent key. The uninstall-prompt and RAM-prompt methods add no
 * keys of their own; they delegate to the large- and medium-float-view keys, so both names read
 * and write the same stored values.
 */
package com.ixdano.prefs;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Arrays;

import org.holoeverywhere.preference.PreferenceManager;

public class AppSettings {

    /**
     * The key strings are the stored identity of each value; renaming one leaves the old entry
     * unread, and its getter falls back to its default.
     */
    private static final String PREF_KEY_LARGE_FLOAT_VIEW_CLEAN_CLICK_TIMES = "pref_key_large_float_view_clean_click_times";

    private static final String PREF_KEY_MEDIUM_FLOAT_VIEW_SHOW_TIMES = "pref_key_medium_float_view_show_times";

    private static final String PREF_KEY_IS_NEVER_SHOW_MEDIUM_FLOAT_VIEW = "pref_key_is_never_show_medium_float_view";

    private static final String PREF_KEY_SHOULD_HIDE_MEDIUM_FLOAT_VIEW = "pref_key_should_hide_medium_float_view";

    private static final String IS_APP_MONITOR_LAUNCHED = "is_app_monitor_launched";

    private static final String PHONE_GUARD_IS_FIRST_LAUNCH = "phone_guard_is_first_launch";

    /**
     * commit() blocks until the write finishes; its boolean result is dropped here.
     */
    public static void setLargeFloatViewCleanClickTimes(Context context,
            int cleanClickTimes) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putInt(PREF_KEY_LARGE_FLOAT_VIEW_CLEAN_CLICK_TIMES,
                        cleanClickTimes).commit();
    }

    /**
     * Returns 0 until the counter is first written.
     */
    public static int getLargeFloatViewCleanClickTimes(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getInt(PREF_KEY_LARGE_FLOAT_VIEW_CLEAN_CLICK_TIMES, 0);
    }

    /**
     * Reads and then writes in two separate preference calls with no lock between them. On a fresh
     * install it stores and returns 1.
     */
    public static int incrementLargeFloatViewCleanClickTimes(Context context) {
        int times = getLargeFloatViewCleanClickTimes(context) + 1;
        setLargeFloatViewCleanClickTimes(context, times);
        return times;
    }

    public static void setMediumFloatViewShowTimes(Context context,
            int mediumFloatViewShowTimes) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putInt(PREF_KEY_MEDIUM_FLOAT_VIEW_SHOW_TIMES,
                        mediumFloatViewShowTimes).commit();
    }

    public static int getMediumFloatViewShowTimes(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(
                PREF_KEY_MEDIUM_FLOAT_VIEW_SHOW_TIMES, 0);
    }

    /**
     * Same read-then-write pattern as the click counter; each call adds one and returns the stored
     * total.
     */
    public static int incrementMediumFloatViewShowTimes(Context context) {
        int times = getMediumFloatViewShowTimes(context) + 1;
        setMediumFloatViewShowTimes(context, times);
        return times;
    }

    /**
     * Also written through setUninstallPromptShown, which shares this key;
     * isNeverShowMediumFloatView reads it back.
     */
    public static void setNeverShowMediumFloatView(Context context,
            boolean neverShow) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(PREF_KEY_IS_NEVER_SHOW_MEDIUM_FLOAT_VIEW, neverShow)
                .commit();
    }

    public static boolean isNeverShowMediumFloatView(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_KEY_IS_NEVER_SHOW_MEDIUM_FLOAT_VIEW, false);
    }

    /**
     * Also written through setRamPromptDisabled and read through isRamPromptDisabled.
     */
    public static void setShouldHideMediumFloatView(Context context,
            boolean hide) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(PREF_KEY_SHOULD_HIDE_MEDIUM_FLOAT_VIEW, hide)
                .commit();
    }

    public static boolean shouldHideMediumFloatView(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_KEY_SHOULD_HIDE_MEDIUM_FLOAT_VIEW, false);
    }

    /**
     * Delegates to the large-float-view counter, so every incrementLargeFloatViewCleanClickTimes
     * call raises this count too.
     */
    public static int getUninstallPromptCount(Context context) {
        return getLargeFloatViewCleanClickTimes(context);
    }

    /**
     * Writes the never-show key; this class has no getter under the uninstall-prompt name.
     */
    public static void setUninstallPromptShown(Context context, boolean shown) {
        setNeverShowMediumFloatView(context, shown);
    }

    /**
     * Same stored value as getMediumFloatViewShowTimes, raised by
     * incrementMediumFloatViewShowTimes.
     */
    public static int getRamPromptCount(Context context) {
        return getMediumFloatViewShowTimes(context);
    }

    public static void setRamPromptDisabled(Context context, boolean disabled) {
        setShouldHideMediumFloatView(context, disabled);
    }

    public static boolean isRamPromptDisabled(Context context) {
        return shouldHideMediumFloatView(context);
    }

    /**
     * Chooses the check by API level. From JELLY_BEAN_MR2 (API 18) up, it looks in the
     * notification-listener setting; below that, in the accessibility setting. Both expect the
     * service under this app's package name with the fixed class names given.
     */
    public static boolean isNotificationServiceEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // In this case, isNotificationListenerEnabled should be used
            return isNotificationListenerEnabled(
                    context,
                    context.getPackageName(),
                    "com.telrelix.joymobileappmonitoring.service.SimpleNotificationListenerService");
        } else {
            return isAccessibilityServiceEnabled(
                    context,
                    context.getPackageName(),
                    "com.telrelix.joymobileappmonitoring.service.NotificationAssessibilityService");
        }
    }

    /**
     * The secure setting holds colon-separated package/class entries. The result is true only on
     * an exact string match: for "pkg/pkg.Svc:other/other.X", packageName "pkg" and class
     * "pkg.Svc" match, but a short entry such as "pkg/.Svc" would not. An absent or empty setting
     * gives false.
     */
    public static boolean isNotificationListenerEnabled(Context context,
            String packageName, String serviceClassName) {
        String settingName = "enabled_notification_listeners";
        String enabledListeners = Settings.Secure.getString(
                context.getContentResolver(), settingName);
        String enabledListenerName = packageName + "/" + serviceClassName;
        if (!TextUtils.isEmpty(enabledListeners)) {
            String[] splits = enabledListeners.split(":");
            return Arrays.asList(splits).contains(enabledListenerName);
        }
        return false;
    }

    /**
     * Same split-and-exact-match logic as isNotificationListenerEnabled, applied to the enabled
     * accessibility services setting.
     */
    public static boolean isAccessibilityServiceEnabled(Context context,
            String packageName, String serviceClassName) {
        String settingName = "enabled_accessibility_services";
        String enabledAccessibilityServices = Settings.Secure.getString(
                context.getContentResolver(), settingName);
        String enabledAccessibilityServiceName = packageName + "/"
                + serviceClassName;
        if (!TextUtils.isEmpty(enabledAccessibilityServices)) {
            String[] splits = enabledAccessibilityServices.split(":");
            return Arrays.asList(splits).contains(
                    enabledAccessibilityServiceName);
        }
        return false;
    }

    /**
     * Unlike the void setters, this returns commit()'s result: true when the write reached
     * storage.
     */
    public static boolean setAppMonitorLaunched(Context context,
            boolean launched) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(IS_APP_MONITOR_LAUNCHED, launched).commit();
    }

    public static boolean isAppMonitorLaunched(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(IS_APP_MONITOR_LAUNCHED, false);
    }

    /**
     * Defaults to true, so a fresh install reports a first launch until setFirstLaunch(context,
     * false) is committed.
     */
    public static boolean isFirstLaunch(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PHONE_GUARD_IS_FIRST_LAUNCH, true);
    }

    public static void setFirstLaunch(Context context, boolean isFirstLaunch) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(PHONE_GUARD_IS_FIRST_LAUNCH, isFirstLaunch)
                .commit();
    }

}
