/*
 * Lists which of a fixed set of sensitive permissions an installed package requests, each paired
 * with a localized label. getDangerousPermissions reads the package's requested permissions and
 * keeps those found in the label map that buildPermissionLabels builds from string resources on
 * every call.
 */
package com.telrelix.joymobileappmonitoring.traffic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telrelix.joymobileappmonitoring.StringResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PermissionScanner {
	public static ArrayList<Map<String, String>> getDangerousPermissions(Context ctx, String packageName){
		ArrayList<Map<String, String>> permissions = new ArrayList<Map<String, String>>();
		
		PackageManager pm = ctx.getPackageManager();
		Map<String, String> permissionLabels = PermissionScanner.buildPermissionLabels(ctx);
		try {
			// An unknown package is logged and gives an empty list, as does a package requesting
			// no permissions.
			PackageInfo pInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
			String[] pStrs = pInfo.requestedPermissions;

			String permissionStr;
			if (pStrs != null && pStrs.length > 0) {
				for (int i = 0; i < pStrs.length; i++) {
					permissionStr = pStrs[i];
					// Each match becomes its own one-entry map in request order, so a permission
					// listed twice appears twice.
					if (permissionLabels.containsKey(permissionStr)) {
						Map<String, String> permission = new HashMap<String, String>();
						permission.put(permissionStr, permissionLabels.get(permissionStr));
						permissions.add(permission);
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return permissions;
	}
	

	private static Map<String, String> buildPermissionLabels(Context ctx) {
		// Keys are the full permission strings compared against requestedPermissions; a permission
		// not listed here is never reported.
		Map<String, String> permissionLabels = new HashMap<String, String>();
		permissionLabels.put("android.permission.READ_PHONE_STATE", ctx.getResources().getString(StringResourceIds.app_danger_permission_read_phone_state));
		permissionLabels.put("android.permission.ACCESS_FINE_LOCATION", ctx.getResources().getString(StringResourceIds.app_danger_permission_access_fine_location));
		permissionLabels.put("android.permission.WRITE_SMS", ctx.getResources().getString(StringResourceIds.app_danger_permission_write_sms));
		permissionLabels.put("android.permission.READ_SMS", ctx.getResources().getString(StringResourceIds.app_danger_permission_read_sms));
		permissionLabels.put("android.permission.READ_CALL_LOG", ctx.getResources().getString(StringResourceIds.app_danger_permission_read_call_log));
		permissionLabels.put("android.permission.READ_CONTACTS", ctx.getResources().getString(StringResourceIds.app_danger_permission_read_contacts));
		permissionLabels.put("android.permission.CALL_PHONE", ctx.getResources().getString(StringResourceIds.app_danger_permission_call_phone));
		return permissionLabels;
	}
}
