/*
 * Positive-button handler for the dialog built by LowVersionGuideListener. It ignores the dialog
 * and the button index and opens the accessibility settings from the guide fragment's activity.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.content.DialogInterface;

import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;

class LowVersionGuideDialogListener implements DialogInterface.OnClickListener {
    final LowVersionGuideListener listener;

    LowVersionGuideDialogListener(LowVersionGuideListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsHelper.openAccessibilitySettings(listener.fragment.getActivity());
    }
}
