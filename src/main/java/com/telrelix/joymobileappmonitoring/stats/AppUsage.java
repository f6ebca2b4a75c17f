/*
 * Holds one battery drain entry: its score, a percent, usage and CPU, GPS, Wi-Fi and wake lock
 * times, TCP byte counts, and a label, package name and icon. One constructor starts from a
 * BatteryStats.Uid and resolves package, label and icon through PackageManager, storing the
 * results in a per-instance cache keyed by the uid's decimal text. The other constructor starts
 * from a package name and loads that package's label and icon directly. The setters are filled in
 * by callers after construction, and compareTo orders entries by descending score for sorting.
 */
package com.telrelix.joymobileappmonitoring.stats;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.BatteryStats;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The raw Comparable means compareTo casts its argument, so comparing with anything other than an
 * AppUsage throws ClassCastException.
 */
public class AppUsage implements Serializable, Comparable {
    double weight;
    private BatteryStats.Uid uidStats;
    private double percent;
    private double score;
    private DrainType type;
    private String label;
    private String packageName;
    private Drawable icon;
    private long usageTime;
    private long cpuTime;
    private long gpsTime;
    private long wifiRunningTime;
    private long cpuFgTime;
    private long wakeLockTime;
    private long tcpBytesReceived;
    private long tcpBytesSent;
    private Context context;
    /**
     * Belongs to this instance only. Keys are uid numbers as decimal strings, and each value holds
     * the label, package and icon resolved for that uid.
     */
    private final HashMap<String, CacheEntry> cache = new HashMap();
    /**
     * Only the first element is read, and it becomes the score.
     */
    private double[] values;

    /**
     * A non-null but empty values array makes values[0] throw ArrayIndexOutOfBoundsException. A
     * null stats leaves the label, package name and icon null and keeps the given type.
     */
    public AppUsage(Context context, DrainType type, BatteryStats.Uid stats, double[] values) {
        this.context = context;
        this.values = values;
        this.type = type;
        if (this.values != null) {
            this.score = values[0];
        }

        this.uidStats = stats;
        if (this.uidStats != null) {
            this.loadFromUid(this.uidStats);
        }

    }

    /**
     * Type is always APP. If the package is not installed, the stack trace is printed and the
     * label and icon stay null.
     */
    public AppUsage(Context context, String packageName, double score) {
        this.context = context;
        this.score = score;
        this.type = DrainType.APP;
        this.packageName = packageName;
        this.loadFromPackage(packageName);
    }

    /**
     * A cache hit copies the stored names and icon. When PackageManager knows no package for the
     * uid, uid 0 is marked KERNEL and other uids keep their label and package null.
     */
    private void loadFromUid(BatteryStats.Uid uid) {
        int uidNum = uid.getUid();
        String uidString = Integer.toString(uidNum);
        if (this.cache.containsKey(uidString)) {
            CacheEntry ce = this.cache.get(uidString);
            this.packageName = ce.packageName;
            this.label = ce.label;
            this.icon = ce.icon;
        } else {
            PackageManager pm = this.context.getPackageManager();
            String[] packages = pm.getPackagesForUid(uidNum);
            if (packages == null) {
                if (uidNum == 0) {
                    this.type = DrainType.KERNEL;
                } else if ("mediaserver".equals(this.label)) {
                    this.type = DrainType.MEDIASERVER;
                }

            } else {
                // resolveUidLabels fetches the package list again itself, and on this path that
                // list is known to be non-null.
                this.resolveUidLabels();
            }
        }

    }

    private void loadFromPackage(String packageName) {
        PackageManager pm = this.context.getPackageManager();

        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            this.icon = appInfo.loadIcon(pm);
            this.label = appInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reads the app label of each package in turn, stopping at the first package that has an icon;
     * that package becomes packageName and its icon is kept. For packages [a, b] where only a has
     * an icon, labels becomes [label of a, "b"], because later entries keep their raw package
     * names. The resolved label, icon and package are then stored in the cache.
     */
    private void resolveUidLabels() {
        PackageManager pm = this.context.getPackageManager();
        int uid = this.uidStats.getUid();
        Drawable defaultIcon = pm.getDefaultActivityIcon();
        String[] pkgs = pm.getPackagesForUid(uid);
        if (pkgs == null) {
            this.label = Integer.toString(uid);
        } else {
            String[] labels = new String[pkgs.length];
            // The copy lets entries be replaced by display labels while pkgs keeps the package
            // names.
            System.arraycopy(pkgs, 0, labels, 0, pkgs.length);

            int len;
            for (len = 0; len < labels.length; ++len) {
                try {
                    ApplicationInfo appInfo = pm.getApplicationInfo(labels[len], 0);
                    CharSequence appLabel = appInfo.loadLabel(pm);
                    if (appLabel != null) {
                        labels[len] = appLabel.toString();
                    }

                    // An icon resource id of 0 means the app declares no icon.
                    if (appInfo.icon != 0) {
                        this.packageName = pkgs[len];
                        this.icon = appInfo.loadIcon(pm);
                        break;
                    }
                } catch (PackageManager.NameNotFoundException ex) {
                }
            }

            // The default activity icon is used when no package in the uid has an icon of its own.
            if (this.icon == null) {
                this.icon = defaultIcon;
            }

            if (labels.length == 1) {
                this.label = labels[0];
            } else {
                // Several packages share this uid: use the first shared user label found, else the
                // first package's label
                this.label = labels[0];
                // len is reused here as the package count for the second loop.
                len = pkgs.length;
                for (int index = 0; index < len; ++index) {
                    String pkg = pkgs[index];

                    try {
                        PackageInfo pkgInfo = pm.getPackageInfo(pkg, 0);
                        if (pkgInfo.sharedUserLabel != 0) {
                            CharSequence nm = pm.getText(pkg, pkgInfo.sharedUserLabel, pkgInfo.applicationInfo);
                            if (nm != null) {
                                this.label = nm.toString();
                                // The shared label is taken even when that package has no icon, in
                                // which case the earlier package and icon are kept.
                                if (pkgInfo.applicationInfo.icon != 0) {
                                    this.packageName = pkg;
                                    this.icon = pkgInfo.applicationInfo.loadIcon(pm);
                                }
                                break;
                            }
                        }
                    } catch (PackageManager.NameNotFoundException ex) {
                    }
                }
            }

            String uidString = Integer.toString(this.uidStats.getUid());
            CacheEntry ce = new CacheEntry();
            ce.label = this.label;
            ce.icon = this.icon;
            ce.packageName = this.packageName;
            this.cache.put(uidString, ce);
        }
    }

    /**
     * Higher scores sort first, fractions included: 2.9 comes before 2.1.
     */
    public int compareByScore(AppUsage other) {
        return Double.compare(other.getScore(), this.getScore());
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setUsageTime(long usageTime) {
        this.usageTime = usageTime;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String name) {
        this.label = name;
    }

    public DrainType getType() {
        return this.type;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setCpuTime(long cpuTime) {
        this.cpuTime = cpuTime;
    }

    public double getScore() {
        return this.score;
    }

    public void setGpsTime(long gpsTime) {
        this.gpsTime = gpsTime;
    }

    /**
     * Delegates to compareByScore, so sorting a list puts the highest score first.
     */
    @Override
    public int compareTo(Object another) {
        return this.compareByScore((AppUsage) another);
    }

    public String getLabel() {
        return this.label;
    }

    public void setWifiRunningTime(long wifiRunningTime) {
        this.wifiRunningTime = wifiRunningTime;
    }

    public double getPercent() {
        return this.percent;
    }

    public void setCpuFgTime(long cpuFgTime) {
        this.cpuFgTime = cpuFgTime;
    }

    public long getUsageTime() {
        return this.usageTime;
    }

    public void setWakeLockTime(long wakeLockTime) {
        this.wakeLockTime = wakeLockTime;
    }

    public long getCpuTime() {
        return this.cpuTime;
    }

    public void setTcpBytesReceived(long tcpBytesReceived) {
        this.tcpBytesReceived = tcpBytesReceived;
    }

    public long getGpsTime() {
        return this.gpsTime;
    }

    public void setTcpBytesSent(long tcpBytesSent) {
        this.tcpBytesSent = tcpBytesSent;
    }

    public long getWifiRunningTime() {
        return this.wifiRunningTime;
    }

    public long getCpuFgTime() {
        return this.cpuFgTime;
    }

    public long getWakeLockTime() {
        return this.wakeLockTime;
    }

    public long getTcpBytesReceived() {
        return this.tcpBytesReceived;
    }

    public long getTcpBytesSent() {
        return this.tcpBytesSent;
    }

    public Drawable getIcon() {
        return this.icon;
    }
}
