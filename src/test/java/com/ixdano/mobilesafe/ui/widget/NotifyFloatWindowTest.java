/*
 * Tests the floating windows that the notification service puts on screen (the RAM ball, the
 * medium tip and the big panel) and the flashlight controller, under Robolectric. setUp reports
 * half of memory as used and starts NotificationService, which shows the ball. tearDown destroys
 * the service, hides every window and nulls the static singletons of FloatWindowManager and
 * FlashlightController by reflection, so no window or camera carries into the next test. RAM
 * changes reach the windows both through the activity manager's memory info and through a local
 * broadcast, and the tests read window state from FloatWindowManager's private statics by name.
 * Three shadows make the camera or the window manager fail, to test the flashlight's recovery.
 */
package com.ixdano.mobilesafe.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixdano.mobilesafe.service.NotificationService;
import com.ixdano.mobilesafe.ui.activity.SettingActivity;
import com.ixdano.mobilesafe.util.FlashlightController;
import com.ixdano.mobilesafe.util.FloatWindowManager;
import com.ixdano.phoneguard.R;
import com.nineoldandroids.animation.ValueAnimator;
import com.ixdano.prefs.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;

/** Floating windows (RAM ball, medium tip, big panel) and flashlight. */
@RunWith(RobolectricTestRunner.class)
public class NotifyFloatWindowTest {

    /**
     * 4000 MiB in bytes; every RAM figure below is a fraction of this total.
     */
    private static final long TOTAL = 4000L * 1024 * 1024;
    private Application app;
    /**
     * Kept so a test can send more commands to the same service, and so tearDown can destroy it.
     */
    private ServiceController<NotificationService> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Memory is reported before the service is created, so the ball's first reading is 50%;
        // the 100 ms idle lets the service attach the ball.
        setUsedRam(TOTAL / 2);
        controller = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        idle(100);
    }

    @After
    public void tearDown() {
        controller.destroy();
        FloatWindowManager.hideFloatWindow(app);
        FloatWindowManager.hideRamWindow(app);
        FloatWindowManager.hideDialog(app);
        // Nulling these statics forces the next test to create a new window manager reference and
        // a new flashlight instance.
        ReflectionHelpers.setStaticField(FloatWindowManager.class, "windowManager", null);
        ReflectionHelpers.setStaticField(FlashlightController.class, "instance", null);
        // Stops animations still running, so they do not keep ticking into the next test.
        ValueAnimator.clearAllAnimations();
    }

    /** The device's memory as the activity manager reports it. */
    private void setUsedRam(long used) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = TOTAL;
        info.availMem = TOTAL - used;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** What GarbageInfoService publishes. */
    private void publishRam(long used) {
        setUsedRam(used);
        // The memory info is updated first and both used and total go in the extras, so code that
        // reads either source sees the same figure.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.ixdano.receivers.ACTION_PUBLISH_RAM_INFO")
                .putExtra("com.ixdano.receivers.RamUsageReceiver.EXTRA_RAM_USED", used)
                .putExtra("com.ixdano.receivers.RamUsageReceiver.EXTRA_RAM_TOTAL", TOTAL));
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static <T> T window(String name) {
        // Reads a private static by name; the unchecked generic return lets callers assign the
        // result straight to FloatRamView or FloatBigView.
        return ReflectionHelpers.getStaticField(FloatWindowManager.class, name);
    }

    private FloatBigView showPanel() {
        FloatWindowManager.showDialog(app);
        idle(100);
        // The 100 ms idle lets the panel attach before its static field is read.
        return window("dialogWindow");
    }

    private static void touch(View view, int action, float rawX, float rawY) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, rawX, rawY, 0);
        // Shifts the event so the view sees local point (10,10) while the raw screen coordinates
        // stay as given; for example, a down at (300,500) reports raw 300,500 and local 10,10.
        event.offsetLocation(-rawX + 10, -rawY + 10);
        view.dispatchTouchEvent(event);
    }

    private Intent nextService(String action) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !action.equals(intent.getAction()));
        assertNotNull(action, intent);
        // The request must be scoped to this app's package.
        assertEquals(app.getPackageName(), intent.getPackage());
        return intent;
    }

    @Test
    public void ramBallShowsPercentDragsToASideAndOpensThePanelOnTap() {
        FloatRamView ball = window("floatWindow");
        assertNotNull(ball);
        // Showing the ball also requests fresh RAM info from the cleaner.
        nextService("com.ixdano.garbagecleaner.service.ACTION_FETCH_RAM_INFO");

        publishRam(TOTAL * 3 / 5);
        idle(2000);
        assertEquals("60%", ((TextView) ball.findViewById(R.id.spirit_text)).getText().toString());
        // 3/5 of the total is 60%, and the bar takes the fraction 0.6; the 2000 ms idle lets the
        // display catch up.
        assertEquals(0.6f, ball.progressBar.getProgress(), 0.001f);

        // A drag from (300,500) to (100,200), released nearer the left edge, so the ball settles
        // at screen x 0.
        touch(ball, MotionEvent.ACTION_DOWN, 300, 500);
        touch(ball, MotionEvent.ACTION_MOVE, 100, 200);
        touch(ball, MotionEvent.ACTION_UP, 100, 200);
        long released = SystemClock.uptimeMillis();
        idle(1000);
        assertEquals(0f, ball.getXInScreen(), 0f);
        // One 250 ms slide: repeated slides would drive the host's frame clock past the idle time.
        assertEquals(released + 1000, SystemClock.uptimeMillis());
        WindowManager.LayoutParams params = ReflectionHelpers.getStaticField(FloatWindowManager.class, "floatParams");
        // The window's own layout position ends at or past the left edge as well.
        assertTrue(params.x <= 0);

        // A down and an up at one point with no move counts as a tap.
        touch(ball, MotionEvent.ACTION_DOWN, 0, 200);
        touch(ball, MotionEvent.ACTION_UP, 0, 200);
        assertTrue(FloatWindowManager.hasDialog());
        // Opening the panel removes the ball.
        assertNull(window("floatWindow"));
    }

    @Test
    public void ballWarnsWhenRamUseReachesTheThresholdAfterTipsWereTurnedOff() {
        FloatWindowManager.hideFloatWindow(app);
        AppSettings.setNeverShowMediumFloatView(app, true);
        // With medium tips turned off, 99% use reaches the ball instead, and the ball is built
        // after the memory is set so that it starts in the warning state.
        setUsedRam(TOTAL * 99 / 100);
        FloatWindowManager.showFloatWindow(app);
        FloatRamView ball = window("floatWindow");
        Paint paint = ReflectionHelpers.getField(ball.progressBar, "progressPaint");
        // The warning shows as the color of the progress paint, read by field name.
        assertEquals(app.getResources().getColor(R.color.ram_cleaner_float_button_progress_color_warning), paint.getColor());
    }

    @Test
    public void mediumTipShowsAboveTheThresholdAndHidesItself() {
        // At 99% the medium tip replaces the ball, and each showing is counted.
        publishRam(TOTAL * 99 / 100);
        FloatCleanView tip = FloatWindowManager.getRamWindow();
        assertNotNull(tip);
        assertNull(window("floatWindow"));
        assertEquals("RAM use is 99%", ((TextView) tip.findViewById(R.id.float_medium_view_title)).getText().toString());
        assertEquals(1, AppSettings.getMediumFloatViewShowTimes(app));

        controller.withIntent(new Intent("com.ixdano.mobilesafe.service.ACTION_REMIND_BATTERY_LOW")
                .putExtra("extra_current_battery_level", 5)).startCommand(0, 2);
        assertEquals("Battery is low", ((TextView) tip.findViewById(R.id.float_medium_view_title)).getText().toString());

        // Waits the configured seconds plus one more; the tip then closes itself and sets the hide
        // flag, so the next 99% publish brings back the ball.
        idle(app.getResources().getInteger(R.integer.phone_guard_remind_float_view_wait_seconds) * 1000 + 1000);
        assertNull(FloatWindowManager.getRamWindow());
        assertTrue(AppSettings.shouldHideMediumFloatView(app));
        publishRam(TOTAL * 99 / 100);
        assertNull(FloatWindowManager.getRamWindow());
        assertNotNull(window("floatWindow"));
    }

    @Test
    public void mediumTipGivesWayToTheBallAfterTwoTipsOrTwoPanelCleans() {
        // With two showings already counted, a third high reading shows no tip and sets the hide
        // flag.
        AppSettings.setMediumFloatViewShowTimes(app, 2);
        publishRam(TOTAL * 99 / 100);
        assertNull(FloatWindowManager.getRamWindow());
        assertTrue(AppSettings.shouldHideMediumFloatView(app));

        AppSettings.setShouldHideMediumFloatView(app, false);
        AppSettings.setMediumFloatViewShowTimes(app, 0);
        // Two cleans from the panel also stop the tip: the ball returns, tips are turned off for
        // good and a hint toast appears.
        AppSettings.setLargeFloatViewCleanClickTimes(app, 2);
        publishRam(TOTAL * 99 / 100);
        assertNull(FloatWindowManager.getRamWindow());
        assertNotNull(window("floatWindow"));
        assertTrue(AppSettings.isNeverShowMediumFloatView(app));
        assertEquals(app.getString(R.string.phone_guard_prompt_high_ram_uninstall_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingTheMediumTipOpensTheBigPanelButDraggingItDoesNot() {
        publishRam(TOTAL * 99 / 100);
        FloatCleanView tip = FloatWindowManager.getRamWindow();
        touch(tip, MotionEvent.ACTION_DOWN, 700, 500);
        // A 200 px vertical drag only moves the tip; the same tip instance stays and no panel
        // opens.
        touch(tip, MotionEvent.ACTION_MOVE, 700, 300);
        touch(tip, MotionEvent.ACTION_UP, 700, 300);
        idle(1000);
        assertSame(tip, FloatWindowManager.getRamWindow());
        assertFalse(FloatWindowManager.hasDialog());

        // A tap where the drag ended opens the panel and closes the tip.
        touch(tip, MotionEvent.ACTION_DOWN, 700, 300);
        touch(tip, MotionEvent.ACTION_UP, 700, 300);
        idle(1000);
        assertNull(FloatWindowManager.getRamWindow());
        assertTrue(FloatWindowManager.hasDialog());
    }

    @Test
    public void bigPanelRingCleansRamAndShowsTheResult() {
        FloatBigView panel = showPanel();
        setUsedRam(TOTAL * 3 / 4);
        // 3/4 in use puts the wheel at 270, three quarters of 360.
        publishRam(TOTAL * 3 / 4);
        assertEquals(270, panel.ramCleanerWheel.getProgress());
        // Clears the record of started services so nextService finds only the clean request.
        shadowOf(app).clearStartedServices();

        panel.findViewById(R.id.float_big_view_mobile_ram_cleaner).performClick();
        // Each ring click is counted, which feeds the two-cleans rule above, and asks the cleaner
        // to clean garbage type 2.
        assertEquals(1, AppSettings.getLargeFloatViewCleanClickTimes(app));
        Intent clean = nextService("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_CLEAN_GARBAGE");
        assertEquals(2, clean.getIntExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", -1));

        // A show count of 1 is seeded so its reset to 0 after the clean can be observed.
        AppSettings.setMediumFloatViewShowTimes(app, 1);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.ixdano.receivers.ACTION_GARBAGE_CLEAN_STARTED")
                .putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", 2)
                .putExtra("com.ixdano.mobilesafe.EXTRA_SIZE", TOTAL / 4));
        // 3000 ms lets the clean result play out: a toast with the freed size, a rescan of type 2,
        // the panel closed and the ball back.
        idle(3000);
        assertEquals(app.getString(R.string.phone_guard_toast_clean_ram_result,
                android.text.format.Formatter.formatFileSize(app, TOTAL / 4)), ShadowToast.getTextOfLatestToast());
        assertEquals(2, nextService("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_SCAN_GARBAGE")
                .getIntExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", -1));
        assertEquals(0, AppSettings.getMediumFloatViewShowTimes(app));
        assertFalse(FloatWindowManager.hasDialog());
        assertNotNull(window("floatWindow"));
    }

    @Test
    public void bigPanelButtonsOpenTheirScreensAndClose() {
        int[] buttons = {R.id.float_big_view_mobile_accelerator, R.id.float_big_view_app_monitor, R.id.float_big_view_setting};
        String[] opened = {"com.ixdano.activity.ACTION_PHONE_SPEEDUP", "com.ixdano.activity.ACTION_APP_MONITOR", SettingActivity.class.getName()};
        for (int i = 0; i < buttons.length; i++) {
            // The panel is reopened on every pass, because each button closes it.
            FloatBigView panel = showPanel();
            panel.findViewById(buttons[i]).performClick();
            idle(0);
            Intent intent = shadowOf(app).getNextStartedActivity();
            // Screens started by class are compared by class name, and those started by action are
            // compared by action.
            assertEquals(opened[i], intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
            assertFalse(FloatWindowManager.hasDialog());
        }
    }

    @Test
    public void flashlightTogglesTheTorchAndTheButton() {
        // The device is made to report a camera flash, as all the flashlight tests here do.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        FloatBigView panel = showPanel();
        TextView button = panel.findViewById(R.id.float_big_view_switch_flashlight);

        button.performClick();
        idle(0);
        assertTrue(FlashlightController.getInstance().isOn());
        assertEquals(app.getString(R.string.float_big_view_flashlight_off), button.getText().toString());
        // While the torch is on, the button offers to turn it off, in the dark text color.
        assertEquals(app.getResources().getColor(R.color.float_large_view_dark_text), button.getCurrentTextColor());

        button.performClick();
        idle(0);
        assertFalse(FlashlightController.getInstance().isOn());
        // Turning the torch off also clears the controller's camera reference.
        assertNull(ReflectionHelpers.getField(FlashlightController.getInstance(), "camera"));
        assertEquals(app.getString(R.string.float_big_view_flashlight_on), button.getText().toString());
    }

    /** A camera whose preview surface cannot be set, as when the overlay surface is lost. */
    @Implements(Camera.class)
    public static class ShadowCameraWithoutSurface extends ShadowCamera {
        @Implementation
        @Override
        protected void setPreviewDisplay(SurfaceHolder holder) {
            // Throws a checked IOException from a method that declares none: E is inferred as
            // RuntimeException here, so the compiler asks for no throws clause.
            ShadowCameraWithoutSurface.<RuntimeException>sneakyThrow(new IOException("no surface"));
        }

        @SuppressWarnings("unchecked")
        static <E extends Throwable> void sneakyThrow(Throwable e) throws E {
            // The cast is erased at run time, so the IOException itself is thrown.
            throw (E) e;
        }
    }

    @Test
    @Config(shadows = ShadowCameraWithoutSurface.class)
    public void flashlightReleasesTheCameraWhenThePreviewSurfaceFails() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        FlashlightController flashlight = FlashlightController.getInstance();
        flashlight.turnOn();
        Camera camera = ReflectionHelpers.getField(flashlight, "camera");
        SurfaceView surface = ReflectionHelpers.getField(flashlight, "surfaceView");
        // turnOn opens the camera and creates the surface; the surface change calls
        // setPreviewDisplay, whose failure must release the camera and null the reference.
        flashlight.surfaceChanged(surface.getHolder(), 0, 1, 1);
        assertNull(ReflectionHelpers.getField(flashlight, "camera"));
        assertTrue(shadowOf(camera).isReleased());
    }

    /** A flash without torch mode that refuses it, as such a device does. */
    @Implements(Camera.class)
    public static class ShadowCameraWithoutTorch extends ShadowCamera {
        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            // The supported flash modes list no torch, so the controller has to fall back.
            parameters.set("flash-mode-values", "off,on");
            return parameters;
        }

        @Implementation
        @Override
        protected void setParameters(Camera.Parameters parameters) {
            // Rejects torch mode only, so a fallback to on mode goes through.
            if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
                throw new RuntimeException("setParameters failed");
            }
            super.setParameters(parameters);
        }
    }

    @Test
    @Config(shadows = ShadowCameraWithoutTorch.class)
    public void flashlightWithoutTorchModeStaysInOnMode() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        FlashlightController flashlight = FlashlightController.getInstance();
        flashlight.turnOn();
        SurfaceView surface = ReflectionHelpers.getField(flashlight, "surfaceView");
        // surfaceCreated is where the flash mode is applied; the fallback leaves it in on mode,
        // and the controller still reports the light as on.
        flashlight.surfaceCreated(surface.getHolder());
        Camera camera = ReflectionHelpers.getField(flashlight, "camera");
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getParameters().getFlashMode());
        assertTrue(flashlight.isOn());
    }

    /** A window manager that refuses the overlay, as without the overlay permission. */
    @Implements(className = "android.view.WindowManagerImpl", isInAndroidSdk = false)
    public static class ShadowWindowManagerWithoutOverlay extends ShadowWindowManagerImpl {
        @Implementation
        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            // Only SurfaceView windows are refused, so the floating windows still attach while the
            // flashlight's surface fails.
            if (view instanceof SurfaceView) {
                throw new WindowManager.BadTokenException("permission denied for window type 2003");
            }
            super.addView(view, params);
        }
    }

    @Test
    @Config(shadows = ShadowWindowManagerWithoutOverlay.class)
    public void flashlightReleasesTheCameraWhenItsWindowIsRefused() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        FlashlightController flashlight = FlashlightController.getInstance();
        // The refused window leaves the controller off and without a camera.
        flashlight.turnOn();
        assertFalse(flashlight.isOn());
        assertNull(ReflectionHelpers.getField(flashlight, "camera"));
    }
}
