/*
 * Toggles the preference's switch when the row's top view is clicked; the check listener then
 * persists the change.
 */
package com.ixdano.mobilesafe.preference;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {

    final SwitchPreference preference;

    SwitchClickListener(SwitchPreference p){
        preference = p;
    }

    @Override
    public void onClick(View v){
        preference.switchWidget.setChecked(! preference.switchWidget.isChecked());
    }

}
