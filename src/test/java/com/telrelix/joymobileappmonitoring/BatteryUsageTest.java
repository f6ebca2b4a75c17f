/*
 * Tests the battery usage screens. One unit check shows that AppUsage sorts higher scores first.
 * An end-to-end flow gives HUNGRY two hours of foreground use, moves the clock six hours forward
 * and broadcasts a 40% battery level. It then checks the per-app list and the remaining-time text,
 * switches to the system drain list through the menu, and checks the screen drain's score and
 * percent. Finally it opens the detail screens for the screen drain and for HUNGRY and checks the
 * settings and package intents their buttons send. After returning to the app list, exactly one
 * battery receiver must be registered.
 */
package com.telrelix.joymobileappmonitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrelix.joymobileappmonitoring.activity.BatterySeniorityActivity;
import com.telrelix.joymobileappmonitoring.activity.BatterySeniorityDetailsActivity;
import com.telrelix.joymobileappmonitoring.stats.AppUsage;
import com.telrelix.joymobileappmonitoring.stats.DrainType;
import com.telrelix.joymobileappmonitoring.traffic.BatteryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Battery usage: apps with the remaining time, system drains, details with adjust light and close app. */
@RunWith(RobolectricTestRunner.class)
public class BatteryUsageTest extends MonitorTestSupport {
    private static final String HUNGRY = "com.example.hungry";
    /**
     * One hour in milliseconds, 3,600,000, used for the seeded foreground time and the expected
     * screen score.
     */
    private static final long HOUR = 3600 * 1000L;

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Starts the details activity from the captured intent and waits until its content layout is
     * visible. It returns the decor view so callers can search the whole window.
     */
    private View details(Intent intent) throws Exception {
        final View root = Robolectric.buildActivity(BatterySeniorityDetailsActivity.class, intent).setup().get().getWindow().getDecorView();
        settle(() -> root.findViewById(IdRes.battery_seniority_details_content_layout).getVisibility() == View.VISIBLE);
        return root;
    }

    /**
     * Counts receivers for ACTION_BATTERY_CHANGED whose class simple name is
     * BatteryChangedReceiver, so receivers of other classes are ignored. The count is used to
     * check that showing the app list again does not add a second one.
     */
    private int batteryReceivers() {
        int n = 0;
        for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED))) {
            n += r.getClass().getSimpleName().equals("BatteryChangedReceiver") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void usageEntriesSortByFractionalScores() {
        List<AppUsage> shares = new ArrayList<AppUsage>();
        shares.add(new AppUsage(app, DrainType.WIFI, null, new double[]{0.25}));
        shares.add(new AppUsage(app, DrainType.SCREEN, null, new double[]{0.75}));
        // With scores 0.25 and 0.75, SCREEN coming first shows that natural order is by descending
        // score.
        Collections.sort(shares);
        assertEquals(DrainType.SCREEN, shares.get(0).getType());
    }

    @Test
    public void appsSystemDrainsDetailsAdjustLightAndCloseApp() throws Exception {
        install(HUNGRY);
        // 2 × HOUR = 7,200,000 ms of foreground time, over a window that covers any query range.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName(HUNGRY).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE)
                        .setTotalTimeInForeground(2 * HOUR).build());
        ShadowSystemClock.advanceBy(Duration.ofHours(6));
        // The broadcast is sticky, so a receiver registered later when the screen starts still
        // gets level 40 of scale 100.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40).putExtra("scale", 100));

        BatterySeniorityActivity activity = Robolectric.buildActivity(BatterySeniorityActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        final ListView apps = (ListView) activity.findViewById(IdRes.battery_seniority_user_details_list_view);
        // Two rows are expected, with HUNGRY at position 1.
        settle(() -> apps.getCount() == 2);
        assertEquals(HUNGRY, ((AppUsage) apps.getItemAtPosition(1)).getPackageName());
        // The expected hours come from the same BatteryUtils helpers with level 40, so the test
        // follows their rounding and formatting instead of hard-coding a number.
        String hours = BatteryUtils.formatDecimal(BatteryUtils.estimatePercent(app, 40, 1000));
        assertTrue(text(activity.getWindow().getDecorView(), IdRes.battery_seniority_user_total_use_time).contains(hours));
        assertEquals(hours + " hours", text(apps.getAdapter().getView(1, null, apps), IdRes.battery_seniority_list_item_percent));

        // Opens the system drain fragment from the menu. The pending transaction is run so its
        // list exists.
        shadowOf(activity).clickMenuItem(IdRes.battery_seniority_system_menu_id);
        fm.executePendingTransactions();
        final ListView drains = (ListView) activity.findViewById(IdRes.battery_seniority_system_details_list_view);
        settle(() -> drains.getAdapter() != null && drains.getCount() >= 3);
        // screen stays -1 unless a SCREEN row is found. total sums every drain's score, which is
        // the denominator of each percent.
        int screen = -1;
        double total = 0;
        for (int i = 0; i < drains.getCount(); i++) {
            AppUsage drain = (AppUsage) drains.getItemAtPosition(i);
            total += drain.getScore();
            screen = drain.getType() == DrainType.SCREEN ? i : screen;
        }
        AppUsage shown = (AppUsage) drains.getItemAtPosition(screen);
        assertEquals("Screen", shown.getLabel());
        assertEquals(2 * HOUR, shown.getScore(), 0);
        // The percent is the score over the sum, times 100. For example, with a total of
        // 14,400,000, the screen's 7,200,000 gives 50.
        assertEquals(2 * HOUR * 100 / total, shown.getPercent(), 0.001);

        drains.performItemClick(null, screen, screen);
        View screenDetails = details(nextActivity());
        assertEquals(View.VISIBLE, screenDetails.findViewById(IdRes.battery_seniority_details_running_usage).getVisibility());
        screenDetails.findViewById(IdRes.battery_seniority_details_to_setting).performClick();
        // For the screen drain, the details button opens the display settings.
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, nextActivity().getAction());

        // Popping back re-shows the app list, which must not register a second battery receiver.
        fm.popBackStackImmediate();
        assertEquals(1, batteryReceivers());
        final ListView again = (ListView) activity.findViewById(IdRes.battery_seniority_user_details_list_view);
        settle(() -> again.getCount() == 2);
        again.performItemClick(null, 1, 1);
        View appDetails = details(nextActivity());
        assertEquals(View.VISIBLE, appDetails.findViewById(IdRes.battery_seniority_details_save_time_tip).getVisibility());
        // For an app, the same button carries the uninstall text and starts an intent whose data
        // is the package URI.
        assertEquals(app.getString(StringResourceIds.app_monitor_uninstall_text), text(appDetails, IdRes.battery_seniority_details_to_setting));
        appDetails.findViewById(IdRes.battery_seniority_details_to_setting).performClick();
        assertEquals("package:" + HUNGRY, nextActivity().getDataString());
    }
}
