/*
 * Started service that computes a device score on request and publishes it within the app.
 * onStartCommand handles only the benchmark action and picks between a base score and a refreshed
 * one by a boolean extra. It returns START_NOT_STICKY, so the system does not restart it once it
 * is killed.
 */
package com.ixdano.mobilesafe.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixdano.mobilesafe.util.ScoreCalculator;

public class BenchmarkService extends Service {

    public static final String TAG = BenchmarkService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent){ return null; }

    @Override
    public void onCreate(){
        Log.d(TAG, "onCreate()");
        super.onCreate();
    }

    @Override public void onDestroy(){
        Log.d(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        String action = intent.getAction();
        if(! TextUtils.isEmpty(action)){
            if(action.equals("com.ixdano.mobilesafe.service.ACTION_BENCHMARK_TEST")){
                // A missing extra means false, which gives the refreshed score;
                // NotificationService.startBackgroundTasks sends this action without the extra.
                boolean markFakeScore = intent.getBooleanExtra("extra_mark_fake_score", false);
                publishBenchmarkScore(markFakeScore);
            }
        }
        return START_NOT_STICKY;
    }

    private void publishBenchmarkScore(boolean markFakeScore){
        int benchmarkScore = 0;
        if(markFakeScore) {
            benchmarkScore = ScoreCalculator.computeBaseScore(getApplicationContext());
            Log.d(TAG, "doActionMarkDevice()-> markFakeScore:" + benchmarkScore);
        } else{
            benchmarkScore = ScoreCalculator.refreshScore(getApplicationContext());
            Log.d(TAG, "doActionMarkDevice()-> refreshMarkedScore:" + benchmarkScore);
        }

        // Sent locally, so only receivers registered with LocalBroadcastManager in this process
        // get it; NotificationService registers for this action.
        Intent grade = new Intent("com.ixdano.receivers.ACTION_PUBLISH_DEVICE_BENCHMARK_SCORE");
        grade.putExtra("extra_mobile_grade", benchmarkScore);
        LocalBroadcastManager.getInstance(BenchmarkService.this).sendBroadcast(grade);
    }

}
