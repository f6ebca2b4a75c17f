/*
 * Static helpers that store an int score and four boolean markers in the default SharedPreferences
 * from android.preference.PreferenceManager. The markers record whether a real score, a fake
 * score, and the extra app-monitor and notification-intercept scores have been marked. Every
 * setter commits synchronously, but only setMarkedScore returns the commit result.
 * clearMarkedScores removes all five keys in one commit, after which the score reads 0 and every
 * marker reads false.
 */
package com.ixdano.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

public class ScorePrefs {

    /**
     * Renaming any of these key strings detaches existing stored values; the getters would then
     * return their defaults.
     */
    private static final String PREF_KEY_MARKED_SCORE = "pref_key_marked_score";

    private static final String PREF_KEY_HAS_MARKED_REAL_SCORE = "pref_key_has_marked_real_score";

    private static final String PREF_KEY_HAS_MARKED_FAKE_SCORE = "pref_key_has_marked_fake_score";

    private static final String PREF_KEY_HAS_MARKED_ADDITIONAL_SCORE_OF_APP_MONITOR = "pref_key_has_marked_additional_score_of_app_monitor";

    private static final String PREF_KEY_HAS_MARKED_ADDITIONAL_SCORE_OF_NOTIFICATION_INTERCEPT = "pref_key_has_marked_additional_score_of_notification_intercept";

    /**
     * Returns true when the commit reached storage; the boolean setters below drop that result.
     */
    public static boolean setMarkedScore(Context context, int score) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(PREF_KEY_MARKED_SCORE, score).commit();
    }

    /**
     * Returns 0 when nothing is stored, which looks the same as a stored score of 0.
     */
    public static int getMarkedScore(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(
                PREF_KEY_MARKED_SCORE, 0);
    }

    public static void setHasMarkedRealScore(Context context,
            boolean hasMarkedRealScore) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(PREF_KEY_HAS_MARKED_REAL_SCORE, hasMarkedRealScore)
                .commit();
    }

    public static boolean hasMarkedRealScore(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_KEY_HAS_MARKED_REAL_SCORE, false);
    }

    public static void setHasMarkedFakeScore(Context context,
            boolean hasMarkedFakeScore) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(PREF_KEY_HAS_MARKED_FAKE_SCORE, hasMarkedFakeScore)
                .commit();
    }

    public static boolean hasMarkedFakeScore(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_KEY_HAS_MARKED_FAKE_SCORE, false);
    }

    /**
     * The method name is shorter than the key: this writes the additional-score-of-app-monitor
     * flag that hasMarkedAppMonitorScore reads.
     */
    public static void setMarkedAppMonitorScore(Context context,
            boolean hasMarkedAdditionalScoreOfAppMonitor) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_KEY_HAS_MARKED_ADDITIONAL_SCORE_OF_APP_MONITOR,
                        hasMarkedAdditionalScoreOfAppMonitor).commit();
    }

    public static boolean hasMarkedAppMonitorScore(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean(
                        PREF_KEY_HAS_MARKED_ADDITIONAL_SCORE_OF_APP_MONITOR,
                        false);
    }

    /**
     * Writes the additional-score-of-notification-intercept flag read by
     * hasMarkedNotificationInterceptScore.
     */
    public static void setMarkedNotificationInterceptScore(Context context,
            boolean hasMarkedAdditionalScoreOfNotificationIntercept) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(
                        PREF_KEY_HAS_MARKED_ADDITIONAL_SCORE_OF_NOTIFICATION_INTERCEPT,
                        hasMarkedAdditionalScoreOfNotificationIntercept)
                .commit();
    }

    public static boolean hasMarkedNotificationInterceptScore(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean(
                        PREF_KEY_HAS_MARKED_ADDITIONAL_SCORE_OF_NOTIFICATION_INTERCEPT,
                        false);
    }

    /**
     * A single commit covers all five removals, so the score and its markers reset together; the
     * commit result is discarded.
     */
    public static void clearMarkedScores(Context context) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .remove(ScorePrefs.PREF_KEY_MARKED_SCORE)
                .remove(ScorePrefs.PREF_KEY_HAS_MARKED_REAL_SCORE)
                .remove(ScorePrefs.PREF_KEY_HAS_MARKED_FAKE_SCORE)
                .remove(ScorePrefs.PREF_KEY_HAS_MARKED_ADDITIONAL_SCORE_OF_APP_MONITOR)
                .remove(ScorePrefs.PREF_KEY_HAS_MARKED_ADDITIONAL_SCORE_OF_NOTIFICATION_INTERCEPT)
                .commit();
    }
}
