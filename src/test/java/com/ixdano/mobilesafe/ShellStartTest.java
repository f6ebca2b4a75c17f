/*
 * Robolectric tests walk the app's start-up chain. It runs from the Application's onCreate,
 * through the launcher activity that routes on a first-launch flag, to the two-page guide that
 * needs the terms box checked before it leaves, and then the splash screen's timed hand-off to
 * main. Each test builds activities through Robolectric controllers and advances the paused main
 * looper by hand, so posted work and delayed messages run only when a test asks. The first-launch
 * flag in AppSettings is the state the screens share: the guide clears it, and the routing test
 * clears it itself to reach the splash branch.
 */
package com.ixdano.mobilesafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import com.ixdano.mobilesafe.ui.activity.GuideActivity;
import com.ixdano.mobilesafe.ui.activity.InitActivity;
import com.ixdano.mobilesafe.ui.activity.MainActivity;
import com.ixdano.mobilesafe.ui.activity.SplashActivity;
import com.ixdano.phoneguard.R;
import com.ixdano.prefs.AppSettings;
import com.ixdano.prefs.ScorePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

/** Process start and launcher routing, guide with terms agreement, splash to main. */
@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {

    @Test
    public void processStartResetsMarkedScoresAndKeepsTheAppContext() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The static appContext must already hold the instance the runner created, before any
        // second onCreate call.
        assertSame(app, MyApplication.appContext);
        // Both a score and the real-score flag are set so the restart has something to reset; only
        // the flag is checked afterwards.
        ScorePrefs.setMarkedScore(app, 77);
        ScorePrefs.setHasMarkedRealScore(app, true);
        // Calling onCreate again on the same instance stands in for a fresh process start.
        app.onCreate();
        assertFalse(ScorePrefs.hasMarkedRealScore(app));
    }

    @Test
    public void launcherRoutesFirstLaunchToGuideAndLaterLaunchesToSplash() {
        // setup() runs create, start and resume; with untouched settings the launcher must send
        // the user to the guide and finish itself.
        InitActivity first = Robolectric.buildActivity(InitActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Clearing the flag is the only change between the two launches, so it alone must switch
        // the route to the splash screen.
        AppSettings.setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        InitActivity later = Robolectric.buildActivity(InitActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void guideLeavesOnlyAfterTheTermsAreAgreedOnTheLastPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.phone_guard_guide_page);
        View agreement = guide.findViewById(R.id.phone_guard_agreement_container);
        // The guide has exactly two pages, and the agreement block stays hidden while the first
        // page shows.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, agreement.getVisibility());
        // Idling runs the pending layout pass so the heights below are real measured values.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> guideText = new ArrayList<View>();
        // Collects every view showing the app-monitor guide string; the first match is the one
        // checked.
        guide.getWindow().getDecorView().findViewsWithText(guideText, guide.getString(R.string.phone_guard_guide_app_monitor_text), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(pager.getHeight() > 0);
        // The text must have a height and end within the pager, so the guide page is not cut off
        // at the bottom.
        assertTrue(guideText.get(0).getHeight() > 0 && guideText.get(0).getBottom() <= pager.getHeight());

        // Moving to the last page is what reveals the agreement; the idle lets the page-change
        // callback run.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, agreement.getVisibility());

        View logo = guide.findViewById(R.id.phone_guard_fragment_guide_speedup_logo);
        // Tapping the logo before the box is checked must start nothing and keep the guide open.
        logo.performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(guide.isFinishing());

        ((CheckBox) guide.findViewById(R.id.phone_guard_check_agreement)).setChecked(true);
        // With the box checked, the same tap clears first-launch, starts the splash screen and
        // finishes the guide.
        logo.performClick();
        assertFalse(AppSettings.isFirstLaunch(guide));
        assertEquals(SplashActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void splashOpensMainAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A back press during the splash neither finishes it nor cancels the timed hand-off
        // checked below.
        splash.onBackPressed();
        // 2900 ms is just under the three-second delay, so nothing may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Another 200 ms brings the total to 3100 ms, past the delay, so main must now be started
        // and the splash finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftOrTurnedOpensMainOnceAndOnlyWhileShown() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Pausing and stopping before the delay ends must keep the splash from opening main while
        // it is not on screen.
        splash.pause().stop();
        // Starts are read from the application shadow, because any activity instance's start lands
        // there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // recreate() replaces the instance as a rotation would, so the old and the new splash
        // could each schedule a start.
        splash.restart().resume().recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A second read coming back empty proves main was started once, not once per instance.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
