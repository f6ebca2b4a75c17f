/*
 * Drives MonitoringService and the components around it. Static request methods queue intents, and
 * runRequests replays them one by one through onHandleIntent. The test then checks the traffic,
 * config and notification stores, EventBus events and local broadcasts. A TrafficStats shadow
 * supplies per-uid byte counters that grow since boot, so traffic tests set rx before each sample.
 * setUp installs two apps with fixed uids on an active mobile network and registers an event
 * subscriber, which tearDown removes.
 */
package com.telrelix.joymobileappmonitoring.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.view.accessibility.AccessibilityEvent;

import com.telrelix.joymobileappmonitoring.dao.AppConfigDao;
import com.telrelix.joymobileappmonitoring.dao.NotificationDao;
import com.telrelix.joymobileappmonitoring.dao.TrafficDao;
import com.telrelix.joymobileappmonitoring.entity.AppInfo;
import com.telrelix.joymobileappmonitoring.entity.NotificationInfo;
import com.telrelix.joymobileappmonitoring.entity.TrafficInfo;
import com.telrelix.joymobileappmonitoring.event.TrafficUpdateEvent;
import com.telrelix.joymobileappmonitoring.receiver.AppInstallAndUninstallReceiver;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** MonitoringService requests, notification capture, battery, package and shutdown receivers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MonitoringServiceTest.ShadowUidTraffic.class)
public class MonitoringServiceTest {

    /** The host reports no per-uid traffic; a device counts each app's bytes since boot. */
    @Implements(TrafficStats.class)
    public static class ShadowUidTraffic {
        /**
         * One value for every uid, reset to 0 in setUp. The transmit count is always half of it.
         */
        public static long rx;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return rx;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            // Integer division, so an rx of 3000 reports 1500 sent bytes.
            return rx / 2;
        }
    }

    private static final String CHATTY = "com.example.chatty";
    private static final String QUIET = "com.example.quiet";
    private Application app;
    /**
     * Date key for today's traffic rows. Requests are made for this date and todaysRow filters on
     * it.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private final List<Object> events = new ArrayList<Object>();
    /**
     * EventBus matches onEvent by its name and parameter type, so the anonymous class needs no
     * annotation.
     */
    private final Object subscriber = new Object() {
        public void onEvent(TrafficUpdateEvent event) {
            events.add(event);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The counter is static, so it is reset before each test to keep samples from carrying
        // over.
        ShadowUidTraffic.rx = 0;
        connect(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        install(CHATTY, 10101);
        install(QUIET, 10102);
        EventBus.getDefault().register(subscriber);
    }

    /** Makes the given network the active one. */
    public static void connect(int type, String typeName) {
        // A connected, available network of the given type with subtype 0.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(network, "mTypeName", typeName); // the host's network info has no type name
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
    }

    private void install(String pkg, int uid, String... permissions) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.requestedPermissions = permissions;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.uid = uid;
        // substring(12) drops "com.example.", so "com.example.chatty" gives "chatty". A name
        // shorter than 12 characters throws.
        pi.applicationInfo.nonLocalizedLabel = pkg.substring(12);
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    /** Runs the MonitoringService requests started so far as its worker does; returns the other started intents. */
    private List<Intent> runRequests() {
        shadowOf(Looper.getMainLooper()).idle();
        // onHandleIntent is called directly from this package instead of on the worker thread.
        MonitoringService service = Robolectric.buildService(MonitoringService.class).create().get();
        List<Intent> others = new ArrayList<Intent>();
        // getNextStartedService removes each intent, so requests started by handled ones also run
        // in this loop.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(MonitoringService.class.getName())) {
                service.onHandleIntent(intent);
            } else {
                others.add(intent);
            }
        }
        // Runs main-thread work posted while the requests were handled.
        shadowOf(Looper.getMainLooper()).idle();
        return others;
    }

    /** Delivers a package broadcast to the manifest receiver as the system does (the host registers it without its data scheme). */
    private void deliverPackageBroadcast(String action, String pkg, boolean replacing) {
        // Manifest receivers appear among the registered ones. Matching on the action alone leaves
        // out the package data scheme.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof AppInstallAndUninstallReceiver && wrapper.intentFilter.hasAction(action)) {
                // EXTRA_REPLACING separates an update's removal from a real uninstall.
                wrapper.broadcastReceiver.onReceive(app, new Intent(action, Uri.parse("package:" + pkg)).putExtra(Intent.EXTRA_REPLACING, replacing));
            }
        }
    }

    private Intent find(List<Intent> intents, String action) {
        for (Intent intent : intents) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    private TrafficInfo todaysRow(String pkg) {
        // Returns the first of today's rows for the package, or null.
        for (TrafficInfo row : TrafficDao.queryByDate(app, today)) {
            if (pkg.equals(row.getPackageName())) {
                return row;
            }
        }
        return null;
    }

    private StatusBarNotification posted(String pkg, int id) {
        Notification n = new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("Sale").setContentText("Half price").build();
        // Every package gets the same title and text; the key differs by package and id.
        return new StatusBarNotification(pkg, pkg, id, "t", 10101, 0, n, Process.myUserHandle(), null, 1L);
    }

    @Test
    public void requestsWriteTheStoresPostTheEventAndPublishTheHarmfulCount() {
        final List<Integer> harmful = new ArrayList<Integer>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 records a broadcast that lacks the extra.
                harmful.add(intent.getIntExtra("extra_harmful_apps", -1));
            }
        }, new IntentFilter("com.ixdano.receivers.ACTION_PUBLISH_HARMFUL_APP_DETAILS"));
        AppInfo white = new AppInfo(10101, "chatty", CHATTY);
        // With the traffic-white flag set, the request stores CHATTY under config flag 1.
        white.setTrafficWhite(1);
        for (String pkg : new String[]{CHATTY, QUIET}) {
            TrafficInfo row = new TrafficInfo();
            row.setAppName(pkg);
            row.setPackageName(pkg);
            // Both apps start with 500 background mobile bytes, which the harmful check counts.
            row.setBgMobileRx(500);
            TrafficDao.insertRecord(app, row);
        }

        MonitoringService.addAppToWhiteList(app, white, 1);
        MonitoringService.updateNotification(app, new NotificationInfo(CHATTY, "t", 3, "Sale", "Half price"));
        MonitoringService.startHarmfulAppCheck(app);
        // One pass runs all three requests, and exactly one TrafficUpdateEvent is posted.
        runRequests();

        assertEquals(1, events.size());
        assertTrue(AppConfigDao.queryPkgMapByFlag(app, 1, 1).containsKey(CHATTY));
        assertEquals(CHATTY, NotificationDao.queryRecent(app).get(0).getPackageName());
        assertEquals(Arrays.asList(1), harmful); // QUIET's background traffic; CHATTY is white-listed

        // Deleting app data removes CHATTY from the config, notification and traffic stores, while
        // QUIET's traffic rows remain.
        MonitoringService.deleteAppData(app, CHATTY);
        runRequests();
        assertNull(AppConfigDao.queryAll(app));
        assertNull(NotificationDao.queryRecent(app));
        assertNull(TrafficDao.queryByPackage(app, CHATTY));
        assertNotNull(TrafficDao.queryByPackage(app, QUIET));
    }

    @Test
    public void backgroundTrafficGrowsWithEachSampleAndForegroundIsNotCounted() {
        // The first sample, with the counter at 0, creates today's rows as the baseline.
        MonitoringService.requestTrafficUpdate(app, false, false, today);
        runRequests();
        RunningAppProcessInfo fg = new RunningAppProcessInfo(CHATTY, 1, null);
        fg.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        RunningAppProcessInfo bg = new RunningAppProcessInfo(QUIET, 2, null);
        bg.importance = RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(fg, bg));
        // The counters are cumulative from a baseline of 0, so the stored totals equal the
        // counter: 4000, then 10000 rather than 14000.
        for (long counter : new long[]{4000, 10000}) { // the counters grow between samples
            ShadowUidTraffic.rx = counter;
            MonitoringService.requestTrafficUpdate(app, false, false, today);
            runRequests();

            // Bytes of the foreground CHATTY go only to the foreground field, and those of the
            // background QUIET only to the background field.
            assertEquals(counter, todaysRow(CHATTY).getFgMobileRx());
            assertEquals(0, todaysRow(CHATTY).getBgMobileRx());
            assertEquals(counter, todaysRow(QUIET).getBgMobileRx());
            assertEquals(0, todaysRow(QUIET).getFgMobileRx());
        }
    }

    @Test
    public void onANetworkChangeBackgroundTrafficStaysBackgroundTraffic() {
        RunningAppProcessInfo fg = new RunningAppProcessInfo(CHATTY, 1, null);
        fg.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        RunningAppProcessInfo bg = new RunningAppProcessInfo(QUIET, 2, null);
        bg.importance = RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(fg, bg));
        MonitoringService.requestTrafficUpdate(app, true, false, today); // the network is remembered
        runRequests();
        ShadowUidTraffic.rx = 4000;
        MonitoringService.requestTrafficUpdate(app, true, false, today); // the bytes go to that network
        runRequests();

        // Across the network change the 4000 bytes keep their foreground and background split on
        // the mobile fields.
        assertEquals(4000, todaysRow(QUIET).getBgMobileRx());
        assertEquals(0, todaysRow(QUIET).getFgMobileRx());
        assertEquals(4000, todaysRow(CHATTY).getFgMobileRx());
    }

    @Test
    public void capturedNotificationsAreStoredAndCancelled() {
        // Only CHATTY carries the forbidden flag, so the listener intercepts only its
        // notifications.
        AppInfo forbidden = new AppInfo(10101, "chatty", CHATTY);
        forbidden.setNotificationForbidden(1);
        AppConfigDao.insert(app, forbidden);
        SimpleNotificationListenerService listener = Robolectric.buildService(SimpleNotificationListenerService.class).create().get();
        StatusBarNotification chatty = posted(CHATTY, 7);
        StatusBarNotification quiet = posted(QUIET, 8);
        // Both notifications are active before posting, so the listener can cancel one from the
        // active set.
        shadowOf(listener).addActiveNotification(chatty);
        shadowOf(listener).addActiveNotification(quiet);

        listener.onNotificationPosted(chatty);
        listener.onNotificationPosted(quiet);
        runRequests();
        // CHATTY's id 7 was cancelled and stored at the head of the recent list, while QUIET's
        // stays active.
        assertEquals(Arrays.asList(quiet.getKey()), Arrays.asList(listener.getActiveNotifications()[0].getKey()));
        assertEquals(7, NotificationDao.queryRecent(app).get(0).getNotifyId());

        // The clean-app action cancels every active notification of the given package, here
        // QUIET's last one.
        listener.onStartCommand(new Intent(SimpleNotificationListenerService.ACTION_CLEAN_APP_ALL_NOTIFICATIONS)
                .putExtra(SimpleNotificationListenerService.EXTRA_STRING_CLEAN_APP_ALL_PKG, QUIET), 0, 2);
        assertEquals(0, listener.getActiveNotifications().length);

        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(QUIET);
        event.setParcelableData(quiet.getNotification());
        // The accessibility service receives an event carrying QUIET's package and Notification.
        Robolectric.buildService(NotificationAssessibilityService.class).create().get().onAccessibilityEvent(event);
        runRequests();
        // Exactly one QUIET row is stored for today, so only the accessibility path stored QUIET's
        // notification.
        assertEquals(1, NotificationDao.queryByPkgAndDate(app, QUIET, today).size());
    }

    @Test
    public void batteryServiceStoresChangesAndRemindsOfALowBattery() {
        // The battery service's start intent is already among the started services when the test
        // begins; it is found by its action.
        Intent start = find(shadowOf(app).getAllStartedServices(),
                "com.telrelix.joymobileappmonitoring.service.BatteryService.ACTION_MONITOR_BATTERY");
        assertEquals(app.getPackageName(), start.getPackage());
        // Creating the service gives the battery broadcasts below a receiver.
        Robolectric.buildService(BatteryService.class, start).create();
        // The levels are 40 and then 8, both discharging on a scale of 100. The stored level ends
        // at the last one, 8.
        for (int level : new int[]{40, 8}) {
            app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                    .putExtra(BatteryManager.EXTRA_SCALE, 100)
                    .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        }
        List<Intent> started = runRequests();

        assertEquals(8, PreferenceManager.getDefaultSharedPreferences(app).getInt("sp_key_init_battery_level", -1));
        Intent remind = find(started, "com.ixdano.mobilesafe.service.ACTION_REMIND_BATTERY_LOW");
        assertEquals(app.getPackageName(), remind.getPackage());
        assertEquals(8, remind.getIntExtra("extra_current_battery_level", -1));
        assertNotNull(todaysRow(CHATTY)); // the traffic update BatteryService asks for
    }

    @Test
    public void packageAndShutdownReceiversRemindReportAndDelete() {
        // The app requests two permissions, and the install reminder counts 1.
        install("com.example.reader", 10103, "android.permission.READ_SMS", "android.permission.INTERNET");
        // At install the counter reads 3000, which becomes the new app's last reading.
        ShadowUidTraffic.rx = 3000;
        deliverPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.reader", false);
        Intent remind = find(runRequests(), "com.ixdano.mobilesafe.service.ACTION_REMIND_NEW_INSTALLED_APP");
        assertEquals(app.getPackageName(), remind.getPackage());
        assertEquals("com.example.reader", remind.getStringExtra("extra_install_app_package_name"));
        assertEquals(1, remind.getIntExtra("extra_install_app_permission_counts", -1));
        assertEquals(3000, todaysRow("com.example.reader").getRxLast());

        ShadowUidTraffic.rx = 5000;
        // Shutdown increments the shutdown count and moves the reading into the offset: 5000 read
        // now minus the last 3000 is 2000. The last reading is then cleared to 0.
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        runRequests();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("sp_key_mobile_shutdown_times", 0));
        assertEquals(2000, todaysRow("com.example.reader").getRxOffset());
        assertEquals(0, todaysRow("com.example.reader").getRxLast());

        // A removal with EXTRA_REPLACING true keeps the app's traffic row, and the real removal
        // below deletes it.
        deliverPackageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.reader", true); // an update
        runRequests();
        assertNotNull(todaysRow("com.example.reader"));
        deliverPackageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.reader", false);
        runRequests();
        assertNull(todaysRow("com.example.reader"));
    }
}
