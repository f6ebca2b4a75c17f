/*
 * Shows and hides three overlay windows over other apps: the floating RAM ball, the RAM clean view
 * and the dialog view. Each is held in a static field and created only when that field is null, so
 * there is at most one of each. Every window is built with MyApplication.appContext, and the
 * Context arguments are never read. Layout params are created on the first show and kept after
 * hiding, so the same object is reused the next time. Showing the ball or the clean view also
 * starts the app's service with a fetch-RAM-info action.
 */
package com.ixdano.mobilesafe.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.ixdano.mobilesafe.MyApplication;
import com.ixdano.mobilesafe.ui.widget.FloatBigView;
import com.ixdano.mobilesafe.ui.widget.FloatCleanView;
import com.ixdano.mobilesafe.ui.widget.FloatRamView;

/**
 * 辅助类，用于悬浮窗口的显示或隐藏
 * 
 */
public class FloatWindowManager {
	public static final String TAG = FloatWindowManager.class.getSimpleName();
	
	private static FloatRamView floatWindow;
	private static FloatCleanView ramWindow;
	private static FloatBigView dialogWindow;
	
	//私有静态参数
	private static WindowManager.LayoutParams floatParams;
	private static WindowManager.LayoutParams ramParams;
	private static WindowManager.LayoutParams dialogParams;
	private static WindowManager windowManager;

	public static FloatCleanView getRamWindow() {
		return ramWindow;
	}

	public static void showFloatWindow(Context context) {
		Context appContext = MyApplication.appContext;
		WindowManager windowManager = getWindowManager(appContext);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;//获取宽度
		int screenHeight = dm.heightPixels;//获取高度 
		
		// A second call while the ball is showing adds nothing, but still requests fresh RAM info
		// below.
		if(floatWindow == null) {
			// Constructed before the params are filled, because its constructor sets the static
			// windowWidth and windowHeight read just below.
			floatWindow = new FloatRamView(appContext);
			// Reused across hide and show. FloatRamView writes drag positions into this object, so
			// a ball shown again appears where it was last left.
			if(floatParams == null) {
				floatParams = new WindowManager.LayoutParams();
				floatParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				floatParams.format = PixelFormat.RGBA_8888;
				floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				floatParams.gravity = Gravity.LEFT | Gravity.TOP;
				floatParams.width = FloatRamView.windowWidth;
				floatParams.height = FloatRamView.windowHeight;
				// Starts at the right edge, half way down: on a 1080 by 1920 screen x is 1080 and
				// y is 960.
				floatParams.x = screenWidth;
				floatParams.y = screenHeight / 2;
			}
			
			floatWindow.setParams(floatParams);
			windowManager.addView(floatWindow, floatParams);
		}
		
		Intent fetchRamInfoIntent = new Intent("com.ixdano.garbagecleaner.service.ACTION_FETCH_RAM_INFO");
		fetchRamInfoIntent.addCategory(Intent.CATEGORY_DEFAULT);
		fetchRamInfoIntent.setPackage(appContext.getPackageName());
		// setPackage limits the intent to this app's own package, so only a service of this app
		// can receive it.
		appContext.startService(fetchRamInfoIntent);
	}
	
	public static void hideFloatWindow(Context context) {
		if(floatWindow != null) {
			WindowManager windowManager = getWindowManager(MyApplication.appContext);
			windowManager.removeViewImmediate(floatWindow);
			// Cleared so the next showFloatWindow builds a fresh view, which registers its
			// receiver again when attached.
			floatWindow = null;
		}
	}
	
	/**
	 * True while the dialog window is added, because hideDialog clears the field.
	 */
	public static boolean hasDialog() {
		return dialogWindow != null;
	}
	
	public static void showRamWindow(Context context) {
		Context appContext = MyApplication.appContext;
		WindowManager windowManager = getWindowManager(appContext);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;  
		int screenHeight = dm.heightPixels; 
		
		if(ramWindow == null) {
			ramWindow = new FloatCleanView(appContext);
			if(ramParams == null) {
				ramParams = new WindowManager.LayoutParams();
				ramParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				ramParams.format = PixelFormat.RGBA_8888;
				ramParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				ramParams.gravity = Gravity.LEFT | Gravity.TOP;
				// Sized from FloatCleanView's static viewWidth and viewHeight, read right after
				// the view is constructed.
				ramParams.width = FloatCleanView.viewWidth;
				ramParams.height = FloatCleanView.viewHeight;
				ramParams.x = screenWidth;
				ramParams.y = screenHeight / 2;
			}
			
			ramWindow.setParams(ramParams);
			windowManager.addView(ramWindow, ramParams);
		}
		
		Intent fetchRamInfoIntent = new Intent("com.ixdano.garbagecleaner.service.ACTION_FETCH_RAM_INFO");
		fetchRamInfoIntent.addCategory(Intent.CATEGORY_DEFAULT);
		fetchRamInfoIntent.setPackage(appContext.getPackageName());
		appContext.startService(fetchRamInfoIntent);
	}
	
	public static void hideRamWindow(Context context) {
		if(ramWindow != null) {
			WindowManager windowManager = getWindowManager(MyApplication.appContext);
			windowManager.removeViewImmediate(ramWindow);
			ramWindow = null;
		}
	}
	
	public static void showDialog(Context context) {
		Context appContext = MyApplication.appContext;
		WindowManager windowManager = getWindowManager(appContext);
		
		if(dialogWindow == null) {
			dialogWindow = new FloatBigView(appContext);
			if(dialogParams == null) {
				// No width or height is set, so the dialog keeps the default match-parent size of
				// WindowManager.LayoutParams.
				dialogParams = new WindowManager.LayoutParams();
				dialogParams.x = 0;
				dialogParams.y = 0;
				// Unlike the other two windows, the dialog is not flagged non-focusable, so it can
				// take focus and key input.
				dialogParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				dialogParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				dialogParams.format = PixelFormat.RGBA_8888;
				dialogParams.gravity = Gravity.CENTER;  
			}
			
			windowManager.addView(dialogWindow, dialogParams);
		}
	}
	
	public static void hideDialog(Context context) {
		if(dialogWindow != null) {
			WindowManager windowManager = getWindowManager(MyApplication.appContext);
			windowManager.removeView(dialogWindow);
			dialogWindow = null;
		}
	}
	
	/**
	 * Cached after the first call, so every show and hide works with the same WindowManager
	 * instance.
	 */
	private static WindowManager getWindowManager(Context context) {
		if(windowManager == null) {
			//将传进的Context当作一个临时变量使用，永远使用的是MyApplication的Context
			windowManager = (WindowManager) MyApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
		}
		
		return windowManager;
	}
}
