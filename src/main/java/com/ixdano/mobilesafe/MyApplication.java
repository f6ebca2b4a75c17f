/*
 * Application entry that records itself in a static context and resets the cleaner flags and
 * marked scores saved from earlier runs. It then starts the battery monitoring service inside this
 * package.
 */
package com.ixdano.mobilesafe;

import android.content.Context;
import android.content.Intent;

import com.ixdano.prefs.CleanerPrefs;
import com.ixdano.prefs.ScorePrefs;

import org.holoeverywhere.app.Application;

public class MyApplication extends Application {
    public static Context appContext = null;

    private void initServices(){
        CleanerPrefs.clearCleanerFlags(getApplicationContext());
        ScorePrefs.clearMarkedScores(getApplicationContext());

        // A failure to start that service is swallowed, so app startup goes on.
        try {
            startService(new Intent("com.telrelix.joymobileappmonitoring.service.BatteryService.ACTION_MONITOR_BATTERY").setPackage(getPackageName()));
        } catch (Exception e) {
        }
    }
    
    @Override
    public void onCreate(){
        appContext = this;
        super.onCreate();

        initServices();
    }

}
