/*
 * Gathers package-name sets from several sources and reports their sizes, and supplies small
 * helpers for showing a custom toast and for excluding packages. getNotificationStats builds four
 * sets from stored traffic records, installed-app scanning, a usage scan and current
 * notifications, then returns their counts followed by the size of their union, so the list always
 * holds five integers. hasJoyScreenMeta is the shared exclusion test: it is used here on scanned
 * packages and by InstalledAppScanner, and it treats every package from getWhitelistedPackages as
 * excluded.
 */
package com.telrelix.joymobileappmonitoring.traffic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.service.notification.StatusBarNotification;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.joymobileappmonitoring.IdRes;
import com.telrelix.joymobileappmonitoring.LayoutIds;
import com.telrelix.joymobileappmonitoring.dao.AppConfigDao;
import com.telrelix.joymobileappmonitoring.dao.NotificationDao;
import com.telrelix.joymobileappmonitoring.dao.TrafficDao;
import com.telrelix.joymobileappmonitoring.entity.AppInfo;
import com.telrelix.joymobileappmonitoring.stats.AppUsage;
import com.telrelix.joymobileappmonitoring.stats.PackageScanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.holoeverywhere.LayoutInflater;

public class AppMonitorHelper {
	public static List<Integer> getNotificationStats(Context ctx, StatusBarNotification[] notifications) {
		List<Integer> statData = new ArrayList<Integer>();
		
		Set<String> allAppSet = new HashSet<String>();

		// Packages the app config lists with flag 1 are dropped from the traffic set; a null map
		// drops nothing.
		Map<String, AppInfo> dynAppMap = AppConfigDao.queryPkgMapByFlag(
				ctx, 1, 1);
		List<String> trafficPkgList = TrafficDao.queryPackages(ctx);
		Set<String> trafficPkgSet = new HashSet<String>();
		for (String pkgStr : trafficPkgList) {
			if (dynAppMap == null || !dynAppMap.containsKey(pkgStr)) {
				trafficPkgSet.add(pkgStr);
			}
		}
		
		// Second count; the returned set already leaves out system packages, packages passing
		// hasJoyScreenMeta and those the app config lists with flag 2.
		Set<String> receiverPkgSet = InstalledAppScanner.getUnlistedPackages(ctx);
		
		// Packages the app config lists with flag 3 are left out below
		Map<String, AppInfo> redAppMap = AppConfigDao.queryPkgMapByFlag(ctx, 3, 1);

		// Collect the applications reported by the scanner
		PackageScanner ps = new PackageScanner(ctx);
		ps.setThreshold(0.1);
		PackageManager pm = ctx.getPackageManager();
		List<AppUsage> apps = ps.scan();
		Set<String> runningSet = new HashSet<String>();
		for (AppUsage appUsage : apps) {
			try {
				ApplicationInfo ai = pm.getApplicationInfo(
						appUsage.getPackageName(), PackageManager.GET_META_DATA);
				// The system bit is clear for user-installed packages; a package the
				// PackageManager cannot find is logged and skipped.
				if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
					if ((redAppMap == null || !redAppMap.containsKey(appUsage.getPackageName())) // Not listed with flag 3
						&& !AppMonitorHelper.hasJoyScreenMeta(ctx, appUsage.getPackageName())) { // Without a application meta
						runningSet.add(appUsage.getPackageName());
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		// Stays null when the notification listener is not enabled, which makes the fourth count
		// 0.
		Set<String> notificationSet = null;
		if(SettingsHelper.isNotificationServiceEnabled(ctx)) {
			notificationSet = NotificationClassifier.getNewPackageNames(ctx, 
					notifications, NotificationDao.queryRecent(ctx));
		}
		
		if (trafficPkgSet == null || trafficPkgSet.isEmpty()) {
			statData.add(0);
		} else {
			allAppSet.addAll(trafficPkgSet);
			statData.add(trafficPkgSet.size());
		}
		
		if (receiverPkgSet == null || receiverPkgSet.isEmpty()){
			statData.add(0);
		} else {
			allAppSet.addAll(receiverPkgSet);
			statData.add(receiverPkgSet.size());
		}
		
		if (runningSet == null || runningSet.isEmpty()) {
			statData.add(0);
		} else {
			allAppSet.addAll(runningSet);
			statData.add(runningSet.size());
		}
		
		if (notificationSet == null || notificationSet.isEmpty()) {
			statData.add(0);
		} else {
			allAppSet.addAll(notificationSet);
			statData.add(notificationSet.size());
		}
		
		// A package found in several sets counts once here, so with sets {a,b}, {b}, {} and {c}
		// the list is 2, 1, 0, 1, 3.
		if(allAppSet == null || allAppSet.isEmpty()) {
			statData.add(0);
		} else {
			statData.add(allAppSet.size());
		}
		
		return statData;
	}
	
	/**
	 * Keys and values are the same package name; only the keys are read, by hasJoyScreenMeta, and
	 * the calling app's own package is always included.
	 */
	public static final Map<String, String> getWhitelistedPackages(Context context) {
		Map<String, String> whitelistedPackages = new HashMap<String, String>();
		whitelistedPackages.put("com.locktheworld.screen.lock.desktop.main", "com.locktheworld.screen.lock.desktop.main");
		whitelistedPackages.put(context.getPackageName(), context.getPackageName());
		return whitelistedPackages;
	}
	
	/**
	 * Inflates the custom toast layout and shows it with zero x and y offsets and a short
	 * duration.
	 */
	public static void showToast(Context ctx, String message, int gravity) {
		Toast toast = new Toast(ctx);
		LayoutInflater inflater = LayoutInflater.from(ctx);
		LinearLayout layout = (LinearLayout) inflater.inflate(LayoutIds.app_monitor_loading_tip_toast_layout, null);
		TextView value = (TextView) layout.findViewById(IdRes.loading_tip_toast_message);
		value.setText(message);
		toast.setGravity(gravity, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	
	/**
	 * Returns true for a whitelisted package or one whose manifest meta-data holds a non-blank
	 * "joyscreen" string; any exception, including a missing package or absent meta-data, yields
	 * false.
	 */
	public static final boolean hasJoyScreenMeta(Context context, String packageName) {
		boolean hasJoyscreenMeta = false;
		try {
			Map<String, String> whitelistedPackages = AppMonitorHelper.getWhitelistedPackages(context);
			if(whitelistedPackages.containsKey(packageName))
				return true;
			
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			String jimoStr = ai.metaData.getString("joyscreen");
			if (jimoStr != null && !jimoStr.trim().equals("")) {
				hasJoyscreenMeta = true;
			}
		} catch (Exception e) {}
		
		return hasJoyscreenMeta;
	}
}
