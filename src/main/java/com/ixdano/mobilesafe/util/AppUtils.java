/*
 * Static Android helpers for reading the package version code, showing one toast at a time,
 * launching share and URL intents, checking network state and installed packages, computing RAM
 * usage, and reading or writing values in the default SharedPreferences. The methods share no
 * state except the last toast; everything else goes through the Context passed to each call.
 */
package com.ixdano.mobilesafe.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixdano.garbagecleaner.util.MemoryUtils;
import com.ixdano.phoneguard.R;

public class AppUtils {
	/**
	 * Holds the most recently shown toast so the next call can cancel it; being static, it is
	 * shared by every caller.
	 */
	private static Toast toast = null;

	/**
	 * 获取应用VersionCode
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
    	// Stays 0 when the package lookup throws NameNotFoundException, so callers get 0 rather
    	// than an exception.
    	int versionCode = 0;
    	try {
    		PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    		if (packageInfo != null) {
    			versionCode = packageInfo.versionCode;
    		}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
    }
	
	 /**
	  * Long-duration shortcut for showToastWithDuration.
	  */
	 public static void showToast(Context context,String info){
			showToastWithDuration(context,info,Toast.LENGTH_LONG);
	}
	public static void showToastWithDuration(Context context,String info,int duration){
		// Cancelling the previous toast first means rapid calls replace the message instead of
		// queueing several toasts.
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, info,duration);
		
		toast.show();
	}
	
	public static void shareText(Context context, String subject,
			String messageText) {
		// ACTION_SEND with text/plain lets any app that accepts plain text receive the subject and
		// body.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, subject);
		share.putExtra(Intent.EXTRA_TEXT,
				messageText);

		 try {
			 // The chooser is titled with the subject. NEW_TASK is required when the context is
			 // not an Activity. Any failure to start is printed and swallowed.
			 Intent shareIntent = Intent.createChooser(share, subject);
	        if (shareIntent != null){
	        	shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            context.startActivity(shareIntent);
	        }

	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}
	
	public static void markFirstLaunchDone(Context context,boolean isFirstLaunch){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// Writes false under the first-launch key; commit writes synchronously before returning.
		pref.edit().putBoolean("pref_key_is_guard_main_page_first_launch", false).commit();
	}
	
	
	 public static void openUrl(Context context, String url){
		 // Null or empty URLs are ignored without launching anything.
		 if (TextUtils.isEmpty(url)){
			 return;
		 }
		 
		 Intent intent = new Intent();
	     intent.setAction(Intent.ACTION_VIEW);
	     intent.setData(Uri.parse(url));
	     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	     // Play Store detail links, in http, https or market form, are pinned to the Play Store
	     // package only when it is installed; otherwise the system picks any handler for
	     // ACTION_VIEW.
	     if ((url.startsWith("http://play.google.com/store/apps/details?id=")
	    		 || url.startsWith("https://play.google.com/store/apps/details?id=")
	    		 || url.startsWith("market://details?id=")) && isPackageInstalled(context, "com.android.vending")) {
	    	 intent.setPackage("com.android.vending");
		 }
		 try {
	         	context.startActivity(intent);
		 } catch (Exception e) {
		 		e.printStackTrace();
		 	}
	}

    /**
     * 当前网络是否可用.
     *
     * @param context 上下文
     * @return 是否可用
     */
    public static final boolean isNetworkAvailable(Context context) {
        // Both ACCESS_NETWORK_STATE and INTERNET must be granted; without either, the method
        // returns false without querying ConnectivityManager.
        boolean ok = ((context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) &&
                (context.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED));
        if (ok && context != null) {
            ConnectivityManager connetionManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connetionManager.getActiveNetworkInfo();
            // No active network means offline.
            if (networkInfo == null) {
                return false;
            }
            // Only mobile, Wi-Fi and WiMAX count, and they must be both available and connected.
            // Any other active type, such as Ethernet, falls out of the switch and yields false.
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_WIMAX:
                    if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                        return true;
                    } else {
                        return false;
                    }
            }
        } else {
            return false;
        }
        return false;
    }
    public static boolean isRamCleanFloatViewEnabled(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to true when the preference was never set.
		return sharedPreferences.getBoolean("phone_guard_ram_clean_float_view", true);
	}
    public static boolean isPackageInstalled(Context context, String packageName) {
    	boolean isPackageInstalled = false;
    	try {
			// getPackageInfo throws NameNotFoundException for absent packages, which leaves the
			// result false.
			isPackageInstalled = context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	return isPackageInstalled;
    }

    public static int getRamCleanRemindThreshold(Context context) {
        // The resource integer is only the fallback; a value stored under the preference key
        // overrides it.
        int defaultRemindThreshold = context.getResources().getInteger(R.integer.phone_guard_entry_value_float_view_remind_ram_clean1);
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("phone_guard_remind_ram_clean", defaultRemindThreshold);
    }
    public static void saveRegisteredUid(Context context, String uid) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_key_telrelix_uid", uid).commit();
    }
    public static int getLowBatteryRemindValue(Context context) {
        int defaultRemindValue = context.getResources().getInteger(R.integer.phone_guard_entry_value_float_view_remind_low_battery1);
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("phone_guard_remind_low_battery", defaultRemindValue);
    }
    public static float getMemoryUsageRatio(Context context) {
    	long availMem = MemoryUtils.getAvailableMemory(context);
        long totalMem = MemoryUtils.getTotalMemory(context);
        // Used fraction of RAM: with total 4000 and available 1000, the result is 3000/4000 =
        // 0.75. Multiplying by 1.0 forces floating-point division, so a total of 0 yields infinity
        // or NaN rather than an exception.
        return (float)((totalMem - availMem) * 1.0 / totalMem); 
    }
    public static String getRegisteredUid(Context context) {
        // Returns null until saveRegisteredUid has stored an id.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_telrelix_uid", null);
    }
    public static boolean isAutoUpdateRemindEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
        		getBoolean("phone_guard_remind_auto_update", true);
    }
    public static boolean isInstallRemindEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("phone_guard_remind_install_package", true);
    }
}
