/*
 * Front end for the RAM scan and clean: it builds one RunningProcessScanner and one RamCleanTask
 * on the application context and runs them on the calling thread. A busy flag per task turns a
 * second call made while one is still running into a no-op, and the cancel methods clear the flag
 * and signal the task.
 */
package com.ixdano.garbagecleaner.clean;

import android.content.Context;
import android.util.Log;

public class CleanManager {
    static final String tag = CleanManager.class.getSimpleName();
    private Context context = null;
    private boolean scanning = false;
    private boolean cleaning = false;
    private RunningProcessScanner ramScanner = null;
    private RamCleanTask ramCleaner = null;

    public CleanManager(Context context) {
        this.context = context.getApplicationContext();
        this.ramScanner = new RunningProcessScanner(this, this.context);
        this.ramCleaner = new RamCleanTask(this, this.context);
    }

    public void scanRam() {
        if (!this.scanning) {
            Log.d(tag,"Scan cache");
            this.scanning = true;
            this.ramScanner.run();
            this.scanning = false;
        }
    }

    public void cleanRam(long... ids) {
        if (!this.cleaning) {
            this.cleaning = true;
            // The ids are handed over before each run because RamCleanTask.reset clears them at
            // the end of every run.
            this.ramCleaner.setIds(ids);
            this.ramCleaner.run();
            this.cleaning = false;
        }
    }

    public void cancelScan() {
            this.scanning = false;
            this.ramScanner.cancel();
    }

    public void cancelClean() {
            this.cleaning = false;
            this.ramCleaner.cancel();
    }
}
