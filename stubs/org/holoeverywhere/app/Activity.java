// Stand-in for HoloEverywhere's Activity: a support FragmentActivity that offers its platform action bar as a support ActionBar.
package org.holoeverywhere.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;

public class Activity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
