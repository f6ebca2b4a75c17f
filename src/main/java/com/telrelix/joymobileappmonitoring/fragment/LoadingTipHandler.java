/*
 * Receives the message LoadingTimeoutTask posts on MonitorMainFragment's timeoutHandler. Code 1
 * shows a centered loading tip toast and cancels any queued timeout task. Every other code is only
 * passed on to the base Handler.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.traffic.AppMonitorHelper;

class LoadingTipHandler extends Handler{
    final MonitorMainFragment fragment;

    LoadingTipHandler(MonitorMainFragment f){
        fragment = f;
    }

    @Override
    public void handleMessage(Message msg){
        // Only code 1 is acted on. super.handleMessage still runs for every message, including
        // code 1.
        switch (msg.what){
            case 1:
                AppMonitorHelper.showToast(fragment.getActivity(), fragment.getString(StringResourceIds.app_monitor_loading_tip_toast_text), Gravity.CENTER);
                fragment.timeoutHandler.removeCallbacks(fragment.timeoutTask);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
