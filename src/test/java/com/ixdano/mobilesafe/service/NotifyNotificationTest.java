/*
 * Tests the two kinds of NotificationService notifications. One is the ongoing foreground
 * notification, whose title, text and tap target follow local broadcasts about the benchmark score
 * and harmful apps. The others are auto-cancel notifications posted under id 4370 for app
 * installs, low battery, background traffic and new versions. setUp creates and starts the
 * service; broadcasts go through LocalBroadcastManager and the main looper is idled so receivers
 * run before assertions. A tap is simulated by sending the notification's PendingIntent and
 * reading the activity it starts. tearDown destroys the service, hides FloatWindowManager's
 * windows and nulls its static windowManager so the next test does not keep the old one.
 */
package com.ixdano.mobilesafe.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.ixdano.mobilesafe.ui.activity.InitActivity;
import com.ixdano.mobilesafe.util.FloatWindowManager;
import com.telrelix.joymobileappmonitoring.dao.TrafficDao;
import com.telrelix.joymobileappmonitoring.entity.TrafficInfo;
import com.telrelix.joymobileappmonitoring.service.MonitoringService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** Ongoing notification and its tap, auto-cancel notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotifyNotificationTest {

    private Application app;
    private ServiceController<NotificationService> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The first start uses startId 1; later commands in the tests use 2, 3 and 4.
        controller = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        controller.destroy();
        FloatWindowManager.hideFloatWindow(app);
        FloatWindowManager.hideRamWindow(app);
        FloatWindowManager.hideDialog(app);
        ReflectionHelpers.setStaticField(FloatWindowManager.class, "windowManager", null);
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a notification as the status bar does and returns the activity intent that starts. */
    private Intent tap(Notification notification) throws Exception {
        // Sending the content PendingIntent is what the status bar does on a tap.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private Notification ongoing() {
        return shadowOf(controller.get()).getLastForegroundNotification();
    }

    private Notification autoCancel() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every auto-cancel kind uses the same id, so each new one replaces the last and this
        // always reads the latest.
        Notification notification = shadowOf(nm).getNotification(4370);
        assertNotNull(notification);
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        return notification;
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void ongoingNotificationFollowsScoreAndHarmfulAppsAndItsTapOpensItsScreen() throws Exception {
        // With no broadcasts yet, the ongoing notification carries the default protecting title.
        assertEquals("Phone Guard is protecting your phone", ongoing().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("com.ixdano.activity.ACTION_PHONE_GUARD_MAIN_PAGE", tap(ongoing()).getAction());

        send(new Intent("com.ixdano.receivers.ACTION_PUBLISH_DEVICE_BENCHMARK_SCORE").putExtra("extra_mobile_grade", 42));
        // A score of 42 puts the score into the text, and tapping still opens the main page.
        assertEquals("Health score only 42. Tap to optimize.", text(ongoing()));
        assertEquals("com.ixdano.activity.ACTION_PHONE_GUARD_MAIN_PAGE", tap(ongoing()).getAction());

        send(new Intent("com.ixdano.receivers.ACTION_PUBLISH_DEVICE_BENCHMARK_SCORE").putExtra("extra_mobile_grade", 80));
        Intent check;
        // Starts without a component are skipped until the first explicit service start, which
        // must be MonitoringService.
        do {
            check = shadowOf(app).getNextStartedService();
        } while (check.getComponent() == null);
        assertEquals(MonitoringService.class.getName(), check.getComponent().getClassName());

        // The total user-app count is written to the default preferences file, named after the
        // package with _preferences.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putInt("sp_key_all_user_app_count", 6).commit();
        send(new Intent("com.ixdano.receivers.ACTION_PUBLISH_HARMFUL_APP_DETAILS").putExtra("extra_harmful_apps", 3));
        // With 6 apps, 3 harmful ones switch the title and send the tap to the app monitor.
        assertEquals("Harmful apps found", ongoing().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("com.ixdano.activity.ACTION_APP_MONITOR", tap(ongoing()).getAction());

        send(new Intent("com.ixdano.receivers.ACTION_PUBLISH_HARMFUL_APP_DETAILS").putExtra("extra_harmful_apps", 2));
        // 2 harmful apps bring the default title back.
        assertEquals("Phone Guard is protecting your phone", ongoing().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void autoCancelNotificationsForInstallBatteryTrafficAndNewVersion() throws Exception {
        Intent install = new Intent("com.ixdano.mobilesafe.service.ACTION_REMIND_NEW_INSTALLED_APP")
                .putExtra("extra_install_app_package_name", app.getPackageName())
                .putExtra("extra_install_app_permission_counts", 3);
        // withIntent swaps the intent delivered with the next startCommand.
        controller.withIntent(install).startCommand(0, 2);
        assertEquals("Phone Guard was installed and uses 3 dangerous permissions. Tap to see them.", text(autoCancel()));
        Intent opened = tap(autoCancel());
        assertEquals("com.ixdano.activity.ACTION_PERMISSION_DETAIL", opened.getAction());
        // The tap carries the installed package name, so the detail screen knows which app to
        // show.
        assertEquals(app.getPackageName(), opened.getStringExtra("extra_show_permission_app_package_name"));

        controller.withIntent(install.putExtra("extra_install_app_permission_counts", 0)).startCommand(0, 3);
        assertEquals("Phone Guard was installed and looks safe. Tap to open it.", text(autoCancel()));
        // Zero dangerous permissions changes the text to safe, and the tap opens InitActivity by
        // class.
        assertEquals(InitActivity.class.getName(), tap(autoCancel()).getComponent().getClassName());

        controller.withIntent(new Intent("com.ixdano.mobilesafe.service.ACTION_REMIND_BATTERY_LOW")
                .putExtra("extra_current_battery_level", 5)).startCommand(0, 4);
        assertEquals("Battery at 5%. Tap to speed up and save power.", text(autoCancel()));
        assertEquals("com.ixdano.activity.ACTION_PHONE_SPEEDUP", tap(autoCancel()).getAction());

        TrafficInfo traffic = new TrafficInfo();
        traffic.setAppName("Chatty");
        traffic.setPackageName("com.example.chatty");
        // 1536 + 512 = 2048 bytes of background mobile traffic, which the text shows as 2.0.
        traffic.setBgMobileRx(1536L);
        traffic.setBgMobileTx(512L);
        TrafficDao.insertRecord(app, traffic);
        // Background tasks start MonitoringService; each such start is run on the test thread, and
        // other services are drained and ignored.
        controller.get().startBackgroundTasks();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (MonitoringService.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName())) {
                Robolectric.buildIntentService(MonitoringService.class, started).create().handleIntent();
            }
        }
        // Idling delivers what the monitoring run posted, so the traffic notification exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(autoCancel()).startsWith("Apps used 2.0"));
        assertEquals("com.ixdano.activity.ACTION_TRAFFIC_DETAIL", tap(autoCancel()).getAction());

        // A need-to-upgrade broadcast makes the notification's tap open the given market address
        // with ACTION_VIEW.
        send(new Intent("com.ixdano.mobilesafe.service.UpgradeService.ACTION_APP_UPGRADE_CHECK_STATE_CHANGED")
                .putExtra("extra_event", UpgradeResult.STATE_NEED_TO_UPGRADE).putExtra("extra_market_url", "market://details?id=x"));
        Intent market = tap(autoCancel());
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=x", market.getDataString());
    }
}
