/*
 * Floating panel with a RAM ring and buttons for speed-up, app monitor, flashlight and settings;
 * clicks go through FloatBigViewClickListener. Tapping the ring sends a clean request for garbage
 * type 2 to the app's service. The reply broadcast, caught by FloatBigViewReceiver only while the
 * view is attached, drives a two-phase ring animation: down from the current angle to zero, then
 * up to the post-clean angle. CleanResultListener then closes the panel. Closing goes through
 * removeSelf, which posts RemoveSelfRunnable to hide this panel and show the small float window
 * again.
 */
package com.ixdano.mobilesafe.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.ixdano.garbagecleaner.util.MemoryUtils;
import com.ixdano.mobilesafe.ui.activity.SettingActivity;
import com.ixdano.mobilesafe.util.FlashlightController;
import com.ixdano.phoneguard.R;

public class FloatBigView extends FrameLayout {
	private static final String TAG = FloatBigView.class.getSimpleName();
	private View rootView;
	/**
	 * Package-visible so the animation listeners can set its progress, text and clickability.
	 */
	ProgressWheel ramCleanerWheel;
	private View outsideView;
	private TextView mobileAcceleratorView;
	private TextView appMonitorView;

	private TextView flashlightView = null;
	private TextView settingView = null;

	private Handler handler = new Handler();

	public FloatBigView(Context context) {
		super(context);
		init();
	}

	/**
	 * Animates an integer angle from start to end over 800 ms with ease-in-out. On each frame,
	 * RingUpdateListener writes the angle and its percent to the wheel; the optional listener
	 * hears start and end.
	 */
	private void animateProgress(int startProgress, int endProgress,
			com.nineoldandroids.animation.Animator.AnimatorListener animationListener) {
		ValueAnimator va = ValueAnimator.ofInt(new int[] { startProgress,
				endProgress });
		va.setDuration(800L);
		va.setInterpolator(new AccelerateDecelerateInterpolator());
		if (animationListener != null)
			va.addListener(animationListener);
		va.addUpdateListener(new RingUpdateListener(this));
		va.start();
	}

	/**
	 * First phase animates from the wheel's current angle down to zero. endProgress is not used
	 * here; it is handed to CleanAnimationListener, which runs the climb to it afterwards.
	 */
	private void animateRingTo(int endProgress, long cleanedRamSize) {
		int currentProgress = ramCleanerWheel.getProgress();
		animateProgress(currentProgress, 0, new CleanAnimationListener(this,
				endProgress, cleanedRamSize));
	}

	void animateCleanedSize(long cleanedSize) {
		long availableRam = MemoryUtils.getAvailableMemory(getContext());
		long totalRam = MemoryUtils.getTotalMemory(getContext());
		// The target angle is used RAM minus the cleaned bytes, as a share of 360. For example,
		// total 2000 MB, available 500 MB and cleaned 300 MB give (2000-500-300)*360/2000 = 216
		// degrees, shown as 60%.
		int endProgress = (int) ((totalRam - availableRam - cleanedSize) * 360.0 / totalRam);
		animateRingTo(endProgress, cleanedSize);
	}

	/**
	 * toggleFlashlight does not call this. The label follows the initial state set in setupViews
	 * and the on/off broadcasts that FloatBigViewReceiver forwards.
	 */
	void setFlashlightState(boolean on) {
		if (on) {
			flashlightView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.float_big_view_flashlight_off, 0, 0);
			flashlightView.setText(R.string.float_big_view_flashlight_off);
			flashlightView.setTextColor(getResources().getColor(
					R.color.float_large_view_dark_text));
		} else {
			flashlightView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.float_big_view_flashlight_on, 0, 0);
			flashlightView.setText(R.string.float_big_view_flashlight_on);
			flashlightView.setTextColor(getResources().getColor(
					R.color.float_big_view_light_blue_color));
		}
	}

	private void init() {
		rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.float_big_view, this);
		// setupViews uses the fields findViews fills, so this order is required.
		findViews();
		setupViews();
	}

	/**
	 * Second phase climbs from zero to endProgress; CleanResultListener finishes the clean when it
	 * ends.
	 */
	final void animateCleanResult(int endProgress, long cleanedSize) {
		animateProgress(0, endProgress, new CleanResultListener(this,
				cleanedSize, endProgress));
	}

	private void findViews() {
		outsideView = rootView.findViewById(R.id.float_big_view_outside_view);
		mobileAcceleratorView = (TextView) rootView
				.findViewById(R.id.float_big_view_mobile_accelerator);
		appMonitorView = (TextView) rootView
				.findViewById(R.id.float_big_view_app_monitor);
		ramCleanerWheel = (ProgressWheel) rootView
				.findViewById(R.id.float_big_view_mobile_ram_cleaner);
		settingView = (TextView) rootView.findViewById(R.id.float_big_view_setting);
		flashlightView = (TextView) rootView.findViewById(R.id.float_big_view_switch_flashlight);
	}

	private void setupViews() {
		ramCleanerWheel.setOnClickListener(clickListener);
		appMonitorView.setOnClickListener(clickListener);
		outsideView.setOnClickListener(clickListener);
		mobileAcceleratorView.setOnClickListener(clickListener);
		flashlightView.setOnClickListener(clickListener);
		settingView.setOnClickListener(clickListener);
		// Fills the ring from current memory at creation, before any RAM broadcast arrives.
		refreshRamProgress();
		setFlashlightState(FlashlightController.getInstance().isOn());
	}

	/**
	 * Registered on attach and removed on detach, so clean, RAM and flashlight broadcasts reach
	 * the panel only while it is in a window.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixdano.receivers.ACTION_GARBAGE_CLEAN_STARTED");
		filter.addAction("com.ixdano.receivers.ACTION_PUBLISH_RAM_INFO");
		filter.addAction("com.telrelix.flashlight.ACTION_FLASHLIHGT_ON");
		filter.addAction("com.telrelix.flashlight.ACTION_FLASHLIHGT_OFF");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(
				receiver, filter);
	}

	private void unregisterReceiver() {
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(
				receiver);
	}

	/**
	 * Instance field initializers run before the constructor body, so clickListener already exists
	 * when init calls setupViews.
	 */
	private OnClickListener clickListener = new FloatBigViewClickListener(this);

	private BroadcastReceiver receiver = new FloatBigViewReceiver(this);

	/**
	 * NEW_TASK is needed to start an activity from a non-Activity context. A failure to start,
	 * such as no matching activity, is swallowed, and the panel closes either way; openSettings
	 * and openAppMonitor follow the same pattern.
	 */
	final void openSpeedUp() {
		try {
			Intent intent = new Intent(
					"com.ixdano.activity.ACTION_PHONE_SPEEDUP")
					.addCategory(Intent.CATEGORY_DEFAULT).addFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		} catch (Exception e) {
		}
		removeSelf();
	}

	final void openSettings() {
		try{
			Intent intent = new Intent(getContext(), SettingActivity.class);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}catch (Exception e) {
		}
		removeSelf();
	}

	final void toggleFlashlight() {
		FlashlightController.getInstance().toggle();
	}

	/**
	 * setPackage limits the request to this app's own service. Type 2 is the type
	 * FloatBigViewReceiver treats as RAM, and the click listener has already counted the click.
	 */
	final void startCleanGarbage() {
		try {
			Intent intent = new Intent(
					"com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_CLEAN_GARBAGE");
			intent.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", 2);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setPackage(getContext().getPackageName());
			getContext().startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used RAM as a fraction: total 4000 MB with 1000 MB free gives 0.75, text 75% and a
	 * 270-degree ring.
	 */
	final void refreshRamProgress() {
		long availableRam = MemoryUtils.getAvailableMemory(getContext());
		long totalRam = MemoryUtils.getTotalMemory(getContext());
		float percent = (float) ((totalRam - availableRam) * 1.0 / totalRam);
		String percentText = ((int) (percent * 100)) + "%";
		ramCleanerWheel.setProgress((int) (percent * 360));
		ramCleanerWheel.setText(percentText);
		Log.d(TAG, "refreshRamProgressBar()->percent:" + percentText);
	}

	/**
	 * Same service request as startCleanGarbage but with the scan action; CleanResultListener
	 * sends it after the clean animation ends.
	 */
	final void startScanGarbage() {
		Intent intent = new Intent(
				"com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_SCAN_GARBAGE");
		intent.putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", 2);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setPackage(getContext().getPackageName());
		getContext().startService(intent);
	}

	final void openAppMonitor() {
		try{
			Intent intent = new Intent(
					"com.ixdano.activity.ACTION_APP_MONITOR")
					.addCategory(Intent.CATEGORY_DEFAULT).addFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}catch (Exception e) {
		}
		removeSelf();
	}

	/**
	 * Posted rather than run inline, so the window swap happens after the current click, key or
	 * animation callback has returned.
	 */
	public void removeSelf() {
		Log.d(TAG, "removeSelf()");
		handler.post(new RemoveSelfRunnable(this));
	}

	/**
	 * The back key is consumed for each of its events without reaching super, and each one calls
	 * removeSelf; all other keys take the normal path.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = true;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			removeSelf();
			break;
		default:
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		registerReceiver();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterReceiver();
	}
}
