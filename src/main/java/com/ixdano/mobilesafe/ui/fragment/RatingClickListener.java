/*
 * Dialog button handler that records that a rating was given and then opens the app's store page,
 * with the address built from the current package name.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.ixdano.mobilesafe.util.AppUtils;

class RatingClickListener implements DialogInterface.OnClickListener {
        final MainFragment mainFragment;
        private final SharedPreferences preferences;
        private final Context context;

        RatingClickListener(MainFragment mainFragment, SharedPreferences preferences, Context context) {
            this.mainFragment = mainFragment;
            this.preferences = preferences;
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // commit writes synchronously, so the flag is saved before openUrl is called; it is
            // set whichever button used this listener, since which is ignored.
            preferences.edit()
                    .putBoolean("pref_key_is_give_good_rating", true)
                    .commit();
            AppUtils.openUrl(context,
                    "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        }
    }
