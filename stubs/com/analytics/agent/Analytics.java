// Stand-in for the Analytics agent SDK: every call is a no-op and nothing is recorded.
package com.analytics.agent;

import android.content.Context;

import java.util.HashMap;

public class Analytics {

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, HashMap<String, String> params) {
    }

    public static void onEventWithParams(Context context, String eventId, HashMap<String, String> params) {
    }

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
