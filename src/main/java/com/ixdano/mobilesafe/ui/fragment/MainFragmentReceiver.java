/*
 * Turns broadcasts from the garbage scan and clean process, and from the benchmark, into updates
 * on the main fragment's views and running garbage total. Each action is matched by its exact
 * string, then the integer type extra picks the branch; a missing type reads as -1, matches no
 * case, and the broadcast is ignored. Type 1 moves the one-key optimize view through states 1 to 4
 * as scanning starts and ends and cleaning starts and ends, while types 3 and 4 add sizes during
 * scanning and subtract them during cleaning. Stopped actions are only logged.
 */
package com.ixdano.mobilesafe.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;

import com.ixdano.phoneguard.R;

class MainFragmentReceiver extends BroadcastReceiver {
        final MainFragment mainFragment;

        MainFragmentReceiver(MainFragment mainFragment) {
            this.mainFragment = mainFragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast with no action or an empty one is dropped before any string comparison.
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("com.ixdano.receivers.ACTION_GARBAGE_SCAN_STARTED")) {
                    int type = intent.getIntExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", -1);
                    Log.d(MainFragment.TAG, "ACTION_GARBAGE_SCAN_STARTED->type:" + type);

                    switch (type) {
                        case 2:
                            mainFragment.stateContainer.setVisibility(View.VISIBLE);
                            mainFragment.stateTextView.setText(R.string.phone_guard_state_scanning_ram);
                            break;
                        case 3:
                            mainFragment.stateContainer.setVisibility(View.VISIBLE);
                            mainFragment.stateTextView.setText(R.string.phone_guard_state_scanning_garbage);
                            break;
                        // Starting a type 1 scan resets the running total to zero and shows the
                        // formatted zero at once, so the later type 3 and 4 additions count up
                        // from nothing.
                        case 1:
                            mainFragment.oneKeyOptimizeView.setState(1);
                            mainFragment.scoreTip.setVisibility(View.GONE);
                            mainFragment.garbageSize = 0L;
                            String garbageSizeText = Formatter.formatFileSize(mainFragment.getActivity(), 0L);
                            mainFragment.garbageSizeView.setText(garbageSizeText);
                            break;
                    }
                } else if (action.equals("com.ixdano.receivers.ACTION_GARBAGE_SCAN_FINISHED")) {
                    int type = intent.getIntExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", -1);
                    Log.d(MainFragment.TAG, "ACTION_GARBAGE_SCAN_FINISHED->type:" + type);

                    switch (type) {
                        case 1:
                            mainFragment.oneKeyOptimizeView.setState(3);
                            mainFragment.stateContainer.setVisibility(View.GONE);
                            // Scan finished for type 1 hides the state container and starts the
                            // benchmark with false; the clean-finished branch below passes true
                            // instead.
                            mainFragment.startBenchmarkTest(false);
                            break;
                        case 3:
                            // A missing size extra reads as 0, so the add leaves the total
                            // unchanged.
                            long diskGarbage = intent.getLongExtra("com.ixdano.mobilesafe.EXTRA_SIZE", 0L);
                            mainFragment.addGarbageSize(diskGarbage);
                            break;
                    }
                } else if (action.equals("com.ixdano.receivers.ACTION_GARBAGE_SCAN_STOPPED")) {
                    Log.d(MainFragment.TAG, "ACTION_GARBAGE_SCAN_STOPPED");
                } else if (action.equals("com.ixdano.receivers.ACTION_GARBAGE_SCAN_PROGRESS_UPDATE")) {
                    int type = intent.getIntExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", -1);
                    switch (type) {
                        case 4:
                            long systemGarbage = intent.getLongExtra("com.ixdano.mobilesafe.EXTRA_SIZE", 0L);
                            mainFragment.addGarbageSize(systemGarbage);
                            break;
                    }
                } else if (action.equals("com.ixdano.receivers.ACTION_GARBAGE_CLEAN_STARTED")) {
                    int type = intent.getIntExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", -1);
                    Log.d(MainFragment.TAG, "ACTION_GARBAGE_CLEAN_STARTED->type:" + type);

                    switch (type) {
                        case 2:
                            mainFragment.stateContainer.setVisibility(View.VISIBLE);
                            mainFragment.stateTextView.setText(R.string.phone_guard_state_cleanning_ram);
                            break;
                        case 3:
                            mainFragment.stateContainer.setVisibility(View.VISIBLE);
                            mainFragment.stateTextView.setText(R.string.phone_guard_state_cleanning_garbage);
                            break;
                        // Unlike the scan start, the clean start leaves garbageSize as it is, and
                        // the type 3 and 4 clean broadcasts then subtract from it.
                        case 1:
                            mainFragment.oneKeyOptimizeView.setState(2);
                            mainFragment.scoreTip.setVisibility(View.GONE);
                            break;
                    }
                } else if (action.equals("com.ixdano.receivers.ACTION_GARBAGE_CLEAN_FINISHED")) {
                    int type = intent.getIntExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", -1);
                    Log.d(MainFragment.TAG, "ACTION_GARBAGE_CLEAN_FINISHED->type:" + type);

                    switch (type) {
                        case 1:
                            // Cleaning finished for type 1 sets view state 4, hides the container,
                            // runs the RAM percent and garbage size animations, and only then
                            // starts the benchmark with true.
                            mainFragment.oneKeyOptimizeView.setState(4);
                            mainFragment.stateContainer.setVisibility(View.GONE);
                            mainFragment.animateRamPercent();
                            mainFragment.animateGarbageSize();
                            mainFragment.startBenchmarkTest(true);
                            break;
                        case 3:
                            // Clean-finished for type 3 subtracts the cleaned size, mirroring the
                            // scan-finished add; a missing size reads as 0.
                            long diskGarbage = intent.getLongExtra("com.ixdano.mobilesafe.EXTRA_SIZE", 0L);
                            mainFragment.subtractGarbageSize(diskGarbage);
                            break;
                    }
                } else if (action.equals("com.ixdano.receivers.ACTION_GARBAGE_CLEAN_STOPPED")) {
                    Log.d(MainFragment.TAG, "ACTION_GARBAGE_CLEAN_STOPPED");
                } else if (action.equals("com.ixdano.receivers.ACTION_GARBAGE_CLEAN_PROGRESS_UPDATE")) {
                    int type = intent.getIntExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", -1);
                    switch (type) {
                        case 4:
                            long systemGarbage = intent.getLongExtra("com.ixdano.mobilesafe.EXTRA_SIZE", 0L);
                            mainFragment.subtractGarbageSize(systemGarbage);
                            break;
                    }
                } else if (action.equals("com.ixdano.receivers.ACTION_PUBLISH_DEVICE_BENCHMARK_SCORE")) {
                    // A missing grade reads as 0, which falls below 80 and so takes the false
                    // background branch.
                    int mobileGrade = intent.getIntExtra("extra_mobile_grade", 0);

                    // The score animation and the background change are both given 800, so they
                    // run in step.
                    mainFragment.scoreView.animateScore(mobileGrade, 800, mainFragment.scoreAnimListener, null);
                    // grades below 80 are shown as not healthy
                    if (mobileGrade < 80) {
                        // For example a grade of 79 passes false here, while 80 takes the else
                        // branch and passes true.
                        mainFragment.backgroundView.changeBgSmoothly(false, 800L);
                    } else {
                        mainFragment.backgroundView.changeBgSmoothly(true, 800L);
                    }
                }
            }
        }
    }
