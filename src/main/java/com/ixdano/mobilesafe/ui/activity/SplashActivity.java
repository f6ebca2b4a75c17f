package com.ixdano.mobilesafe.ui.activity;

import android.os.Bundle;
import android.os.Handler;

import com.ixdano.phoneguard.R;

/**
 * Shows the splash layout for 3000 ms, then SplashRunnable opens MainActivity.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Created on the main thread, so the delayed runnable runs there too.
     */
    private Handler handler = new Handler();

    private Runnable launchRunnable = new SplashRunnable(this);

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.phone_guard_activity_splash);
    }

    /**
     * The launch waits while the splash is shown: a splash that is left or turned gives up its
     * pending launch, and coming back waits again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        handler.postDelayed(launchRunnable, 3000L);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(launchRunnable);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the splash screen is shown
    }

}
