/*
 * Runs when the delay posted by MonitorMainLoaderCallbacks expires. If the fragment has already
 * received its data, it only removes any queued copy of itself. Otherwise it posts message 1 to
 * the fragment's handler so the loading tip toast appears.
 */
package com.telrelix.joymobileappmonitoring.fragment;

import android.os.Message;

class LoadingTimeoutTask implements Runnable{
    final MonitorMainFragment fragment;
    LoadingTimeoutTask(MonitorMainFragment f){
        fragment = f;
    }

    @Override
    public void run() {
        if(fragment.dataLoaded){
            fragment.timeoutHandler.removeCallbacks(fragment.timeoutTask);
        }else{
            Message msg = fragment.timeoutHandler.obtainMessage();
            msg.what = 1;
            fragment.timeoutHandler.sendMessage(msg);
        }
    }
}
