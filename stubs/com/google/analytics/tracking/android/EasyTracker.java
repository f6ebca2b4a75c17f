// Stand-in for Google Analytics' EasyTracker: every call is a no-op and nothing is sent.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EasyTracker {

    private static final EasyTracker INSTANCE = new EasyTracker();

    public static EasyTracker getInstance(Context context) {
        // The context is ignored here, while the real EasyTracker loads its settings from it.
        return INSTANCE;
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }

    public void send(Map<String, String> params) {
    }
}
