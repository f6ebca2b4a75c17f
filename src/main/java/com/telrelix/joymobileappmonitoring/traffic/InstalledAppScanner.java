package com.telrelix.joymobileappmonitoring.traffic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.telrelix.joymobileappmonitoring.dao.AppConfigDao;
import com.telrelix.joymobileappmonitoring.entity.AppInfo;
import com.telrelix.joymobileappmonitoring.entity.AppListItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InstalledAppScanner {

	private static final String TAG = InstalledAppScanner.class.getSimpleName();
	
	/**
	 * Returns non-system packages without joyscreen meta that receive BOOT_COMPLETED or declare
	 * any receiver, minus packages the app config lists with flag 2.
	 */
	public static Set<String> getUnlistedPackages(Context context) {
		PackageManager pm = context.getPackageManager();
		Set<String> bootPackageNames = new HashSet<String>();

		// Get receivers for broadcast of BOOT_COMPLETED
		Intent bootCompletedIntent = new Intent(Intent.ACTION_BOOT_COMPLETED);
		List<ResolveInfo> bootCompletedReceivers = pm.queryBroadcastReceivers(bootCompletedIntent, PackageManager.GET_RECEIVERS);
		if (bootCompletedReceivers != null && !bootCompletedReceivers.isEmpty()) {
			String packageName;
			for (ResolveInfo info : bootCompletedReceivers) {
				packageName = info.activityInfo.packageName;
				try {
					// A package that cannot be resolved is skipped rather than ending the scan.
					ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
					// Skip system apps
					if((ai.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 
							&& !AppMonitorHelper.hasJoyScreenMeta(context, packageName)) // Without a application meta

						bootPackageNames.add(packageName);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					continue;
				}
			}
		}

		// Get packages that have receivers registered
		Set<String> receiverPackages = new HashSet<String>();
		// PackageInfo.receivers is filled only because GET_RECEIVERS is requested here.
		List<PackageInfo> packageInfoList = pm.getInstalledPackages(PackageManager.GET_RECEIVERS);
		if (packageInfoList != null && !packageInfoList.isEmpty()) {
			for (PackageInfo info : packageInfoList) {
				String packageName = null;
				ApplicationInfo ai = info.applicationInfo;
				packageName = ai.packageName;

				// Skip system apps and apps with the application meta
				if((ai.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 
						&& !AppMonitorHelper.hasJoyScreenMeta(context, packageName)) {
					// A package with two or more receivers is always added. One with exactly one
					// receiver is added only if it is not already a boot package. The union below
					// makes this rule change nothing in the returned set. In getAppInfos it
					// decides the background-start flag.
					ActivityInfo[] receivers = info.receivers;

					// A package whose only receiver already counted at boot is not added again
					if (receivers != null && receivers.length > 0
							&& (receivers.length != 1 || !bootPackageNames.contains(packageName))) {
						receiverPackages.add(packageName);
					}
				}
			}
		}
		
		// The union holds each package once, even when both scans found it.
		Set<String> packageNames = new HashSet<String>();
		packageNames.addAll(bootPackageNames);
		packageNames.addAll(receiverPackages);
		
		// Leave out packages the app config lists with flag 2
		Map<String, AppInfo> filterPackages = AppConfigDao.queryPkgMapByFlag(context, 2, 
				1);
		Set<String> returnPackages = new HashSet<String>();
		for(String pkgName : packageNames) {
			// A null config map filters nothing out.
			if(filterPackages == null || !filterPackages.containsKey(pkgName)) {
				returnPackages.add(pkgName);
			}
		}
		
		return returnPackages;
	}
	
	/**
	 * Makes the same package selection as getUnlistedPackages. It builds one item per package with
	 * a label and two flags.
	 */
	public static List<AppListItem> getAppInfos(Context context) {
		List<AppListItem> appInfos = new ArrayList<AppListItem>();
		PackageManager pm = context.getPackageManager();
		Set<String> bootPackageNames = new HashSet<String>();

		// Get receivers for broadcast of BOOT_COMPLETED
		Intent bootCompletedIntent = new Intent(Intent.ACTION_BOOT_COMPLETED);
		List<ResolveInfo> bootCompletedReceivers = pm.queryBroadcastReceivers(bootCompletedIntent, PackageManager.GET_RECEIVERS);
		if (bootCompletedReceivers != null && !bootCompletedReceivers.isEmpty()) {
			String packageName;
			for (ResolveInfo info : bootCompletedReceivers) {
				packageName = info.activityInfo.packageName;
				try {
					ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
					// Skip system apps
					if((ai.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 
							&& !AppMonitorHelper.hasJoyScreenMeta(context, packageName)) // Without a application meta

						bootPackageNames.add(packageName);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					continue;
				}
			}
		}

		// Get packages that have receivers registered
		Set<String> receiverPackages = new HashSet<String>();
		List<PackageInfo> packageInfoList = pm.getInstalledPackages(PackageManager.GET_RECEIVERS);
		if (packageInfoList != null && !packageInfoList.isEmpty()) {
			for (PackageInfo info : packageInfoList) {
				String packageName = null;
				ApplicationInfo ai = info.applicationInfo;
				packageName = ai.packageName;

				// Skip system apps and apps with the application meta
				if((ai.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 
						&& !AppMonitorHelper.hasJoyScreenMeta(context, packageName)) {
					ActivityInfo[] receivers = info.receivers;

					// A package whose only receiver already counted at boot is not added again
					if (receivers != null && receivers.length > 0
							&& (receivers.length != 1 || !bootPackageNames.contains(packageName))) {
						receiverPackages.add(packageName);
					}
				}
			}
		}
		
		Set<String> packageNames = new HashSet<String>();
		packageNames.addAll(bootPackageNames);
		packageNames.addAll(receiverPackages);
		
		// Leave out packages the app config lists with flag 2
		Map<String, AppInfo> filterPackages = AppConfigDao.queryPkgMapByFlag(context, 2, 
				1);
		AppListItem item;
		for(String pkgName : packageNames) {
			if(filterPackages == null || !filterPackages.containsKey(pkgName)) {
				item = new AppListItem();
				item.setPackageName(pkgName);
				try {
					// The label falls back to the package name when the package can no longer be
					// resolved.
					item.setAppName(pm.getApplicationLabel(pm.getApplicationInfo(pkgName, 
							PackageManager.GET_META_DATA)).toString());
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					item.setAppName(pkgName);
				}
				// The two flags are independent, so a package can carry both. An example is a boot
				// package that declares two receivers.
				if(bootPackageNames.contains(pkgName)) {
					item.setBootStart(true);
				} else {
					item.setBootStart(false);
				}
				if(receiverPackages.contains(pkgName)) {
					item.setBackgroundStart(true);
				} else {
					item.setBackgroundStart(false);
				}
				appInfos.add(item);
			}
		}
		
		return appInfos;
	}
}
