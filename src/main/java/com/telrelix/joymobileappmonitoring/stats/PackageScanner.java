/*
 * scan queries the daily usage buckets for the last 24 hours and sums foreground time per package.
 * Each sum becomes an APP entry whose score, usage time and share all derive from that time.
 * setThreshold, when called before scan, drops entries below the given share.
 */
package com.telrelix.joymobileappmonitoring.stats;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the apps that drew on the battery during the last day. The system's battery statistics
 * are closed to apps, so an app's power is its foreground time from the usage stats and its share
 * is that time against the time of all apps.
 */
public class PackageScanner {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final Context context;
    /**
     * Defaults to 0, so every package with some foreground time is listed until setThreshold is
     * called.
     */
    private double threshold;

    public PackageScanner(Context context) {
        this.context = context;
    }

    /**
     * The smallest share of the total, in percent, that an app needs to be listed.
     */
    public void setThreshold(double percent) {
        this.threshold = percent;
    }

    /**
     * APP entries with their package name, highest first: score and usage time (getUsageTime) are
     * the foreground milliseconds, getPercent the share in percent. Never null.
     */
    public List<AppUsage> scan() {
        List<AppUsage> list = new ArrayList<AppUsage>();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        Map<String, Long> times = new HashMap<String, Long>();
        long total = 0;
        // Daily buckets that overlap the window can give one package several rows, which the map
        // adds up. total gathers the same times across all packages.
        for (UsageStats stats : usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - DAY, now)) {
            Long time = times.get(stats.getPackageName());
            times.put(stats.getPackageName(), (time == null ? 0 : time) + stats.getTotalTimeInForeground());
            total += stats.getTotalTimeInForeground();
        }
        for (Map.Entry<String, Long> entry : times.entrySet()) {
            long time = entry.getValue();
            // A total of 0 means no foreground time anywhere, so nothing passes the time > 0 test.
            // Example: 3 h and 1 h give 75 and 25 percent, and a threshold of 30 keeps only the
            // first.
            double percent = total > 0 ? time * 100.0 / total : 0;
            if (time > 0 && percent >= threshold) {
                AppUsage usage = new AppUsage(context, entry.getKey(), time);
                usage.setPercent(percent);
                usage.setUsageTime(time);
                list.add(usage);
            }
        }
        // Order comes from AppUsage's compareTo.
        Collections.sort(list);
        return list;
    }
}
