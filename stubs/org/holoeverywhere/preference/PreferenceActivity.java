// Stand-in for HoloEverywhere's PreferenceActivity: the Holo Activity.
package org.holoeverywhere.preference;

import org.holoeverywhere.app.Activity;

public class PreferenceActivity extends Activity {
}
