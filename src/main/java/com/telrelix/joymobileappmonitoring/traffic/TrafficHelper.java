/*
 * Samples per-app byte counters from the system and turns them into dated per-package traffic
 * rows, split by Wi-Fi versus mobile and foreground versus background. collectAppTraffic drives
 * the flow: getInstalledUserApps reads live counters for non-system apps, toPackageMap indexes the
 * rows already stored for the day, getNetworkType and isAppInBackground choose the bucket, and
 * TrafficDao inserts or updates rows. State is carried between calls in default shared
 * preferences: the network type seen at the last connectivity change, a call counter and a
 * shutdown counter. The other helpers count elapsed days, format a byte count with a unit label,
 * and delete a package's rows.
 */
package com.telrelix.joymobileappmonitoring.traffic;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.preference.PreferenceManager;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.StringResourceIds;
import com.telrelix.joymobileappmonitoring.dao.TrafficDao;
import com.telrelix.joymobileappmonitoring.entity.AppInfo;
import com.telrelix.joymobileappmonitoring.entity.TrafficInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrafficHelper {
    private static final String TAG = TrafficHelper.class.getSimpleName();

    /**
     * 0 为 WIFI, 1 为其他网络, -1 为无网络
     */
    public static int getNetworkType(Context context) {
        int netType = -1;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which leaves the result at
        // -1.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null)  {
            // Any active network whose type name is not exactly "WIFI", mobile included, is
            // reported as 1.
            if (activeNetworkInfo.getTypeName().equals("WIFI")) {
                netType = 0;
            } else {
                netType = 1;
            }

        }
        return netType;
    }

    /**
     * 计算某个时间到现在过了多少天(最小单位为天)
     * @param sdate  yyyy-MM-dd
     */
    public static int countDaysSince(String sdate) {
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int days = 0;
        try {
            // The current time is captured before the same Calendar is moved back to the start
            // date and walked forward from it.
            Date currDate = ca.getTime();
            // The date is parsed in the default time zone, so the walk starts at local midnight of
            // that day.
            ca.setTime(sdf.parse(sdate));
            Date sdDate = ca.getTime();
            long timRoot = currDate.getTime();
            Date cc = sdDate;
            // Counts each midnight from the start date up to now, so the start day itself counts:
            // today gives 1, yesterday gives 2, and a future date gives 0.
            while (cc.before(currDate) || cc.getTime() == timRoot) {
                days++;
                ca.add(Calendar.DAY_OF_YEAR, 1);
                cc = ca.getTime();
            }
        } catch (ParseException e) {
            // An unparsable string leaves the count at 0.
            e.printStackTrace();
        }
        return days;
    }


    /**
     * 采集各个应用程序流量
     * @param connectChanged  网络是否连接变动
     * @param checkShutDown  设备是否关机
     * @param nowDate yyyy-MM-dd
     */
    public static List<TrafficInfo> collectAppTraffic(Context context, boolean connectChanged, boolean checkShutDown, String nowDate) {
        // Live counters are read once here, and every bucket below is computed from these
        // snapshots.
        List<AppInfo> appInfoList = getInstalledUserApps(context);
        // Only rows stored under nowDate are matched, so on a new date every package takes the
        // insert branch with zero offsets.
        Map<String, TrafficInfo> packageMap = toPackageMap(TrafficDao.queryByDate(context, nowDate));
        List<TrafficInfo> list = new ArrayList<TrafficInfo>();
        SharedPreferences defaultSp = PreferenceManager.getDefaultSharedPreferences(context);
        int currentNetwork = getNetworkType(context);
        // This is the type stored at the last connectivity change, and it stays -1 until one has
        // been recorded.
        int lastNetwork = defaultSp.getInt("sp_key_last_net_type", -1);
        Log.d(TAG, " current netType : " + currentNetwork + ",  lastNetType : " + lastNetwork);

        if (connectChanged) {
            // The type is saved only after lastNetwork was read above, so this call still charges
            // bytes to the network that was active before the change.
            defaultSp.edit().putInt("sp_key_last_net_type", currentNetwork).commit();
            Log.d(TAG, " isConnectChange save last net type " + currentNetwork);
        }
        // mTimes is incremented and saved on every call, so it equals 1 only during the very first
        // call, while this method only reads bootTimes and never writes it.
        int mTimes = defaultSp.getInt("sp_key_app_start_times", 0);
        int bootTimes = defaultSp.getInt("sp_key_mobile_shutdown_times", 0);
        defaultSp.edit().putInt("sp_key_app_start_times", ++mTimes).commit();
        defaultSp.edit().putInt("sp_key_all_user_app_count", appInfoList.size()).commit();
        Log.d(TAG, " current all user app count : " + appInfoList.size());

        for (int i = 0; i < appInfoList.size(); i++) {
            String pkgName = appInfoList.get(i).getPackageName();
            long tempRxBytes = appInfoList.get(i).getRxBytes();
            long tempTxBytes = appInfoList.get(i).getTxBytes();
            {
                // A package with no row for nowDate gets a new row with zero offsets. That row is
                // returned without any bucket computed on this pass.
                if (!packageMap.containsKey(pkgName)) {
                    TrafficInfo trafficInfo = new TrafficInfo();
                    trafficInfo.setAppName(appInfoList.get(i).getAppName());
                    trafficInfo.setPackageName(appInfoList.get(i).getPackageName());
                    trafficInfo.setUid(appInfoList.get(i).getUid());
                    trafficInfo.setRxOffset(0L);
                    trafficInfo.setTxOffset(0L);
                    // On the first call with no recorded shutdown, the baseline is the live
                    // counter, so bytes used before monitoring began are not counted. Otherwise
                    // the baseline is 0.
                    if (mTimes == 1 && bootTimes == 0) {
                        trafficInfo.setRxLast(tempRxBytes);
                        trafficInfo.setTxLast(tempTxBytes);
                    } else {
                        trafficInfo.setRxLast(0L);
                        trafficInfo.setTxLast(0L);
                    }
                    Log.d(TAG, " insert all app traffic");
                    TrafficDao.insertRecord(context, trafficInfo);
                    list.add(trafficInfo);
                } else {
                    TrafficInfo traffic = packageMap.get(pkgName);

                    /**首次启动且未关机过时记录当前流量*/
                    if (mTimes == 1 && bootTimes == 0) {
                        // Overwriting the stored baseline with the live counter makes the
                        // subtractions below measure from this moment.
                        traffic.setRxLast(tempRxBytes);
                        traffic.setTxLast(tempTxBytes);
                    }

                    // These locals keep the stored figures as they stood before this pass, apart
                    // from the baseline that may have been reset just above.
                    long lastRxBytes = traffic.getRxLast();
                    long lastTxBytes = traffic.getTxLast();
                    long lastRxOffset = traffic.getRxOffset();
                    long lastTxOffset = traffic.getTxOffset();
                    long lastMobileRx = traffic.getMobileRx();
                    long lastMobileTx = traffic.getMobileTx();
                    long lastWifiRx = traffic.getWifiRx();
                    long lastWifiTx = traffic.getWifiTx();
                    long lastBgMobileRx = traffic.getBgMobileRx();
                    long lastBgMobileTx = traffic.getBgMobileTx();
                    long lastFgMobileRx = traffic.getFgMobileRx();
                    long lastFgMobileTx = traffic.getFgMobileTx();
                    long lastBgWifiRx = traffic.getBgWifiRx();
                    long lastBgWifiTx = traffic.getBgWifiTx();
                    long lastFgWifiRx = traffic.getFgWifiRx();
                    long lastFgWifiTx = traffic.getFgWifiTx();

                    if (connectChanged) {
                        // Bytes are charged to the network that was active before the change. Each
                        // bucket is the live counter minus the other network's stored value, the
                        // other bucket on this network and the stored rxBytes, plus the offset:
                        // 5000 - 1000 - 500 - 2000 + 300 = 1800.
                        switch (lastNetwork) {
                            // When the app is not in the background its foreground Wi-Fi bucket is
                            // recomputed, and otherwise its background one. The bucket not chosen
                            // keeps its stored value and is subtracted, so the same bytes are not
                            // counted in both.
                            case 0:
                                if (!isAppInBackground(context, traffic.getPackageName())) {
                                    long nowFgWifiRx = tempRxBytes - lastMobileRx - lastBgWifiRx - lastRxBytes + lastRxOffset;
                                    long nowFgWifiTx = tempTxBytes - lastMobileTx - lastBgWifiTx - lastTxBytes + lastTxOffset;
                                    traffic.setFgWifiRx(nowFgWifiRx);
                                    traffic.setFgWifiTx(nowFgWifiTx);
                                } else {
                                    long nowBgWifiRx = tempRxBytes - lastMobileRx - lastFgWifiRx - lastRxBytes + lastRxOffset;
                                    long nowBgWifiTx = tempTxBytes - lastMobileTx - lastFgWifiTx - lastTxBytes + lastTxOffset;
                                    traffic.setBgWifiRx(nowBgWifiRx);
                                    traffic.setBgWifiTx(nowBgWifiTx);
                                }
                                break;
                            // The mobile case mirrors the Wi-Fi case, with the stored Wi-Fi totals
                            // as the other network's share.
                            case 1:
                                if (!isAppInBackground(context, traffic.getPackageName())) {
                                    long nowFgMobileRx = tempRxBytes - lastWifiRx - lastBgMobileRx - lastRxBytes + lastRxOffset;
                                    long nowFgMobileTx = tempTxBytes - lastWifiTx - lastBgMobileTx - lastTxBytes + lastTxOffset;
                                    traffic.setFgMobileRx(nowFgMobileRx);
                                    traffic.setFgMobileTx(nowFgMobileTx);
                                } else {
                                    long nowBgMobileRx = tempRxBytes - lastWifiRx - lastFgMobileRx - lastRxBytes + lastRxOffset;
                                    long nowBgMobileTx = tempTxBytes - lastWifiTx - lastFgMobileTx - lastTxBytes + lastTxOffset;
                                    traffic.setBgMobileRx(nowBgMobileRx);
                                    traffic.setBgMobileTx(nowBgMobileTx);

                                }
                                break;
                        }

                        // No row is written when the previous network was unknown, because no
                        // bucket was recomputed, or during a shutdown, because the shutdown step
                        // below writes the row itself.
                        if (lastNetwork != -1 && !checkShutDown) {
                            /**有网络才去更新数据*/
                            traffic.setDate(nowDate);
                            Log.d(TAG, " net has changed so update traffic and netType is " + currentNetwork);
                            TrafficDao.updateRecord(context, traffic);
                        }
                    } else {
                        // Without a connectivity change, the bytes since the last sample belong to
                        // the current network, and -1 matches no case and leaves every bucket as
                        // stored.
                        switch (currentNetwork) {
                            case 0:
                                if (!isAppInBackground(context, traffic.getPackageName())) {
                                    long nowFgWifiRx = tempRxBytes - lastMobileRx - lastBgWifiRx - lastRxBytes + lastRxOffset;
                                    long nowFgWifiTx = tempTxBytes - lastMobileTx - lastBgWifiTx - lastTxBytes + lastTxOffset;
                                    traffic.setFgWifiRx(nowFgWifiRx);
                                    traffic.setFgWifiTx(nowFgWifiTx);
                                } else {
                                    // With a live counter of 8000, stored mobile 1000, foreground
                                    // Wi-Fi 2500, baseline 3000 and offset 0, the background Wi-Fi
                                    // bucket becomes 8000 - 1000 - 2500 - 3000 + 0 = 1500.
                                    long nowBgWifiRx = tempRxBytes - lastMobileRx - lastFgWifiRx - lastRxBytes + lastRxOffset;
                                    long nowBgWifiTx = tempTxBytes - lastMobileTx - lastFgWifiTx - lastTxBytes + lastTxOffset;
                                    traffic.setBgWifiRx(nowBgWifiRx);
                                    traffic.setBgWifiTx(nowBgWifiTx);
                                }
                                break;
                            case 1:
                                if (!isAppInBackground(context, traffic.getPackageName())) {
                                    long nowFgMobileRx = tempRxBytes - lastWifiRx - lastBgMobileRx - lastRxBytes + lastRxOffset;
                                    long nowFgMobileTx = tempTxBytes - lastWifiTx - lastBgMobileTx - lastTxBytes + lastTxOffset;
                                    traffic.setFgMobileRx(nowFgMobileRx);
                                    traffic.setFgMobileTx(nowFgMobileTx);
                                } else {
                                    long nowBgMobileRx = tempRxBytes - lastWifiRx - lastFgMobileRx - lastRxBytes + lastRxOffset;
                                    long nowBgMobileTx = tempTxBytes - lastWifiTx - lastFgMobileTx - lastTxBytes + lastTxOffset;
                                    traffic.setBgMobileRx(nowBgMobileRx);
                                    traffic.setBgMobileTx(nowBgMobileTx);

                                }
                                break;
                        }

                        // This follows the same write rule as the connectivity-change branch,
                        // keyed on the current network instead.
                        if (currentNetwork != -1 && !checkShutDown) {
                            /**有网络才去更新数据*/
                            traffic.setDate(nowDate);
                            Log.d(TAG, " update traffic and netType is " + currentNetwork);
                            TrafficDao.updateRecord(context, traffic);
                        }
                    }

                    // System counters restart from zero after a reboot, so the baseline is cleared
                    // and the record's totals become the offset that later formulas add back. This
                    // write happens whatever the network state is.
                    if (checkShutDown) {
                        /**设备已经关机,则将保留的流量记录存入相应字段*/
                        Log.d(TAG, "device is shutdown update before : " + traffic.toString());
                        traffic.setRxLast(0L);
                        traffic.setTxLast(0L);
                        long rxAccumulateBytes = traffic.getTotalRx();
                        long txAccumulateBytes = traffic.getTotalTx();
                        traffic.setRxOffset(rxAccumulateBytes);
                        traffic.setTxOffset(txAccumulateBytes);
                        traffic.setDate(nowDate);
                        TrafficDao.updateRecord(context, traffic);
                        Log.d(TAG, "shutdown update over : " + traffic.toString());
                    }

                    // Existing rows are returned whether or not they were written on this pass.
                    list.add(traffic);
                }
            }
        }
        return list;
    }

    /**
     * A null list gives an empty map, and when two rows share a package name the later one wins.
     */
    public static Map<String, TrafficInfo> toPackageMap(List<TrafficInfo> list) {
        Map<String, TrafficInfo> map = new HashMap<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                map.put(list.get(i).getPackageName(), list.get(i));
            }
        }
        return map;
    }

    public static void clearTraffic(Context context, String pkg) {
        // The deletion is left entirely to TrafficDao, since this class keeps no cached rows that
        // would need clearing.
        TrafficDao.deleteByPackage(context, pkg);
    }

    /**
     * 把一个long型的流量转化为带单位的流量
     * @return 大小和单位
     */
    public static String[] formatTraffic(Context context, long traffic, boolean halfUp) {
        // A null context returns null rather than an array, because the unit label needs
        // resources, so callers must check for it.
        if (context == null) {
            return null;
        }
        float result = traffic;
        int suffixID = StringResourceIds.app_monitor_traffic_unit_byte;
        // Each step divides by 1024 only while the value exceeds 900, so a unit starts at 901 of
        // the smaller one: 1,000,000 bytes becomes 976.56 KB and then 0.95 MB.
        if (result > 900) {
            suffixID = StringResourceIds.app_monitor_traffic_unit_kilo_byte;
            result = result / 1024;
        }
        if (result > 900) {
            suffixID = StringResourceIds.app_monitor_traffic_unit_mega_byte;
            result = result / 1024;
        }
        if (result > 900) {
            suffixID = StringResourceIds.app_monitor_traffic_unit_giga_byte;
            result = result / 1024;
        }
        if (result > 900) {
            suffixID = StringResourceIds.app_monitor_traffic_unit_tera_byte;
            result = result / 1024;
        }
        // Peta is the last unit and larger values stay in it, so Long.MAX_VALUE shows as about
        // 8192 PB.
        if (result > 900) {
            suffixID = StringResourceIds.app_monitor_traffic_unit_peta_byte;
            result = result / 1024;
        }
        String value;
        // Values below 1 always get two decimals. From 1 to below 100, halfUp picks one or zero
        // decimals instead of two, and 100 or more gets none. String.format uses the default
        // locale, so the decimal separator may be a comma.
        if (result < 1) {
            value = String.format("%.2f", result);
        } else if (result < 10) {
            if (halfUp)
                value = String.format("%.1f", result);
            else
                value = String.format("%.2f", result);
        } else if (result < 100) {
            if (halfUp)
                value = String.format("%.0f", result);
            else
                value = String.format("%.2f", result);
        } else {
            value = String.format("%.0f", result);
        }
        // The result is the number followed by the localized unit label.
        return new String[]{value, context.getResources().getString(suffixID)};
    }

    /**
     * 获取用户安装的app
     */
    public static List<AppInfo> getInstalledUserApps(Context context) {
        List<AppInfo> list = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        // GET_UNINSTALLED_PACKAGES also lists packages that were removed with their data kept.
        List<PackageInfo> all = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo info : all) {
            // Apps flagged FLAG_SYSTEM are skipped, and updated system apps keep that flag, so
            // they are skipped too.
            ApplicationInfo applicationInfo = info.applicationInfo;
            /**用户安装的应用*/
            if ((applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM)) <= 0) {
                /**应用名和包名*/
                String appName = applicationInfo.loadLabel(pm).toString();
                // Packages for which AppMonitorHelper.hasJoyScreenMeta returns true are left out
                // of the result.
                String pkg = applicationInfo.packageName;
                /**不监控的应用*/
                if (!AppMonitorHelper.hasJoyScreenMeta(context, pkg)) {
                    /**用户*/
                    int uid = applicationInfo.uid;
                    /**获取该进程接受的字节数*/
                    long rx = TrafficStats.getUidRxBytes(uid);
                    /**获取该进程发送的字节数*/
                    long tx = TrafficStats.getUidTxBytes(uid);
                    /**数据清零*/
                    if (rx == -1L) {
                        // TrafficStats returns -1 when per-uid stats are unavailable, and storing
                        // 0 keeps that -1 out of the subtractions in collectAppTraffic.
                        rx = 0l;
                    }
                    if (tx == -1L) {
                        tx = 0l;
                    }
                    // Counts are cumulative since boot for the whole uid, so packages that share a
                    // uid report identical numbers.
                    list.add(new AppInfo(uid, appName, pkg, rx, tx));
                }
            }
        }
        return list;
    }

    /**
     * Only a process whose name equals the package and whose importance is IMPORTANCE_BACKGROUND
     * counts as background. A process that is not found, or has any other importance, returns
     * false, and collectAppTraffic then charges its bytes to a foreground bucket.
     */
    public static boolean isAppInBackground(Context context, String process) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        boolean in = false;
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses) {
            String pkgName = info.processName;
            if (pkgName.equals(process)) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Log.i(TAG, "Background : " + info.processName);
                    in = true;
                } else {
                    Log.i(TAG, "Foreground : " + info.processName);
                    in = false;
                }
                // The loop stops at the first match, and secondary processes with a suffixed name
                // such as pkg:remote never match.
                break;
            }
        }
        return in;
    }

}
