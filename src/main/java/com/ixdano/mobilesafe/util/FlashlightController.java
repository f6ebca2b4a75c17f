/*
 * Turns the camera flash into a torch and back, through a single app-wide controller. turnOn opens
 * the camera, sets torch mode or falls back to plain flash-on, then adds a 1x1 SurfaceView as a
 * system overlay. The surface callbacks attach that surface as the preview display and start the
 * preview. turnOff sets the flash off, removes the overlay and releases the camera. Both send a
 * local broadcast so other components can follow the state kept in the on field.
 */
package com.ixdano.mobilesafe.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixdano.mobilesafe.MyApplication;

import java.io.IOException;
import java.util.List;

/**
 * 电筒管理器，用于控制闪光灯的打开或关闭
 */
public class FlashlightController implements SurfaceHolder.Callback {
	private static final String TAG = FlashlightController.class.getSimpleName();
	
	/**
	 * 单例，通过{@link #getInstance()}获取，使用MyApplication的全局Context创建
	 */
	private static FlashlightController instance = null;
	
	private boolean on = false;//记录电筒目前的开关状态
	private boolean previewing = false;
	private Camera camera = null;
	private Context context = null;
	private SurfaceView surfaceView = null;
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams layoutParams = null;
	
	/**
	 * Created lazily on the first call and then reused, always built on MyApplication.appContext.
	 */
	public static FlashlightController getInstance() {
		if(instance == null) {
			instance = new FlashlightController(MyApplication.appContext);
		}
		
		return instance;
	}
	
	private FlashlightController(Context context) {
		this.context = context;
		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		setupSurfaceView();
	}
	
	private void setupSurfaceView() {
		surfaceView = new SurfaceView(context);
		// One pixel in each direction keeps the overlay practically invisible while still giving
		// the camera a preview surface.
		surfaceView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
		surfaceView.setVisibility(View.VISIBLE);
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.getHolder().addCallback(this);
		
		layoutParams = new WindowManager.LayoutParams();
		// A system alert window can be shown without an Activity. FLAG_NOT_FOCUSABLE and
		// FLAG_NOT_TOUCH_MODAL let touches and key input go to whatever is underneath.
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.width = 1;
		layoutParams.height = 1;
		layoutParams.x = 1;
		layoutParams.y = 1;
	}
	
	private void startPreview() {
		// The previewing flag makes starting and stopping idempotent, so repeated surface
		// callbacks don't start or stop the preview twice.
		if(!previewing && camera != null) {
			camera.startPreview();
			previewing = true;
		}
	}
	
	private void stopPreview() {
		if(previewing && camera != null) {
			camera.stopPreview();
			previewing = false;
		}
	}
	
	private boolean openCamera() {
		boolean result = true;
		
		// Returns true without opening anything when a camera is already held, which lets
		// surfaceCreated call this after turnOn.
		if(camera == null) {
			try {
				camera = Camera.open();
				
			} catch(RuntimeException e) {
				e.printStackTrace();
				result = false;
				Log.i(TAG, "Camera.open() failed: " + e.getMessage());
			}
		}
		
		return result;
	}
	
	private boolean hasTorchMode() {
		boolean hasTorch = false;
		
		if(camera != null) {
			Camera.Parameters params = camera.getParameters();
			List<String> modes = params.getSupportedFlashModes();
			// Some devices report null for the supported flash modes, which counts as no torch.
			if(modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
				hasTorch = true;
			}
		}
			
		return hasTorch;
	}
	
	public boolean isOn() {
		return on;
	}
	
	
	public void toggle() {
		if(on) {
			turnOff();
		} else {
			turnOn();
		}
	}
	
	public void turnOn() {
		if(on) {
			return;
		}
		
		// On devices without a flash, on stays false and nothing is broadcast.
		boolean hasSupport = this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		if(!hasSupport) {
			Log.i(TAG, "没有找到闪光灯");
			return;
		}
		
		try {
			if(openCamera()) {
				if(hasTorchMode()) {
					Camera.Parameters parameters = camera.getParameters();
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(parameters);
					Log.d(TAG, "摄像头开启了torch模式");
				} else {
					Camera.Parameters parameters = camera.getParameters();
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
					camera.setParameters(parameters);
					Log.d(TAG, "本设备的闪光灯不支持torch模式，开启on模式");
				}
				
				// Adding the overlay creates the surface and triggers surfaceCreated, which starts
				// the preview. on is set only after this call succeeds.
				windowManager.addView(surfaceView, layoutParams);
				on = true;
				//发送一个闪光灯打开的local broadcast
				LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("com.telrelix.flashlight.ACTION_FLASHLIHGT_ON"));
			}
		} catch (Exception e) {
			// Any failure while configuring the camera or adding the view releases the camera and
			// leaves on false.
			e.printStackTrace();
			releaseCamera();
		}
	}
	
	public void turnOff() {
		if(!on) {
			return;
		}
		
		boolean hasSupport = this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		if(!hasSupport) {
			Log.i(TAG, "没有找到闪光灯");
			return;
		}
		
		try {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
			
			// Removes the overlay before releasing; releaseCamera also stops a running preview
			// itself.
			windowManager.removeViewImmediate(surfaceView);
			
			releaseCamera();
			on = false;
			
			//发送一个闪光灯关闭的local broadcast
			LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("com.telrelix.flashlight.ACTION_FLASHLIHGT_OFF"));
		} catch (Exception e) {
			// On failure on stays true, so a later toggle tries turnOff again.
			e.printStackTrace();
		}
	}
	
	public void releaseCamera() {
		if(camera != null) {
			// Stopping first keeps the previewing flag in step with the camera before it is
			// released.
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.i(TAG, "surfaceChanged");
		try {
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			// Re-attaches the surface whenever its format or size changes; if that fails the
			// camera is released and cleared.
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
			if(camera != null) {
				camera.release();
				camera = null;
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG, "surfaceCreated");
		// This is usually a no-op, because turnOn already opened the camera.
		openCamera();
		
		try {
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
			if(camera != null) {
				camera.release();
				camera = null;
			}
			return;
		}
		
		// Without torch mode the camera keeps the on mode that turnOn set.
		if(hasTorchMode()) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
		}
		
		// The preview starts only after the display surface is attached and the flash mode is set.
		startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(TAG, "surfaceDestroyed");
		// Only stops the preview; the camera itself stays open until releaseCamera.
		stopPreview();
	}
}
