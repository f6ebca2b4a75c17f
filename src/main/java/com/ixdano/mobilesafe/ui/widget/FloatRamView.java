/*
 * Draws a draggable floating ball that shows memory use as a circular progress ring, and moves its
 * own system window as the finger drags it. Touch events keep xInScreen and yInScreen in screen
 * coordinates below the status bar, and updatePosition writes them into the LayoutParams handed in
 * by setParams. Lifting the finger either counts as a tap, which opens the dialog window and hides
 * the ball, or starts a 250 ms slide to the nearer side edge. Percent updates arrive through
 * setPercent and run on the UI thread.
 */
package com.ixdano.mobilesafe.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.ixdano.prefs.AppSettings;
import com.ixdano.mobilesafe.util.AppUtils;
import com.ixdano.mobilesafe.util.FloatWindowManager;
import com.ixdano.phoneguard.R;

import de.passsy.holocircularprogressbar.HoloCircularProgressBar;

import java.lang.reflect.Field;

public class FloatRamView extends LinearLayout implements AnimatorUpdateListener {
	public static int windowWidth;
	public static int windowHeight; 
	private static int statusBarHeight;
	
	public static final String TAG = FloatRamView.class.getSimpleName();
	
	private boolean snapToEdge = true;
	
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private float xInScreen;
	private float yInScreen;
	private float downRawX;
	private float downRawY;
	/**
	 * Finger position inside the view at ACTION_DOWN. updatePosition subtracts it so the same
	 * point of the ball stays under the finger, instead of the window corner jumping to it.
	 */
	private float touchOffsetX;
	private float touchOffsetY;
	
	private int screenHeight;
	private int screenWidth;

	HoloCircularProgressBar progressBar = null;
	TextView percentText = null;
	
	boolean longPressed = false;
	
	private ObjectAnimator animator = null;
	
	private boolean attached = false;
	
	private Handler longPressHandler = new FloatHandler(this);
	private BroadcastReceiver ramReceiver = new RamInfoReceiver(this);
	
	public FloatRamView(Context context) {
		super(context);
		
		initView();
	}
	
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.float_window_small, this);
		
		progressBar = (HoloCircularProgressBar)findViewById(R.id.spirit_progress);
		percentText = (TextView) findViewById(R.id.spirit_text);
				
		DisplayMetrics dm = new DisplayMetrics();
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		
		View view = findViewById(R.id.small_clean_window);
		// Taken from the XML layout params of the inner view, so the layout must give it fixed
		// pixel sizes for FloatWindowManager to get a real window size.
		windowWidth = view.getLayoutParams().width;
		windowHeight = view.getLayoutParams().height;
		
		boolean isNeverShowRemindDialog = AppSettings.isNeverShowMediumFloatView(getContext());
		if(isNeverShowRemindDialog) {
			float currentPercent = AppUtils.getMemoryUsageRatio(getContext()) * 100;
			float alarmPercent = AppUtils.getRamCleanRemindThreshold(getContext());
			// The threshold is a percent while the ratio is a fraction, hence the factor 100. A
			// ratio of 0.85 gives 85, which reaches a threshold of 80 and paints the ring in the
			// warning color.
			if(currentPercent >= alarmPercent) {
				progressBar.setProgressColor(getResources().getColor(R.color.ram_cleaner_float_button_progress_color_warning));
			}
		}
		
	
	}
	
	/**
	 * Animates the ring's progress property from its current value to targetPercent. A duration of
	 * zero or less does nothing at all, leaving both ring and marker unchanged.
	 */
	final void animateProgress(final HoloCircularProgressBar progressBar, AnimatorListener listener, final float targetPercent, int animDuration) {
		if(animDuration > 0) {
			animator = ObjectAnimator.ofFloat(progressBar, "progress", targetPercent);
			animator.setDuration(animDuration);
			
			animator.addListener(new ProgressAnimListener(this, progressBar, targetPercent));
			if(listener != null) {
				animator.addListener(listener);
			}
		
			animator.removeAllUpdateListeners();
			
			animator.addUpdateListener(new ProgressUpdateListener(this, progressBar));
			progressBar.setMarkerProgress(targetPercent);
			animator.start();
		}
				
	}
	
	private void registerRamReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixdano.receivers.ACTION_PUBLISH_RAM_INFO");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(ramReceiver, filter);
	}
	
	private void unregisterRamReceiver() {
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(ramReceiver);
	}
	
	/**
	 * 更新悬浮球的位置，即更新WindowManager.LayoutParams对象的x，y属性
	 */
	private void updatePosition() {
		// updateViewLayout works only for a view currently added to the window manager, and
		// setParams must have been called first.
		if(attached) {
			layoutParams.x = (int)(xInScreen - touchOffsetX);
			layoutParams.y = (int)(yInScreen - touchOffsetY);
			
			windowManager.updateViewLayout(this, layoutParams);//更新窗口部件
		}
	}
	
	/**
	 * 当前悬浮球被单击时调用的方法
	 */
	private void onSingleTap() {
		FloatWindowManager.showDialog(getContext());
		FloatWindowManager.hideFloatWindow(getContext());
	}
	
	private void onLongPress() {
		
	}
	
	/**
	 * 当手指松开时调用的方法，悬浮球将吸附在左边或者右边的边缘
	 * 
	 * @return 返回水平方向移动到屏幕边缘、时长250毫秒的动画
	 */
	private ObjectAnimator getProperAnim() {
		ObjectAnimator anim = null;
		Log.i("View", "xInScreen ==> " + xInScreen);
		Log.i("View", "yInScreen ==> " + yInScreen);
		
		// Only the horizontal half decides the edge; both vertical branches pick the same target.
		// With a screen 1080 wide, xInScreen 400 slides to 0 and 700 slides to 1080.
		if(xInScreen < screenWidth / 2)	{
			if(yInScreen < screenHeight / 2) {
				anim = ObjectAnimator.ofFloat(this,"xInScreen", xInScreen, 0);
			} else {
				anim = ObjectAnimator.ofFloat(this,"xInScreen", xInScreen, 0);
			}
		} else {
			if(yInScreen < screenHeight / 2) {
				anim = ObjectAnimator.ofFloat(this,"xInScreen", xInScreen, screenWidth);
			} else {
				anim = ObjectAnimator.ofFloat(this,"xInScreen", xInScreen, screenWidth);
			}
		}
		anim.setDuration(250);
		// The animator changes xInScreen through setXInScreen on every frame; this listener then
		// calls updatePosition so the window follows.
		anim.addUpdateListener(this);
		
		return anim;
	}
	
	private int getStatusBarHeight() {
		// Resolved once by reflection into the platform's internal dimen ids. Zero means not found
		// yet, so a failed lookup is tried again on the next call.
		if(statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		return statusBarHeight;
	}
	
	
	public float getXInScreen() {
		return xInScreen;
	}

	public float getYInScreen() {
		return yInScreen;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		updatePosition();
		
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		registerRamReceiver();
		attached = true;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		unregisterRamReceiver();
		attached = false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				longPressed = false;
				
				touchOffsetX = event.getX();
				touchOffsetY = event.getY();
				downRawX = event.getRawX();
				// Raw coordinates count from the top of the screen, while the window's y counts
				// below the status bar, so that height is subtracted from every y.
				downRawY = event.getRawY() - getStatusBarHeight();
				
				xInScreen = event.getRawX();
				yInScreen = event.getRawY() - getStatusBarHeight();
				// Avoids queuing a second long-press message while one from an earlier press is
				// still pending.
				if(!longPressHandler.hasMessages(1)) {
					//600毫秒后标记为长按
					longPressHandler.sendEmptyMessageDelayed(1, 600);
				}
				
				break;
			case MotionEvent.ACTION_UP:
				// Lifting within 10 pixels of the down point on both axes counts as a tap. Down at
				// (500, 800) and up at (505, 806) is a tap; up at (520, 806) is a drag.
				if(Math.abs(downRawX - xInScreen) < 10 && Math.abs(downRawY - yInScreen) < 10) {
					//手指未移动，此时认为用户希望执行click操作
					this.onSingleTap();
				} else {
					if(snapToEdge) {
						getProperAnim().start();//动画开始
					}
				}
				
				break;
			case MotionEvent.ACTION_MOVE:
				xInScreen = event.getRawX();
				yInScreen = event.getRawY() - getStatusBarHeight();
				
				updatePosition();
				//手指始终没有移动，此时认为用户希望执行长按操作
				if(longPressed && xInScreen == downRawX && downRawY == yInScreen) {
					onLongPress();
				}
				
				break;
			default:
				break;
		}
		
		return super.onTouchEvent(event);
	}
	
	//---------------------------------------------setter and getter start---------------------------------------------
	/**
	 * 将悬浮窗口的参数传入，用于更新小悬浮窗位置，更新系统窗口方法updateViewLayout()会用到此参数
	 * 
	 * @param params 悬浮窗口的参数
	 */
	public void setParams(WindowManager.LayoutParams params) {
		// Must be the same object passed to addView, because updatePosition writes x and y into it
		// before calling updateViewLayout.
		layoutParams = params;
	}
	
	public void setPercent(float percent) {
		// Posted, so the label and the animation run on the view's UI thread whichever thread
		// calls this.
		post(new PercentUpdater(this, percent));
	}

	public void setXInScreen(float xInScreen) {
		this.xInScreen = xInScreen;
	}

	public void setYInScreen(float yInScreen) {
		this.yInScreen = yInScreen;
	}
	//---------------------------------------------setter and getter end---------------------------------------------
}
