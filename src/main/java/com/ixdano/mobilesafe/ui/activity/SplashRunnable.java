/*
 * Opens MainActivity and finishes the splash screen; SplashActivity posts this 3000 ms after each
 * onStart.
 */
package com.ixdano.mobilesafe.ui.activity;

import android.content.Intent;

class SplashRunnable implements Runnable {

    final SplashActivity activity;

    SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
