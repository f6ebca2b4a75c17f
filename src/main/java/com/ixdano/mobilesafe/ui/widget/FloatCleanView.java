/*
 * Small floating reminder window that shows RAM usage or a low-battery tip. When built, it starts
 * a timer that slides it out after a configured number of seconds. A tap slides it out and opens
 * the dialog through SlideOutAnimationListener and AfterSlideOutRunnable. A vertical drag moves
 * the window through WindowManager.updateViewLayout; on release it animates horizontally to the
 * nearer screen edge via an ObjectAnimator on the xInScreen property. setParams must be given the
 * window's layout params before it is attached, and the RAM-info receiver is live only while
 * attached.
 */
package com.ixdano.mobilesafe.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.ixdano.prefs.AppSettings;
import com.ixdano.phoneguard.R;

public class FloatCleanView extends LinearLayout implements
		AnimatorUpdateListener {
	/**
	 * Static, so shared by every instance; set from the main layout's layout params in initViews.
	 */
	public static int viewWidth;
	public static int viewHeight;
	/**
	 * Cached across instances. 0 means not looked up yet, so a failed lookup is retried on the
	 * next call.
	 */
	private static int statusBarHeight;

	public static final String TAG = FloatCleanView.class.getSimpleName();
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private int screenHeight;
	private int screenWidth;

	private TextView titleView = null;
	private TextView tipView = null;
	private View mainLayout = null;

	/**
	 * Touch handling never changes x; it is set in initViews and through setXInScreen, which the
	 * edge animation calls on each frame.
	 */
	private float xInScreen;
	private float yInScreen;
	/**
	 * xDown and yDown hold the position at touch down; a release at exactly that position counts
	 * as a tap.
	 */
	private float xDown;
	private float yDown;
	/**
	 * Touch offset inside the view. xInView stays 0, so x is the window's left edge directly.
	 */
	private float xInView;
	private float yInView;
	/**
	 * Set by FloatCleanHandler 600 ms after a touch down and cleared on the next down.
	 */
	boolean longPressed = false;
	// 1: RAM usage tip, 2: battery low tip
	int displayMode = 1;

	/**
	 * True between attach and detach; AutoHideRunnable and updateWindowPosition both check it.
	 */
	boolean attached = false;

	/**
	 * All instance initializers, including hideRunnable, ramInfoReceiver and draggable further
	 * down, run before the constructor body, so initViews can post hideRunnable.
	 */
	Handler handler = new FloatCleanHandler(this);

	private Runnable hideRunnable = new AutoHideRunnable(this);

	public FloatCleanView(Context context) {
		super(context);
		initViews();
		setupLayoutAnimation();
	}

	/**
	 * Plays the slide-out on the inner layout only; AfterSlideOutRunnable hides the window
	 * afterwards.
	 */
	final void slideOut(boolean showDialog) {
		Animation animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.translate_out_to_right);
		animation.setAnimationListener(new SlideOutAnimationListener(this,
				showDialog));
		mainLayout.startAnimation(animation);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.float_medium_view,
				this);
		titleView = (TextView) findViewById(R.id.float_medium_view_title);
		tipView = (TextView) findViewById(R.id.float_medium_view_tip);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		mainLayout = findViewById(R.id.float_medium_view_main_layout);
		viewWidth = mainLayout.getLayoutParams().width;
		viewHeight = mainLayout.getLayoutParams().height;
		xInView = 0;
		// The view starts flush with the right edge: a 1080-pixel screen and a 400-pixel layout
		// give x = 680.
		xInScreen = xDown = screenWidth - viewWidth;
		setOnClickListener(new FloatCleanViewClickListener(this));
		int duration = getResources().getInteger(
				R.integer.phone_guard_remind_float_view_wait_seconds);
		// The integer resource is in seconds, hence the factor of 1000 for postDelayed.
		handler.postDelayed(hideRunnable, duration * 1000);
		// Each construction counts as one showing; CleanResultListener resets this count.
		AppSettings.incrementMediumFloatViewShowTimes(getContext());
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixdano.receivers.ACTION_PUBLISH_RAM_INFO");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(
				ramInfoReceiver, filter);
	}

	private void unregisterReceiver() {
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(
				ramInfoReceiver);
	}

	/**
	 * Skipped while detached, since WindowManager rejects updates for a view it does not hold.
	 * Window y is the finger's y below the status bar minus the touch offset: raw 500, bar 60 and
	 * offset 40 give 400.
	 */
	private void updateWindowPosition() {
		if (attached) {
			layoutParams.x = (int) (xInScreen - xInView);
			layoutParams.y = (int) (yInScreen - yInView);
			windowManager.updateViewLayout(this, layoutParams);
		}
	}

	final void slideOutAndShowDialog() {
		slideOut(true);
	}

	private void onLongPress() {
	}

	/**
	 * Animation that moves the view to the nearer horizontal screen edge.
	 */
	private ObjectAnimator getProperAnim() {
		Log.i("View", "xInScreen ==> " + xInScreen);
		Log.i("View", "yInScreen ==> " + yInScreen);
		ObjectAnimator anim;
		// Only the horizontal half decides the target, and y does not change it. x below half the
		// width animates to 0, otherwise to screenWidth: on 1080 pixels, x = 300 goes to 0 and x =
		// 700 to 1080.
		if (xInScreen < screenWidth / 2) {
			// Left half: move to the left edge
			if (yInScreen < screenHeight / 2) {
				anim = ObjectAnimator.ofFloat(this, "xInScreen",
						new float[] { xInScreen, 0 });
			} else {
				anim = ObjectAnimator.ofFloat(this, "xInScreen",
						new float[] { xInScreen, 0 });
			}
		} else {
			// Right half: move to the right edge
			if (yInScreen < screenHeight / 2) {
				anim = ObjectAnimator.ofFloat(this, "xInScreen",
						new float[] { xInScreen, screenWidth });
			} else {
				anim = ObjectAnimator.ofFloat(this, "xInScreen",
						new float[] { xInScreen, screenWidth });
			}
		}

		anim.setDuration(250L);
		// Each frame calls onAnimationUpdate, which pushes the new x into the window.
		anim.addUpdateListener(this);
		return anim;
	}

	/**
	 * 获取状态栏高度
	 */
	private int getStatusBarHeight() {
		if (statusBarHeight == 0) {
			try {
				// Reads the platform's internal status bar dimension by reflection. On any failure
				// the height stays 0 and touch y is not adjusted.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	private void setupLayoutAnimation() {
		setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(),
				R.anim.layoutanim_float_medium_transition_in));
	}

	private BroadcastReceiver ramInfoReceiver = new RamInfoReceiver(this);

	/**
	 * Asks this app's own service for RAM info; the answer comes back as the publish broadcast
	 * that RamInfoReceiver handles.
	 */
	final void fetchRamInfo() {
		Intent intent = new Intent(
				"com.ixdano.garbagecleaner.service.ACTION_FETCH_RAM_INFO");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setPackage(getContext().getPackageName());
		getContext().startService(intent);
	}

	public void showBatteryLow() {
		// Mode 2 makes RamInfoReceiver leave the text alone, so RAM updates do not overwrite the
		// battery tip.
		displayMode = 2;
		titleView.setText(R.string.float_medium_view_battery_low_message);
		tipView.setText(R.string.float_medium_view_battery_low_tip);
	}

	public void showRamUsage(long usedRam, long totalRam) {
		displayMode = 1;
		// With totalRam of 0 or less, the text stays as it was, though the mode has already
		// switched to 1. For example, 1500 of 2000 MB used shows 75.
		if (totalRam > 0) {
			titleView
					.setText(getContext().getString(
							R.string.float_medium_view_ram_clean_message,
							(int) (100.0 * usedRam / totalRam)));
			tipView.setText(R.string.float_medium_view_ram_clean_tip);
		}
	}

	public float getXInScreen() {
		return xInScreen;
	}

	public float getYInScreen() {
		return yInScreen;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		updateWindowPosition();
	}

	@Override
	protected void onAttachedToWindow() {
		Log.d(TAG, "onAttachedToWindow()");
		super.onAttachedToWindow();
		registerReceiver();
		attached = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		Log.d(TAG, "onDetachedFromWindow()");
		super.onDetachedFromWindow();
		unregisterReceiver();
		attached = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Clears any long-press flag left from the previous gesture.
			longPressed = false;
			// The slide after a drag may have moved x, so a tap compares with where it starts.
			xDown = xInScreen;
			yInView = event.getY();
			// Window y starts below the status bar, so its height is taken off the raw y.
			yDown = event.getRawY() - getStatusBarHeight();
			yInScreen = event.getRawY() - getStatusBarHeight();
			// message 1: long-press timeout
			if (!handler.hasMessages(1)) {
				handler.sendEmptyMessageDelayed(
						1, 600);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Only y follows the finger; x is left for the edge animation after release.
			yInScreen = event.getRawY() - getStatusBarHeight();
			updateWindowPosition();
			// A long press counts only if the finger is still exactly where it went down.
			if (longPressed && xInScreen == xDown && yDown == yInScreen) {
				onLongPress();
			}
			break;
		case MotionEvent.ACTION_UP:
			// An unmoved release reaches super.onTouchEvent unchanged, which turns it into a click
			// and so into slideOutAndShowDialog.
			if ((xDown == xInScreen) && (yDown == yInScreen)) {
			} else if (draggable) {
				getProperAnim().start();
				// A drag is no tap: super gets the release as a cancel, so no click follows.
				event.setAction(MotionEvent.ACTION_CANCEL);
			}

		default:
			break;
		}
		return super.onTouchEvent(event);

	}

	private boolean draggable = true;

	/**
	 * These must be the params the view was added with, since updateWindowPosition writes x and y
	 * into them.
	 */
	public void setParams(WindowManager.LayoutParams params) {
		layoutParams = params;
	}

	public void setXInScreen(float mXInScreen) {
		this.xInScreen = mXInScreen;
	}

	public void setYInScreen(float mYInScreen) {
		this.yInScreen = mYInScreen;
	}
}
