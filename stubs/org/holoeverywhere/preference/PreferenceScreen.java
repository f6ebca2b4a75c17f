// Stand-in for HoloEverywhere's PreferenceScreen: the root of a preference XML, holding its rows in order.
package org.holoeverywhere.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class PreferenceScreen extends Preference {

    final List<Preference> mPreferences = new ArrayList<Preference>();

    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
