/*
 * Estimates battery cost from device settings and formats durations, percentages and byte sizes
 * for display. getBaseBatteryCost sums a base figure with increments read from WiFi, mobile data,
 * brightness and screen-timeout settings, and estimatePercent and estimateEnergyUse divide or
 * scale by that figure. The setting readers fall back to false or -1 when a value cannot be read,
 * so the estimates still return a number.
 */
package com.telrelix.joymobileappmonitoring.traffic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import com.telrelix.joymobileappmonitoring.StringResourceIds;

import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class BatteryUtils {
	private static final String TAG = BatteryUtils.class.getSimpleName();
	/**
	 * 根据应用使用情况来估计它所占用的待机电量百分比<p>
	 * 
	 * 计算公式 : 电池容量 * 电量成本 / 100 / 待机耗电量
	 * 
	 * @param context
	 * @param ecost 电量成本
	 * @param capacity 电池容量
	 * @return 百分比
	 */
	public static float estimatePercent(final Context context, final int ecost, final int capacity) {
		// Float division, e.g. capacity 2000 and ecost 730 over a base of 73 gives 2000*730/100/73
		// = 200.
		float percent = (float)capacity *(float)ecost / 100.0f / BatteryUtils.getBaseBatteryCost(context);
		return percent;
	}
	
	/**
	 * 根据类型和时长算出电量成本
	 * 
	 * @param type 类型(1 或 2)
	 * @param duration 时长(毫秒)
	 * @return 电量成本
	 */
	public static int calcCurrentUsage(final int type, final long duration) {
		// A type other than 1 or 2 keeps cost at -1, so the result is negative.
		int cost = -1;
		switch(type) {
		case 1:
			cost = 1000;
			break;
		case 2:
			cost = 500;
			break;
		}
		// Long arithmetic truncated to whole hours before scaling by 100: type 2 for 5,400,000 ms
		// gives 500*5400000/3600000 = 750, then 75000.
		return (int)(cost * duration / 1000 / 60 / 60 * 100);
	}
	
	/**
	 * 根据当前的手机使用情况来估算待机耗电量
	 * 
	 * @param ctx
	 * @return 待机耗电量
	 */
	public static int getBaseBatteryCost(final Context ctx) {
		// The base stays 72 when none of the increments below apply.
		int ecost = 72;
		// 打开WIFI, + 1
		if(BatteryUtils.isWifiOn(ctx))
			ecost += 1;
		
		// 打开移动数据开关, + 1
		if(BatteryUtils.isMobileDataOn(ctx))
			ecost += 1;
		
		// 屏幕亮度
		int br = BatteryUtils.getScreenBrightness(ctx);
		if(br == -1) {
			ecost += 0;
		} else if (br < 128) {
			ecost += ((br / 255) * 2);
		} else {
			ecost += ((br / 255) * 1);
		}
		
		//计算屏幕常亮的时间消耗
		int timeLimit = BatteryUtils.getScreenOffTimeout(ctx);
		if(timeLimit > 0) {
			// The timeout is cut to whole minutes before the 0.53 factor, e.g. 600000 ms gives 10
			// minutes, 5.3, then 5 after the cast.
			ecost += (int)((timeLimit / 1000 / 60) * 0.53);
		}
		
		return ecost;
	}
	
	/**
	 * 估算待机耗电量
	 * 
	 * @param context
	 * @param timeSpan 时长(毫秒)
	 * @return 待机耗电量 * 小时数 * 100
	 */
	public static int estimateEnergyUse(Context context, long timeSpan) {
		int base = getBaseBatteryCost(context);
		// Hours are truncated before the factor of 100: a base of 73 over 5,400,000 ms gives 109
		// rather than 109.5, then 10900.
		int percent = (int) (( base * timeSpan / 1000 / 60 / 60) * 100);
		return percent;
	}
	
	public static String formatPercent(final double p) {
		return String.format("%1$.2f%%", p);
	}

	/**
	 * 时间格式化输出
	 * 
	 * @param time 时长(毫秒)
	 * @return
	 */
	public static String formatDuration(Context ctx, final double time) {
		int tempt = (int) Math.floor(time / 1000);
		int t_day = 0;
		int t_hour = 0;
		int t_min = 0;

		// Strips whole days, hours and minutes in turn; 3725500 ms leaves 3725 s, then 1 hour, 2
		// minutes and 5 seconds, formatted by the hours string.
		if (tempt > 3600 * 24) {
			t_day = tempt / (3600 * 24);
			tempt -= t_day * 3600 * 24;
		}

		if (tempt > 3600) {
			t_hour = tempt / 3600;
			tempt -= t_hour * 3600;
		}

		if (tempt > 60) {
			t_min = tempt / 60;
			tempt -= t_min * 60;
		}

		StringBuilder sb = new StringBuilder();

		if (t_day > 0) {
			String timeStampStr = ctx.getString(StringResourceIds.battery_history_days, 
					t_day, t_hour, t_min, tempt);
			sb.append(timeStampStr);
		} else {
			if (t_hour > 0) {
				String timeStampStr = ctx.getString(StringResourceIds.battery_history_hours, 
						t_hour, t_min, tempt);
				sb.append(timeStampStr);
			} else {
				if (t_min > 0) {
					String timeStampStr = ctx.getString(StringResourceIds.battery_history_minutes, 
							t_min, tempt);
					sb.append(timeStampStr);
				} else
					sb.append(ctx.getString(StringResourceIds.battery_history_seconds, tempt));
			}
		}
		return sb.toString();
	}

	/**
	 * 保留一位小数
	 * @param d
	 * @return
	 */
	public static String formatDecimal(final double d) {
		DecimalFormat df = new DecimalFormat("##0.0");
		return df.format(d);
	}
	
	/**
	 * 字节转换成M/K
	 * @param bytes
	 * @return
	 */
	public static String formatDataSize(Context ctx, final double bytes) {
		// Above 1e6 bytes the value is cut to two decimals of decimal megabytes, e.g. 1,500,000
		// gives 1.50 MB; above 1024 it uses a 1000 divisor, so 1536 gives 1.53 KB.
		if(bytes > 1e6) {
			int m = (int)(bytes / 1e3);
			return String.format("%.2f MB", (float)(m / 1000.0f));
		}
		if(bytes > 1024) {
			int m = (int)(bytes / 10);
			return String.format("%.2f KB", (float)(m / 100.00f));
		}
		return String.format("%d B", (int)bytes);
	}

	/**
	 * Wifi是否打开
	 * @param ctx
	 * @return
	 */
	public static boolean isWifiOn(Context ctx) {
		boolean isWiFiOn = false;
		try {
			WifiManager wm = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
			isWiFiOn = wm.isWifiEnabled();
		} catch (Exception e) {
			Log.d(TAG, "Exception in getWifiState");
			e.printStackTrace();
		}
		return isWiFiOn;
	}

	/**
	 * 移动通信数据是否打开
	 * @param ctx
	 * @return
	 */
	public static boolean isMobileDataOn(Context ctx) {
		boolean isMobileDataOn = false;
		ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		Class<?> cmClass = cm.getClass();
		try {
			Method method = cmClass.getMethod("getMobileDataEnabled");
			// Invokes a method looked up by name through reflection; any failure, including its
			// absence, leaves false.
			isMobileDataOn = (Boolean)method.invoke(cm);
		} catch (Exception e) {
			Log.d(TAG, "Exception in getMobileDataStatus");
			e.printStackTrace();
		}
		return isMobileDataOn;
	}

	/**
	 * 获取当前屏幕亮度
	 * @param ctx
	 * @return
	 */
	public static int getScreenBrightness(Context ctx) {
		// Gives -1 when the setting is missing, which getBaseBatteryCost treats as adding nothing.
		return Settings.System.getInt(ctx.getContentResolver(), 
				Settings.System.SCREEN_BRIGHTNESS, -1);
	}

	/**
	 * 获取当前屏幕设置的常亮时间
	 * @param ctx
	 * @return
	 */
	public static int getScreenOffTimeout(Context ctx) {
		int timeLimit = -1;
		try {
			Context appCtx = ctx.getApplicationContext();
			timeLimit = Settings.System.getInt(appCtx.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT, -1);
		} catch (Exception e) {
			Log.d(TAG, "Exception in getScreenOffTime");
		}
		return timeLimit;
	}
}
