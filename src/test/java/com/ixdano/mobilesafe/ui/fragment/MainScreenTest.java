/*
 * Drives the main activity under Robolectric and checks its fragment: the counters, and the score
 * that arrives over a local broadcast and sets the digits and background. It also covers one-key
 * optimize through the cleaner and benchmark services, tiles and the score tip starting
 * activities, the launch-count rating dialog, the benchmark service's stored scores, and the dot
 * progress animation. Every test starts from 1000 of 4000 bytes of memory free, set before the
 * activity is built. Helpers open the screen or send a local broadcast, then advance the main
 * looper so that posted and delayed work lands before the assertions. Robolectric only records
 * started services, so runStartedServices drains that record and runs each intent by hand.
 */
package com.ixdano.mobilesafe.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdano.garbagecleaner.service.GarbageCleanService;
import com.ixdano.garbagecleaner.service.GarbageDevice;
import com.ixdano.mobilesafe.service.BenchmarkService;
import com.ixdano.mobilesafe.ui.activity.MainActivity;
import com.ixdano.mobilesafe.ui.widget.DotProgressBar;
import com.ixdano.phoneguard.R;
import com.ixdano.prefs.AppSettings;
import com.ixdano.prefs.ScorePrefs;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Main screen, one-key optimize, module tiles and score tip, rating prompt, benchmark service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GarbageDevice.ProcessShadow.class, GarbageDevice.FreeStorageShadow.class})
public class MainScreenTest {
    // Local broadcast action that carries the score: the fragment listens for it, and the
    // benchmark test registers its own receiver on it.
    static final String SCORE = "com.ixdano.receivers.ACTION_PUBLISH_DEVICE_BENCHMARK_SCORE";
    // Component class written into the secure setting, so the app's notification-access check sees
    // access as granted.
    static final String LISTENER = "com.telrelix.joymobileappmonitoring.service.SimpleNotificationListenerService";
    final Application app = RuntimeEnvironment.getApplication();
    // The default preferences file, which the tests seed and read by key to set up and check the
    // rating and tip state.
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    // Kept so a test can pause and resume the same activity; each open() replaces it with a new
    // one.
    ActivityController<MainActivity> screen;

    @Before
    public void memory() {
        // Runs before every test, so 3000 of 4000 bytes are in use: this gives the 75% shown on
        // the screen and the 1000/4000 memory term of the real benchmark.
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        mem.totalMem = 4000;
        mem.availMem = 1000;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(mem);
    }

    private MainFragment open() {
        // setup() takes the activity through create, start and resume, which registers the
        // fragment's receivers and starts its resume-time work.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The fragment is looked up by its container id, so the cast fails if anything else
        // occupies that container.
        return (MainFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.phone_guard_fragment_main);
    }

    private static void settle() {
        // Advances the paused main looper by 1500 ms of fake time, running every task posted
        // within that window, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private void send(Intent intent) {
        // Local broadcasts are delivered through a main-thread handler, not inside sendBroadcast,
        // so the settle that follows is what lets receivers run before the assertions.
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        settle();
    }

    private void publishScore(int grade) {
        send(new Intent(SCORE).putExtra("extra_mobile_grade", grade));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static int image(View v) {
        // Compares drawables by the resource id they were created from, not by instance, so a
        // freshly inflated drawable still matches.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** The activity class the next started activity resolves to through the manifest. */
    private String startedActivity() {
        Intent started = shadowOf(app).getNextStartedActivity();
        // Resolving through the package manager turns an action-only intent into the manifest's
        // activity class, so the check holds whether the screen starts its activities explicitly
        // or by action.
        return app.getPackageManager().resolveActivity(started, 0).activityInfo.name;
    }

    private void enableNotificationListener() {
        // The setting holds package/class component names, and this entry names the app's own
        // listener.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + LISTENER);
    }

    /**
     * Runs the services the screen started, each by what its intent resolves to in the manifest:
     * GarbageCleanService on the cleaner's worker, BenchmarkService through onStartCommand.
     */
    private void runStartedServices(GarbageCleanService cleaner) throws Exception {
        // Intents wait in this queue across rounds, because running one service can start more;
        // for example, the scan run on resume asks for the benchmark.
        Deque<Intent> started = new ArrayDeque<>();
        while (true) {
            Intent next;
            // Every intent recorded since the last round is moved into the queue before one is
            // handled, so none started meanwhile is lost.
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                started.add(next);
            }
            if (started.isEmpty()) {
                return;
            }
            Intent intent = started.poll();
            ResolveInfo to = app.getPackageManager().resolveService(intent, 0);
            // An intent that resolves to nothing becomes the empty name, matches neither branch
            // and is dropped, so the loop still ends.
            String name = to == null ? "" : to.serviceInfo.name;
            if (name.equals(GarbageCleanService.class.getName())) {
                // The intent is restarted with an explicit class before
                // GarbageDevice.runStartedIntents is called with the cleaner the test built, which
                // is where the cleaner's work runs.
                app.startService(new Intent(intent).setClassName(app, name));
                GarbageDevice.runStartedIntents(cleaner, 1);
            } else if (name.equals(BenchmarkService.class.getName())) {
                // Each benchmark intent gets a fresh service instance; the settle then lets the
                // score broadcast it sends reach the fragment.
                Robolectric.buildService(BenchmarkService.class, intent).create().startCommand(0, 1);
                settle();
            }
        }
    }

    @Test
    public void mainScreenShowsCountersAndThePublishedScoreOnItsHealthBackground() {
        MainFragment main = open();
        // 75% is (4000 - 1000) / 4000 in use, and the garbage size reads zero because no scan has
        // run yet.
        assertEquals("75%", text(main.ramPercentView));
        assertEquals(Formatter.formatFileSize(app, 0), text(main.garbageSizeView));
        assertEquals(View.GONE, main.scoreTip.getVisibility());
        assertEquals(View.GONE, main.stateContainer.getVisibility());
        View dot = main.getView().findViewById(R.id.phone_guard_alert_dot_app_monitor);
        // The app-monitor alert dot shows while the monitor has never been launched.
        assertEquals(View.VISIBLE, dot.getVisibility());
        View background = main.backgroundView.getChildAt(0);
        assertEquals(R.drawable.main_bg_blue, image(background));

        // 57 has no hundreds digit, so the first digit view is hidden and the other two show 5 and
        // 7; the background switches from blue to red and back to blue at 80.
        publishScore(57);
        assertEquals(View.GONE, main.scoreView.findViewById(R.id.phone_guard_score_view_number1).getVisibility());
        assertEquals(R.drawable.phone_guard_number_5, image(main.scoreView.findViewById(R.id.phone_guard_score_view_number2)));
        assertEquals(R.drawable.phone_guard_number_7, image(main.scoreView.findViewById(R.id.phone_guard_score_view_number3)));
        assertEquals(R.drawable.main_bg_red, image(background));
        publishScore(80);
        assertEquals(80, main.scoreView.getScore());
        assertEquals(R.drawable.main_bg_blue, image(background));

        // A scan-started broadcast, here with garbage type 3, brings up the state line with the
        // scanning text.
        send(new Intent("com.ixdano.receivers.ACTION_GARBAGE_SCAN_STARTED")
                .putExtra("com.ixdano.mobilesafe.EXTRA_GARBAGE_TYPE", 3));
        assertEquals(View.VISIBLE, main.stateContainer.getVisibility());
        assertEquals(app.getString(R.string.phone_guard_state_scanning_garbage), text(main.stateTextView));

        AppSettings.setAppMonitorLaunched(app, true);
        // The launched flag is read on resume, so pausing and resuming is what hides the dot.
        screen.pause().resume();
        settle();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void oneKeyOptimizeScansAndCleansThroughTheCleanerService() throws Exception {
        // The fake device is seeded before the screen opens, so the scan started on resume finds
        // garbage.
        GarbageDevice.setUp();
        MainFragment main = open();
        // The cleaner is built by the test so that runStartedServices can route the screen's clean
        // and scan requests to it.
        GarbageCleanService cleaner = Robolectric.buildService(GarbageCleanService.class).create().get();

        runStartedServices(cleaner); // the scan on resume, then the benchmark it asks for
        assertEquals(app.getString(R.string.phone_guard_prompt_one_key_clean_optimize),
                text(main.oneKeyOptimizeView.findViewById(R.id.phone_guard_one_key_optimize_title)));
        assertTrue(main.oneKeyOptimizeView.isClickable());
        // the game's 3000 bytes of app cache and WeChat's 5000 bytes on the sd card
        assertEquals(Formatter.formatShortFileSize(app, 8000), text(main.garbageSizeView));
        assertEquals(View.GONE, main.stateContainer.getVisibility());

        // The click starts a clean; the next run of services cleans, and then benchmarks with the
        // score given after a clean.
        main.oneKeyOptimizeView.performClick();
        runStartedServices(cleaner);
        assertEquals(app.getString(R.string.phone_guard_prompt_one_key_clean_speedup_state_good),
                text(main.oneKeyOptimizeView.findViewById(R.id.phone_guard_one_key_optimize_title)));
        // After a clean the button shows the good state and stops taking clicks.
        assertFalse(main.oneKeyOptimizeView.isClickable());
        assertEquals(Formatter.formatFileSize(app, 0), text(main.garbageSizeView));
        assertEquals(90, main.scoreView.getScore()); // the fake score after a clean
        assertEquals(View.VISIBLE, main.scoreTip.getVisibility());
    }

    @Test
    public void tilesAndScoreTipOpenTheirScreensByAction() {
        MainFragment main = open();
        // Each tile is checked by the activity its intent resolves to, not by the intent's form.
        main.getView().findViewById(R.id.phoneguard_module_phone_speedup).performClick();
        assertEquals(com.ixdano.garbagecleaner.ui.activity.MainActivity.class.getName(), startedActivity());
        main.getView().findViewById(R.id.phoneguard_module_app_monitor).performClick();
        assertEquals(com.telrelix.joymobileappmonitoring.activity.AppMonitorActivity.class.getName(), startedActivity());

        TextView tipText = main.scoreTip.findViewById(R.id.phone_guard_score_tip_text);
        // With RAM marked cleaned and the app monitor never launched, the tip published with score
        // 90 points to the app monitor.
        prefs.edit().putBoolean("pref_key_has_cleanned_ram", true).commit();
        publishScore(90);
        assertEquals(View.VISIBLE, main.scoreTip.getVisibility());
        assertEquals(app.getString(R.string.phone_guard_score_tip_danger_app_monitor), text(tipText));
        main.scoreTip.performClick();
        assertEquals(com.telrelix.joymobileappmonitoring.activity.AppMonitorActivity.class.getName(), startedActivity());

        // Once the monitor has been launched, the next tip is notification interception, which
        // opens the blank notification activity.
        AppSettings.setAppMonitorLaunched(app, true);
        publishScore(95);
        assertEquals(app.getString(R.string.phone_guard_score_tip_danger_enable_notification_intercept), text(tipText));
        main.scoreTip.performClick();
        assertEquals(com.telrelix.joymobileappmonitoring.activity.NotificationBlankActivity.class.getName(), startedActivity());

        enableNotificationListener();
        // With notification access granted as well, even a score of 100 leaves no tip to show.
        publishScore(100);
        assertEquals(View.GONE, main.scoreTip.getVisibility());
    }

    @Test
    public void ratingPromptOnEveryThirdStartWhileOnlineAndNotRated() {
        // Network-state permission lets the online check read connectivity, which Robolectric
        // reports as connected by default.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET);
        open();
        open();
        // Each open() counts one launch; after two there is no dialog, and the third launch shows
        // it.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        open();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rating.isShowing());
        // Accepting stores the rated flag and starts a view intent for the store page of this
        // package.
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(prefs.getBoolean("pref_key_is_give_good_rating", false));
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());

        // Clears the recorded dialog so the null checks below see only dialogs created after this
        // point.
        ShadowAlertDialog.reset();
        // Seeds the count at 5 so the next open is the sixth, the next multiple of three.
        prefs.edit().putInt("pref_key_guard_main_launch_times", 5).commit();
        open(); // 6th, already rated
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        prefs.edit().putBoolean("pref_key_is_give_good_rating", false).commit();
        // Without an active network the app counts as offline, so the ninth launch shows no dialog
        // even though the rated flag was cleared.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        open(); open(); open(); // 9th, offline
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The launch count still rises on every open, rated or offline.
        assertEquals(9, prefs.getInt("pref_key_guard_main_launch_times", 0));
    }

    private void benchmark(boolean fake) {
        Intent test = new Intent("com.ixdano.mobilesafe.service.ACTION_BENCHMARK_TEST")
                .putExtra("extra_mark_fake_score", fake);
        // A fresh service handles each benchmark run; an idle without a time advance delivers the
        // score broadcast it posted.
        Robolectric.buildService(BenchmarkService.class, test).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void benchmarkServiceStoresAndPublishesFakeThenRealScores() {
        final List<Integer> published = new ArrayList<>();
        // Collects every published score in order, so the final check covers all three runs.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                published.add(intent.getIntExtra("extra_mobile_grade", -1));
            }
        }, new IntentFilter(SCORE));
        // A launched app monitor adds its bonus to every run below.
        AppSettings.setAppMonitorLaunched(app, true);

        benchmark(true); // 90 + 5 for the app monitor
        assertEquals(95, ScorePrefs.getMarkedScore(app));
        assertTrue(ScorePrefs.hasMarkedFakeScore(app));
        assertFalse(ScorePrefs.hasMarkedRealScore(app));

        enableNotificationListener();
        benchmark(false); // stored 95, +5 for notification access
        assertEquals(100, ScorePrefs.getMarkedScore(app));
        assertTrue(ScorePrefs.hasMarkedRealScore(app));
        assertFalse(ScorePrefs.hasMarkedFakeScore(app));

        // Clearing the stored scores makes the last run compute a score from memory and garbage
        // instead of building on the stored 100.
        ScorePrefs.clearMarkedScores(app);
        benchmark(false); // memory (1000/4000 + 0.2) * 60 = 27, no garbage 30, both bonuses 10
        // One broadcast per run: the fake 95, the real 100 on top of it, then the freshly computed
        // 67.
        assertEquals(Arrays.asList(95, 100, 67), published);
        assertEquals(67, ScorePrefs.getMarkedScore(app));
    }

    @Test
    public void dotProgressBarAnimatesOnlyWhileVisible() {
        // The bar is built outside any screen; only its children's visibility is checked.
        DotProgressBar dots = new DotProgressBar(app);
        dots.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        // Right after it becomes visible, and with no time advanced, the second dot shows and the
        // third does not yet.
        assertEquals(View.VISIBLE, dots.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, dots.getChildAt(2).getVisibility());

        dots.setVisibility(View.INVISIBLE);
        // After the bar is hidden, 1200 ms of fake time pass before the third dot's state is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(View.VISIBLE, dots.getChildAt(2).getVisibility());
    }
}
