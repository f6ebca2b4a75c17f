/*
 * Handles the guide button below API 18, where NotificationGuideFragment installs it. After
 * logging the click to both analytics backends, it shows a dialog that explains the setting
 * instead of opening settings right away.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.analytics.agent.Analytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.telrelix.joymobileappmonitoring.StringResourceIds;

class LowVersionGuideListener implements View.OnClickListener {
    final NotificationGuideFragment fragment;

    LowVersionGuideListener(NotificationGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(fragment.getActivity(), "btn_click_low_version_notification_guide");

        EasyTracker mTracker = EasyTracker.getInstance(fragment.getActivity());
        mTracker.send(MapBuilder.createEvent("category_notification_guide_page",
                "btn_click_low_version_notification_guide",
                null,
                null).build());

        // A new dialog is built on every click. It has only a positive button, whose handler opens
        // the accessibility settings; closing the dialog any other way runs no handler.
        AlertDialog alertDialog = new AlertDialog.Builder(fragment.getActivity())
                .setTitle(fragment.getString(StringResourceIds.notification_setting_dialog_title))
                .setMessage(fragment.getString(StringResourceIds.notification_to_setting_dialog_message))
                .setPositiveButton(fragment.getString(StringResourceIds.notification_setting_dialog_positive_button_text), new LowVersionGuideDialogListener(this))
                .create();

        alertDialog.show();
    }
}
