/*
 * Robolectric tests for the monitor main screen and the modules its tiles open: background traffic
 * with its details and white list, the auto-start manager with its white list, and notification
 * intercept. A shadow class from MonitoringServiceTest supplies a static rx counter for per-app
 * traffic, and each test starts on WiFi with it at 0. Test data is seeded through content
 * providers, the shadow package manager and default shared preferences. A tile click is checked by
 * reading the next started intent, and that intent can be used to build the real activity.
 * White-list changes go out as MonitoringService intents, which are captured and run on the test
 * thread. waitFor idles the main looper until the screen reaches the expected state. Every
 * activity started through start() is recorded and torn down newest first after each test.
 */
package com.telrelix.joymobileappmonitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdano.phoneguard.R;
import com.ixdano.prefs.AppSettings;
import com.telrelix.joymobileappmonitoring.activity.AppMonitorActivity;
import com.telrelix.joymobileappmonitoring.activity.AutoStartWhiteListActivity;
import com.telrelix.joymobileappmonitoring.activity.AutoStartupActivity;
import com.telrelix.joymobileappmonitoring.activity.BatterySeniorityActivity;
import com.telrelix.joymobileappmonitoring.activity.EscapeTrafficActivity;
import com.telrelix.joymobileappmonitoring.activity.EscapeTrafficWhiteListActivity;
import com.telrelix.joymobileappmonitoring.activity.NotificationGuideActivity;
import com.telrelix.joymobileappmonitoring.activity.NotificationInterceptActivity;
import com.telrelix.joymobileappmonitoring.entity.AppListItem;
import com.telrelix.joymobileappmonitoring.entity.TrafficInfo;
import com.telrelix.joymobileappmonitoring.fragment.TrafficDetailsFragment;
import com.telrelix.joymobileappmonitoring.provider.AppTable;
import com.telrelix.joymobileappmonitoring.provider.AppTrafficProvider;
import com.telrelix.joymobileappmonitoring.service.MonitoringServiceTest;
import com.telrelix.joymobileappmonitoring.service.MonitoringService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Monitor main screen, background traffic list / details / white list, auto-start manager and its white list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MonitoringServiceTest.ShadowUidTraffic.class)
public class MonitorScreensTest extends MonitorTestSupport {

    /**
     * Controllers in the order they were started. destroyScreens walks this list backwards.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void connectToWifi() {
        // rx is a static field, so it is reset before each test. Connecting to WiFi here means
        // traffic is only counted as mobile where sampleBackgroundTraffic switches the connection.
        MonitoringServiceTest.ShadowUidTraffic.rx = 0;
        MonitoringServiceTest.connect(ConnectivityManager.TYPE_WIFI, "WIFI");
    }

    @After
    public void destroyScreens() {
        // the fragments stay on the process-wide event bus until their screens are destroyed
        for (int i = started.size() - 1; i >= 0; i--) {
            // Each controller is taken through pause, stop and destroy, newest first, so later
            // screens are torn down before the screens that opened them.
            started.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void appMonitorActionShowsCountsAndEachTileOpensItsModule() {
        // Seeds one app with a boot receiver and one background traffic row for today; the tiles
        // are then expected to show 1 and 1.
        installApp("com.example.alarm", "Alarm", true, 0);
        addTraffic("com.example.maps", "Maps", 5000, 0);
        setUserAppCount(4);

        AppMonitorActivity monitor = startMonitor();
        assertTrue(AppSettings.isAppMonitorLaunched(app));
        TextView trafficNum = monitor.findViewById(R.id.app_monitor_grid_first_item).findViewById(R.id.app_monitor_grid_item_num);
        TextView autoNum = monitor.findViewById(R.id.app_monitor_grid_second_item).findViewById(R.id.app_monitor_grid_item_num);
        // The auto-start number becomes visible once its count is loaded. The traffic number is
        // read only after that wait.
        waitFor(() -> autoNum.getVisibility() == View.VISIBLE);
        assertEquals("1", trafficNum.getText().toString());
        assertEquals("1", autoNum.getText().toString());
        assertEquals("2", text(monitor, R.id.app_monitor_common_top_view_center_text));
        assertEquals(monitor.getString(R.string.app_monitor_top_view_health_status_well), text(monitor, R.id.app_monitor_health_status_text));

        assertEquals(EscapeTrafficActivity.class.getName(), clickTile(monitor, R.id.app_monitor_grid_first_item));
        assertEquals(AutoStartupActivity.class.getName(), clickTile(monitor, R.id.app_monitor_grid_second_item));
        assertEquals(BatterySeniorityActivity.class.getName(), clickTile(monitor, R.id.app_monitor_grid_third_item));
        // notification access is off on a fresh device, so the fourth tile leads to the guide
        assertEquals(NotificationGuideActivity.class.getName(), clickTile(monitor, R.id.app_monitor_grid_forth_item));
    }

    @Test
    public void withNotificationAccessTheScreenSettlesAndCountsTheListenersApps() throws Exception {
        installApp("com.example.chatty", "Chatty", false, 0);
        installApp("com.example.quiet", "Quiet", false, 0);
        post("com.example.chatty", 1, "Anna", "See you at eight");
        post("com.example.quiet", 2, "Sale", "Half price");
        // Access is granted after the notifications are posted, so the listener reports apps that
        // already have posts.
        grantNotificationAccess();
        setUserAppCount(4);

        AppMonitorActivity monitor = startMonitor(); // its spinner waits for the listener's answer
        // Runs the services so the listener answers the monitor's request and its spinner can
        // finish.
        runServices();
        TextView interceptNum = monitor.findViewById(R.id.app_monitor_grid_forth_item).findViewById(R.id.app_monitor_grid_item_num);
        waitFor(() -> interceptNum.getVisibility() == View.VISIBLE);
        // Both apps that posted are counted.
        assertEquals("2", interceptNum.getText().toString());
        assertEquals(NotificationInterceptActivity.class.getName(), clickTile(monitor, R.id.app_monitor_grid_forth_item));
    }

    @Test
    public void backgroundTrafficListOpensDetailsAndItsWhiteListAddsAndRemoves() throws Exception {
        installApp("com.example.maps", "Maps", false, 0);
        // This row is dated three days back with 700,000 bytes. Together with today's sampled
        // traffic it gives the week total checked on the details page.
        addTraffic("com.example.maps", "Maps", 700000, -3);
        sampleBackgroundTraffic("com.example.maps", 100000, 200000, 300000); // 200,000 B in and 100,000 B out today
        addTraffic("com.example.hidden", "Hidden", 9000, 0);
        // A traffic value of 1 in AppTable marks Hidden as already on the traffic white list, so
        // its 9000-byte row is left out of the list.
        ContentValues white = new ContentValues();
        white.put("app_name", "Hidden");
        white.put("pkg", "com.example.hidden");
        white.put("traffic", 1);
        app.getContentResolver().insert(AppTable.CONTENT_URI, white);
        setUserAppCount(4);

        EscapeTrafficActivity traffic = (EscapeTrafficActivity) startFromTile(startMonitor(), R.id.app_monitor_grid_first_item);
        ListView list = traffic.findViewById(R.id.escape_traffic_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        TrafficInfo row = (TrafficInfo) list.getAdapter().getItem(1);
        assertEquals("com.example.maps", row.getPackageName());
        assertEquals("Maps", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.escape_traffic_list_item_name)).getText().toString());
        assertEquals("1", text(traffic, R.id.app_monitor_common_top_view_center_text));
        // 0.95 is consistent with the 1,000,000-byte total checked below, since 1,000,000 /
        // 1,048,576 ≈ 0.954.
        assertTrue(text(traffic, R.id.escape_traffic_total_back_traffic).contains("0.95"));

        // The row is clicked with its inflated view. The looper is then idled so the details
        // fragment transaction runs before it is looked up.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(traffic.getSupportFragmentManager().findFragmentByTag(TrafficDetailsFragment.TAG));
        ListView days = traffic.findViewById(R.id.escape_traffic_details_list_view);
        waitFor(() -> days.getAdapter() != null);
        // One day row is the three-days-back record and the other is today's sampled traffic.
        assertEquals(2, days.getAdapter().getCount());
        assertEquals("Maps", text(traffic, R.id.escape_traffic_details_name));
        // 1,000,000 is the 700,000 stored bytes plus the 300,000 sampled today.
        assertEquals(traffic.getString(R.string.escape_traffic_details_week_statistics_text, android.text.format.Formatter.formatShortFileSize(traffic, 1000000)),
                text(traffic, R.id.escape_traffic_details_week_statistics));

        // Adding Maps to the white list sends a MonitoringService intent with flag 1. The test
        // runs it itself, because nothing else would process it here.
        traffic.findViewById(R.id.escape_traffic_details_add_white).performClick();
        Intent write = nextServiceIntent();
        assertEquals(1, write.getIntExtra(MonitoringService.EXTRA_UPDATE_WHITE_LIST_FLAG, 0));
        runService(write);
        waitFor(() -> traffic.getSupportFragmentManager().findFragmentByTag(TrafficDetailsFragment.TAG) == null);
        assertEquals(traffic.getString(R.string.app_monitor_toast_add_white_success), ShadowToast.getTextOfLatestToast());
        // With Maps now white-listed and Hidden already white-listed, no app is left, so the empty
        // view appears.
        waitFor(() -> traffic.findViewById(R.id.escape_traffic_list_empty).getVisibility() == View.VISIBLE);

        traffic.findViewById(R.id.app_monitor_actionbar_custom_view_btn_white_list).performClick();
        FragmentActivity whiteList = startNext(traffic);
        assertEquals(EscapeTrafficWhiteListActivity.class, whiteList.getClass());
        // Page 1 holds the white-listed apps and page 0 the others. Both Hidden and Maps are on
        // page 1.
        ListView added = whiteListPage(whiteList, 1);
        ListView notAdded = whiteListPage(whiteList, 0);
        assertEquals(2, added.getAdapter().getCount());
        assertEquals(0, notAdded.getAdapter().getCount());

        // Maps is found by its index, because the order of the two white-listed packages is not
        // asserted.
        int maps = packages(added.getAdapter()).indexOf("com.example.maps");
        View mapsRow = added.getAdapter().getView(maps, null, added);
        TextView remove = mapsRow.findViewById(R.id.app_monitor_common_white_list_item_add);
        assertEquals(whiteList.getString(R.string.app_monitor_common_white_list_item_remove_text), remove.getText().toString());
        remove.performClick();
        // Removing Maps sends another service intent. Once it runs, Maps moves to the not-added
        // page and the added page drops to one entry.
        runService(nextServiceIntent());
        waitFor(() -> notAdded.getAdapter() != null && notAdded.getAdapter().getCount() == 1);
        assertEquals("com.example.maps", notAdded.getAdapter().getItem(0));
        waitFor(() -> added.getAdapter().getCount() == 1);
    }

    @Test
    public void autoStartListSortsExpandsAndAddsToItsWhiteList() {
        installApp("com.example.alarm", "Alarm", true, 0);
        // Backup gets two ordinary receivers and no boot receiver. Alarm gets the boot receiver,
        // so the two fall into different groups, each with a count of 1.
        installApp("com.example.backup", "Backup", false, 2);
        setUserAppCount(4);

        AutoStartupActivity autoStart = (AutoStartupActivity) startFromTile(startMonitor(), R.id.app_monitor_grid_second_item);
        ListView list = autoStart.findViewById(R.id.auto_start_details_list_view);
        // Three items are expected for the two seeded apps, with the first app at position 1 in
        // each order.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View boot = autoStart.findViewById(R.id.auto_startup_left_boot_view);
        View back = autoStart.findViewById(R.id.auto_startup_right_back_view);
        assertEquals("1", ((TextView) boot.findViewById(R.id.app_monitor_common_top_view_center_text)).getText().toString());
        assertEquals("1", ((TextView) back.findViewById(R.id.app_monitor_common_top_view_center_text)).getText().toString());

        // Tapping a group header brings that group's app to position 1: Alarm for boot, Backup for
        // background.
        boot.performClick();
        assertEquals("com.example.alarm", ((AppListItem) list.getAdapter().getItem(1)).getPackageName());
        back.performClick();
        assertEquals("com.example.backup", ((AppListItem) list.getAdapter().getItem(1)).getPackageName());

        // Clicking row 1 expands its bottom view, while row 2 stays collapsed. getView reflects
        // the expanded state.
        list.performItemClick(null, 1, 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.auto_startup_list_item_bottom_view).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.auto_startup_list_item_bottom_view).getVisibility());

        // The uninstall button opens the app's details settings page for Backup.
        row.findViewById(R.id.auto_startup_list_item_uninstalll).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.backup", details.getDataString());
        // Idling for a second lets the delayed toast appear. It uses the custom layout with its
        // own text view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(ShadowToast.getLatestToast().getView().findViewById(R.id.app_monitor_toast_layout_text));

        // Adding Backup to the white list removes it from the list at once, leaving Alarm at
        // position 1 and the background count at 0.
        row.findViewById(R.id.auto_startup_add_white).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("com.example.alarm", ((AppListItem) list.getAdapter().getItem(1)).getPackageName());
        assertEquals("0", ((TextView) back.findViewById(R.id.app_monitor_common_top_view_center_text)).getText().toString());
        Intent write = nextServiceIntent();
        // The auto-start white list uses flag 2, while the traffic white list uses flag 1.
        assertEquals(2, write.getIntExtra(MonitoringService.EXTRA_UPDATE_WHITE_LIST_FLAG, 0));
        runService(write);

        autoStart.findViewById(R.id.app_monitor_actionbar_custom_view_btn_white_list).performClick();
        FragmentActivity whiteList = startNext(autoStart);
        assertEquals(AutoStartWhiteListActivity.class, whiteList.getClass());
        // After the write, the added page lists only Backup and the not-added page only Alarm.
        assertEquals(java.util.Arrays.asList("com.example.backup"), packages(whiteListPage(whiteList, 1).getAdapter()));
        assertEquals(java.util.Arrays.asList("com.example.alarm"), packages(whiteListPage(whiteList, 0).getAdapter()));
    }

    @Test
    public void autoStartSortHeadersCanBeTappedWhileTheListLoads() {
        installApp("com.example.alarm", "Alarm", true, 0);
        AppMonitorActivity monitor = startMonitor();
        monitor.findViewById(R.id.app_monitor_grid_second_item).performClick();
        // Only create, start and resume are run, so the header taps happen before the auto-start
        // load has delivered its results.
        ActivityController<AutoStartupActivity> controller = Robolectric.buildActivity(AutoStartupActivity.class,
                shadowOf(monitor).getNextStartedActivity()).create().start().resume(); // the load has not come back yet
        // Recorded so the screen is still destroyed after the test, even though it bypasses
        // start().
        started.add(controller);
        controller.get().findViewById(R.id.auto_startup_right_back_view).performClick();
        controller.get().findViewById(R.id.auto_startup_left_boot_view).performClick();
        ListView list = controller.get().findViewById(R.id.auto_start_details_list_view);
        // The list must still fill in after the early taps, so they must not leave the load
        // broken.
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    /**
     * Resolves the monitor's implicit action first, checking that the manifest maps it to
     * AppMonitorActivity. The activity is then started with that same intent.
     */
    private AppMonitorActivity startMonitor() {
        Intent intent = new Intent("com.ixdano.activity.ACTION_APP_MONITOR");
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(AppMonitorActivity.class.getName(), target.activityInfo.name);
        return start(AppMonitorActivity.class, intent);
    }

    /**
     * Fully sets up the activity and records its controller for teardown in destroyScreens.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Returns the class name from the intent the click started, without creating that activity.
     */
    private String clickTile(Activity monitor, int tile) {
        monitor.findViewById(tile).performClick();
        return shadowOf(monitor).getNextStartedActivity().getComponent().getClassName();
    }

    private FragmentActivity startFromTile(Activity monitor, int tile) {
        monitor.findViewById(tile).performClick();
        return startNext(monitor);
    }

    @SuppressWarnings("unchecked")
    private FragmentActivity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return start((Class<FragmentActivity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The fragment pager tags its pages "android:switcher:" plus the pager id and the position.
     * The helper waits until the page's fragment, its view and its list adapter all exist, then
     * returns that list.
     */
    private ListView whiteListPage(FragmentActivity whiteList, int page) {
        waitFor(() -> {
            Fragment f = whiteList.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.app_monitor_common_view_pager_white_list + ":" + page);
            return f != null && f.getView() != null
                    && ((ListView) f.getView().findViewById(R.id.app_monitor_white_list_list_view)).getAdapter() != null;
        });
        return whiteList.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.app_monitor_common_view_pager_white_list + ":" + page)
                .getView().findViewById(R.id.app_monitor_white_list_list_view);
    }

    /**
     * White-list adapters hold package names as plain String items.
     */
    private static List<String> packages(ListAdapter adapter) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            result.add((String) adapter.getItem(i));
        }
        return result;
    }

    /**
     * Takes started-service intents from the queue until one targets MonitoringService. Intents
     * for other components are used up along the way. The test fails if the queue runs dry.
     */
    private Intent nextServiceIntent() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && MonitoringService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        fail("MonitoringService was not started");
        return null;
    }

    /**
     * Creates the service and calls its onHandleIntent by reflection on the test thread. The write
     * therefore finishes before the next line runs, with no worker thread or start command
     * involved.
     */
    private void runService(Intent intent) {
        MonitoringService service = Robolectric.buildService(MonitoringService.class, intent).create().get();
        try {
            Method handle = MonitoringService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, intent);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Installs a labelled package with otherReceivers plain receivers; 0 gives an empty array.
     * When boot is true, an extra BootReceiver is added to the package manager with a
     * BOOT_COMPLETED filter, apart from info.receivers.
     */
    private void installApp(String pkg, String label, boolean boot, int otherReceivers) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.receivers = new ActivityInfo[otherReceivers];
        for (int i = 0; i < otherReceivers; i++) {
            info.receivers[i] = receiver(info, "Receiver" + i);
        }
        shadowOf(app.getPackageManager()).installPackage(info);
        if (boot) {
            shadowOf(app.getPackageManager()).addOrUpdateReceiver(receiver(info, "BootReceiver"));
            shadowOf(app.getPackageManager()).addIntentFilterForReceiver(new ComponentName(pkg, pkg + ".BootReceiver"),
                    new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
        }
    }

    /**
     * Names the receiver as the package plus a dot plus name, and shares the package's
     * ApplicationInfo.
     */
    private static ActivityInfo receiver(PackageInfo info, String name) {
        ActivityInfo receiver = new ActivityInfo();
        receiver.packageName = info.packageName;
        receiver.name = info.packageName + "." + name;
        receiver.applicationInfo = info.applicationInfo;
        return receiver;
    }

    /**
     * Inserts one traffic row with uid 10100 and backgroundBytes as b_mrx. The date is dayOffset
     * days from today as local yyyy-MM-dd; for example -3 gives three days ago.
     */
    private void addTraffic(String pkg, String name, long backgroundBytes, int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, dayOffset);
        ContentValues row = new ContentValues();
        row.put("app_name", name);
        row.put("pkg", pkg);
        row.put("uid", 10100);
        row.put("b_mrx", backgroundBytes);
        row.put("date", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        app.getContentResolver().insert(AppTrafficProvider.CONTENT_URI, row);
    }

    /** Samples the counters through MonitoringService, as its senders do, while the app runs in the background on mobile data. */
    private void sampleBackgroundTraffic(String pkg, long... counters) throws Exception {
        // Switches to mobile data and reports the app's only running process as background
        // importance. Each counter then becomes the shadow rx reading, an update for today is
        // requested, and the services are run, so successive readings are sampled one after
        // another.
        MonitoringServiceTest.connect(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        RunningAppProcessInfo process = new RunningAppProcessInfo(pkg, 1, null);
        process.importance = RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
        for (long counter : counters) {
            MonitoringServiceTest.ShadowUidTraffic.rx = counter;
            MonitoringService.requestTrafficUpdate(app, false, false, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            runServices();
        }
    }

    private void setUserAppCount(int count) {
        // commit() writes synchronously, so a screen started right after reads the new count.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("sp_key_all_user_app_count", count).commit();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks the condition before idling, so a condition that already holds returns at once. Each
     * round idles the main looper and sleeps 5 ms to give background threads time. It fails after
     * 30,000 ms of wall-clock time.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
