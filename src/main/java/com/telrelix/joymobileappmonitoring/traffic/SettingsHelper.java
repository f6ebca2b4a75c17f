/*
 * Opens system settings screens and checks whether this app's notification-reading service is
 * enabled. The check reads a colon-separated Settings.Secure list of package/class entries and
 * looks for an exact match with this app's component. On API 18 and up it checks the notification
 * listener; below that it checks the accessibility service. openAppDetails also schedules the
 * close-app toast through ToastHelper once the details screen has started.
 */
package com.telrelix.joymobileappmonitoring.traffic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.service.NotificationAssessibilityService;
import com.telrelix.joymobileappmonitoring.service.SimpleNotificationListenerService;

import java.util.Arrays;

public class SettingsHelper {
	
	private static final String tag = SettingsHelper.class.getSimpleName();
	
	/**
	 * Does nothing for a null or empty package. The toast is scheduled only if startActivity
	 * returns without throwing; a failure is logged and dropped.
	 */
	public static void openAppDetails(Context context,String pkg){
		
		if (!TextUtils.isEmpty(pkg)) {  
			
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");  
            intent.setData(Uri.fromParts("package", pkg, null));  
            
            try {  
            	
                context.startActivity(intent); 
                ToastHelper.showDelayedCloseAppToast(context);
                
            } catch (Exception e) {  
            	Log.d(tag, " jumpToAppDetailsPage " + pkg +" is  failed !" );
                e.printStackTrace();  
                
            }  
            
        }
	}
	
	public static boolean isNotificationServiceEnabled(Context mContext) {
		// JELLY_BEAN_MR2 is API 18, the first level with notification listeners, so earlier
		// versions fall back to the accessibility service.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
			return isNotificationListenerEnabled(mContext,mContext.getPackageName(),SimpleNotificationListenerService.class.getName());
		}else{
			return isAccessibilityServiceEnabled(mContext,mContext.getPackageName(),NotificationAssessibilityService.class.getName());
		}
	}
	
	public static boolean isAccessibilityServiceEnabled(Context mContext,
			String pkg, String cls) {
		String enabledAsbServices = Settings.Secure.getString(
				mContext.getContentResolver(),
				Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		// Entries are stored as package/class, so origin uses the full class name and must match
		// an entry exactly.
		String origin = pkg + "/" + cls;
		Log.d(tag, " small than 4.3 enabledAsbServices : "+enabledAsbServices +" , origin : " + origin);
		// A null or empty setting means no service is enabled, and the method returns false.
		if (!TextUtils.isEmpty(enabledAsbServices)) {
			String[] values = enabledAsbServices.split(":");
			if (Arrays.asList(values).contains(origin)) {
				return true;
			}
		}

		return false;
	}
	
	public static void openDisplaySettings(Context context){
		
		context.startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS));
	}

	/**
	 * Uses the same colon split and exact match as isAccessibilityServiceEnabled, applied to the
	 * enabled_notification_listeners secure setting.
	 */
	public static boolean isNotificationListenerEnabled(Context context, String pkgName,String className){
		boolean enabled = false;
		
		String enabledServices = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
		
		String origin = pkgName + "/" + className;
		
		Log.d(tag, "big than " +"enabledAsbServices : "+enabledServices+" , origin : " + origin);
		
		if( !TextUtils.isEmpty(enabledServices)){
			
			String[] names = enabledServices.split(":");
			
			if( Arrays.asList(names).contains(origin) ){
				enabled = true;
			}
			
		}
		
		return enabled;
	}
	
	public static void openAccessibilitySettings(Context context){
		context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
	}
	public static void openNotificationListenerSettings(Context context){
		context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
	}
}
