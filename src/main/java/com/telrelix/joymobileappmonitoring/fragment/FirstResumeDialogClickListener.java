/*
 * Positive-button handler for the first-visit dialog of the older notification page; pressing it
 * stores false under the first-resume key, so showFirstResumeDialog skips the dialog on later
 * creations.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class FirstResumeDialogClickListener implements DialogInterface.OnClickListener {

    final LowVersionNotificationFragment fragment;
    private final SharedPreferences preferences;

    FirstResumeDialogClickListener(LowVersionNotificationFragment fragment, SharedPreferences preferences) {
        super();
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The key spelling must match the one read in LowVersionNotificationFragment exactly, or
        // the dialog keeps coming back.
        preferences.edit().putBoolean("sp_key_frist_resume_low_notification_intercept", false).commit();
    }

}
