package com.telrelix.joymobileappmonitoring.fragment;

import android.view.View;

import com.b.a.f;
import com.google.a.a.a.au;
import com.google.a.a.a.p;
import com.telrelix.joymobileappmonitoring.traffic.SettingsHelper;

/**
 * API 18 and later: sends the user to notification listener settings. When the user comes back,
 * NotificationGuideFragment.onResume detects the enabled service and moves on.
 */
class HighVersionGuideListener implements View.OnClickListener {
    final NotificationGuideFragment fragment;

    HighVersionGuideListener(NotificationGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        f.a(fragment.getActivity(), "btn_click_hight_version_notification_guide");

        p mTracker = p.a(fragment.getActivity());
        mTracker.a(au.a("category_notification_guide_page",
                "btn_click_hight_version_notification_guide",
                null,
                null).a());

        SettingsHelper.openNotificationListenerSettings(fragment.getActivity());
    }
}
