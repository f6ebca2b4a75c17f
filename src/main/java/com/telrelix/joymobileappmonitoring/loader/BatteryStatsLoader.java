/*
 * Every mode starts from one PackageScanner pass over the last day of foreground times. Mode 0
 * filters that list. For non-APP types, modes 1 and 2 turn it into synthetic system entries, and
 * mode 2 picks one entry out. The fields are fixed at construction, so changing mode, type or
 * package needs a new loader. Each start rescans, since onStartLoading always forces a load.
 */
package com.telrelix.joymobileappmonitoring.loader;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.content.AsyncTaskLoader;
import android.telephony.TelephonyManager;

import com.telrelix.joymobileappmonitoring.dao.AppConfigDao;
import com.telrelix.joymobileappmonitoring.entity.AppInfo;
import com.telrelix.joymobileappmonitoring.stats.AppUsage;
import com.telrelix.joymobileappmonitoring.stats.DrainType;
import com.telrelix.joymobileappmonitoring.stats.PackageScanner;
import com.telrelix.joymobileappmonitoring.traffic.AppMonitorHelper;
import com.telrelix.joymobileappmonitoring.traffic.BatteryUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Loads battery usage entries. Mode 0: the user apps (not white-listed under flag 3) from
 * PackageScanner. Mode 1: the system drains over the last day, each scored by the time it was on
 * (screen on while apps were in front, idle for the rest, CPU awake time for the kernel, and the
 * whole period for a ready SIM, Wi-Fi or Bluetooth that is on), with its share of their total.
 * Mode 2: the entry of the given type (and package for APP); one with no usage when none is found.
 * Never null.
 */
public class BatteryStatsLoader extends AsyncTaskLoader<List<AppUsage>> {

    /**
     * One day in milliseconds, 86,400,000; caps the period scored for system drains.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private int mode;
    private DrainType type;
    private String pkg;

    public BatteryStatsLoader(Context context, int mode, DrainType type, String pkg) {
        super(context);
        this.mode = mode;
        this.type = type;
        this.pkg = pkg;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public List<AppUsage> loadInBackground() {
        List<AppUsage> apps = new PackageScanner(getContext()).scan();
        if (mode == 0) {
            return userApps(apps);
        }
        // For APP the scanned apps are used as they are, so mode 1 with APP returns the whole
        // scan. Otherwise the system drains are built from them.
        List<AppUsage> entries = type == DrainType.APP ? apps : systemDrains(apps);
        if (mode == 1) {
            return entries;
        }
        List<AppUsage> result = new ArrayList<AppUsage>();
        for (AppUsage entry : entries) {
            // Any mode other than 0 or 1 reaches this loop. A null pkg never matches, so for APP
            // it ends in the zero-usage fallback below.
            if (entry.getType() == type && (type != DrainType.APP || entry.getPackageName().equals(pkg))) {
                result.add(entry);
                // Only the first match is returned, so the result holds at most one entry.
                return result;
            }
        }
        // Keeps the list non-empty: an APP entry with time 0 for pkg, or a drain of the given type
        // with a zero score.
        result.add(type == DrainType.APP ? new AppUsage(getContext(), pkg, 0) : new AppUsage(getContext(), type, null, new double[]{0}));
        return result;
    }

    private List<AppUsage> userApps(List<AppUsage> apps) {
        Context ctx = getContext();
        // Packages with flag 3 set to 1 in the app config; a null map filters nothing out.
        Map<String, AppInfo> whiteMap = AppConfigDao.queryPkgMapByFlag(ctx, 3, 1);
        PackageManager pm = ctx.getPackageManager();
        List<AppUsage> result = new ArrayList<AppUsage>();
        for (AppUsage app : apps) {
            try {
                ApplicationInfo ai = pm.getApplicationInfo(app.getPackageName(), 0);
                // An app is kept only if it is not a system app, not in the map and not carrying
                // the meta-data AppMonitorHelper checks for.
                if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                        && (whiteMap == null || !whiteMap.containsKey(app.getPackageName()))
                        && !AppMonitorHelper.hasJoyScreenMeta(ctx, app.getPackageName())) {
                    result.add(app);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package uninstalled since the scan has no ApplicationInfo; it is left out and
                // the loop goes on.
                e.printStackTrace();
            }
        }
        return result;
    }

    private List<AppUsage> systemDrains(List<AppUsage> apps) {
        Context ctx = getContext();
        // Time since boot, capped at one day: booted 5 h ago gives 18,000,000 ms, booted 3 days
        // ago gives 86,400,000.
        long period = Math.min(SystemClock.elapsedRealtime(), DAY);
        long screen = 0;
        for (AppUsage app : apps) {
            screen += app.getUsageTime();
        }
        // Capped so IDLE below can't go negative when the summed foreground times exceed the
        // period. With period 18,000,000 and apps at 7,200,000, SCREEN gets 7,200,000 and IDLE
        // 10,800,000.
        screen = Math.min(screen, period);

        List<AppUsage> drains = new ArrayList<AppUsage>();
        addDrain(drains, DrainType.SCREEN, screen);
        addDrain(drains, DrainType.IDLE, period - screen);
        // uptimeMillis stops while the device sleeps, so KERNEL counts only awake time since boot,
        // capped at the period.
        addDrain(drains, DrainType.KERNEL, Math.min(SystemClock.uptimeMillis(), period));
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
            addDrain(drains, DrainType.CELL, period);
        }
        if (BatteryUtils.isWifiOn(ctx)) {
            addDrain(drains, DrainType.WIFI, period);
        }
        BluetoothManager bm = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bm != null && bm.getAdapter() != null && bm.getAdapter().isEnabled()) {
            addDrain(drains, DrainType.BLUETOOTH, period);
        }

        double total = 0;
        for (AppUsage drain : drains) {
            total += drain.getScore();
        }
        for (AppUsage drain : drains) {
            // total is positive whenever drains is non-empty, since addDrain only adds times above
            // zero. With SCREEN 7.2M, IDLE 10.8M and KERNEL 9M ms, total is 27M and SCREEN gets
            // about 26.7 percent.
            drain.setPercent(drain.getScore() * 100 / total);
        }
        // Order comes from AppUsage's compareTo.
        Collections.sort(drains);
        return drains;
    }

    private void addDrain(List<AppUsage> drains, DrainType drainType, long time) {
        // Zero or negative times are dropped, e.g. IDLE when screen time fills the whole period.
        if (time > 0) {
            AppUsage drain = new AppUsage(getContext(), drainType, null, new double[]{time});
            // Score and usage time carry the same milliseconds.
            drain.setUsageTime(time);
            drains.add(drain);
        }
    }
}
