/*
 * Posts the agreement checkbox's checked state as a FlagHolder event on EventBus; changes from
 * views with other ids are ignored.
 */
package com.ixdano.mobilesafe.ui.activity;

import android.widget.CompoundButton;

import com.ixdano.mobilesafe.state.FlagHolder;
import com.ixdano.phoneguard.R;

import de.greenrobot.event.EventBus;

class GuideCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final GuideActivity activity;

    GuideCheckedListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        final int id = view.getId();

        switch (id) {
            case R.id.phone_guard_check_agreement:
                // Posted on every change, so subscribers see both checking and unchecking.
                EventBus.getDefault().post(new FlagHolder(isChecked));
                break;

        }
    }

}
