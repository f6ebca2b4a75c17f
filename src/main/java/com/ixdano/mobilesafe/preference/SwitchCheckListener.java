/*
 * Writes each checked change of the switch straight into the preference's stored boolean through
 * its opened persistBoolean.
 */
package com.ixdano.mobilesafe.preference;

import android.widget.CompoundButton;

class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SwitchPreference preference;

    SwitchCheckListener(SwitchPreference p){
        preference = p;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked){
        preference.persistBoolean(isChecked);
    }

}
