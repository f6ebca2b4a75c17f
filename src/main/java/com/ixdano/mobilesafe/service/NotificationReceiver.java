/*
 * Dispatches broadcasts to the owning NotificationService by action, reading each action's extras
 * and calling the matching service method. The minute-tick branch also writes the service's
 * tickCount field, so the receiver and the service share that counter. The upgrade branch reads
 * the state-change broadcasts that UpgradeService sends and acts only on the need-to-upgrade
 * state.
 */
package com.ixdano.mobilesafe.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ixdano.prefs.AppSettings;
import com.ixdano.phoneguard.R;

class NotificationReceiver extends BroadcastReceiver {

    /**
     * The owning service; every branch forwards to it, and the tick branch changes its tickCount
     * directly.
     */
    final NotificationService service;

    NotificationReceiver(NotificationService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        String action = data.getAction();
        Log.d(NotificationService.TAG, "onReceive()->action:" + action);

        // A null or empty action matches no branch, so the broadcast is dropped.
        if (TextUtils.isEmpty(action)) {

        } else if (action.equals(Intent.ACTION_TIME_TICK)) {
            // TIME_TICK arrives once a minute, so tickCount counts minutes. Background tasks
            // run on ticks 30, 60, 90 and so on.
            service.tickCount++;
            if (service.tickCount % 30 == 0) {
                service.startBackgroundTasks();
            }

            int min = context.getResources().getInteger(
                    R.integer.phone_guard_remind_float_view_next_show_wait_minutes);
            // The resource must be nonzero because it is used as a modulus; if it were 45, the
            // float view would be re-enabled on ticks 45, 90, 135 and so on.
            if (service.tickCount % min == 0) {
                AppSettings.setShouldHideMediumFloatView(context, false);
            }

            // RAM info is fetched on every tick, not only on the multiples checked above.
            service.fetchRamInfo();

        } else if (action.equals("com.ixdano.receivers.ACTION_PUBLISH_DEVICE_BENCHMARK_SCORE")) {
            // If the grade extra is missing, the service receives -1.
            final int grade = data.getIntExtra("extra_mobile_grade", -1);
            service.notifyMobileProperty(grade);

        } else if (action.equals("com.ixdano.mobilesafe.service.UpgradeService.ACTION_APP_UPGRADE_CHECK_STATE_CHANGED")) {
            final int event = data.getIntExtra("extra_event", -1);

            // The other states (start, no update, no network) are ignored here.
            if (event == UpgradeResult.STATE_NEED_TO_UPGRADE) {
                final String url = data.getStringExtra("extra_market_url");
                service.notifyNewVersion(url, data.getStringExtra("extra_version_name"));
            }

        } else if (action.equals("com.ixdano.receivers.ACTION_PUBLISH_HARMFUL_APP_DETAILS")) {
            // The stored app total is 0 if it was never written, and a missing count extra is -1;
            // both reach the service unchanged.
            int totalCount = service.prefs.getInt("sp_key_all_user_app_count", 0);
            int count = data.getIntExtra("extra_harmful_apps", -1);

            Log.d(NotificationService.TAG, "count:" + count + " -------------   totalCount : " + totalCount);
            service.notifyHarmfulApps(count, totalCount);

        } else if (action.equals("com.ixdano.receivers.ACTION_PUBLISH_BACKGROUND_TRAFFIC_DETAILS")) {
            long totalTraffic = data.getLongExtra("extra_total_background_traffic", -1L);

            service.notifyTrafficLimit(totalTraffic);

        } else if (action.equals("com.ixdano.receivers.ACTION_PUBLISH_RAM_INFO")) {
            // Missing RAM extras become 0 bytes, unlike the -1 defaults used above.
            long ramBytesUsed = data.getLongExtra("com.ixdano.receivers.RamUsageReceiver.EXTRA_RAM_USED", 0L);
            long ramBytesTotal = data.getLongExtra("com.ixdano.receivers.RamUsageReceiver.EXTRA_RAM_TOTAL", 0L);

            service.checkRamUsage(ramBytesUsed, ramBytesTotal);

        }
    }

}
