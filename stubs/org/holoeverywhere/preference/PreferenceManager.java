// Stand-in for HoloEverywhere's PreferenceManager: the platform default SharedPreferences.
package org.holoeverywhere.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }
}
