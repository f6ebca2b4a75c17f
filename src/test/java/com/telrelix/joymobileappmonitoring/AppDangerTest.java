/*
 * Robolectric tests for the app danger screen and the ad features screen. They seed one package,
 * RISKY, with permissions, receivers, foreground usage and an older background traffic row, then
 * open the danger screen with that package in the intent. Each list row is clicked by its map key,
 * and the test checks which activity is started or which fragment is added. dangerList builds a
 * new screen for each phase, so fragments left by earlier clicks do not interfere. The second test
 * gives RISKY ad-related activity and service classes beside a plain package, and checks that only
 * RISKY is listed, with a count of two.
 */
package com.telrelix.joymobileappmonitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrelix.joymobileappmonitoring.activity.AdFeaturesActivity;
import com.telrelix.joymobileappmonitoring.activity.AppDangerActivity;
import com.telrelix.joymobileappmonitoring.activity.BatterySeniorityActivity;
import com.telrelix.joymobileappmonitoring.activity.NotificationInterceptActivity;
import com.telrelix.joymobileappmonitoring.activity.ShowPermissionActivity;
import com.telrelix.joymobileappmonitoring.dao.AppConfigDao;
import com.telrelix.joymobileappmonitoring.dao.TrafficDao;
import com.telrelix.joymobileappmonitoring.entity.TrafficInfo;
import com.telrelix.joymobileappmonitoring.fragment.HighVersionNotificationDetailsFragment;
import com.telrelix.joymobileappmonitoring.fragment.TrafficDetailsFragment;
import com.telrelix.joymobileappmonitoring.provider.AppTrafficProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.Map;

/** App danger list and its details, ShowPermissionActivity; ad features. */
@RunWith(RobolectricTestRunner.class)
public class AppDangerTest extends MonitorTestSupport {
    /**
     * Every seeded record uses this package: components, usage stats, traffic rows and the intent
     * extra. This keeps them all pointing at the one app the screens are opened for.
     */
    private static final String RISKY = "com.example.risky";

    /**
     * Returns an ActivityInfo owned by RISKY. PackageInfo keeps both receivers and activities as
     * ActivityInfo arrays, so one builder serves both.
     */
    private ActivityInfo component(String name) {
        ActivityInfo info = new ActivityInfo();
        info.name = name;
        info.packageName = RISKY;
        return info;
    }

    private ListView dangerList() throws Exception {
        // Passes the package under the key the danger screen reads, plus a from-where value of 5.
        // With this value, the add-white click later in the test is asserted to start
        // NotificationInterceptActivity.
        Intent open = new Intent(app, AppDangerActivity.class).putExtra("extra_app_danger_pkg_name", RISKY)
                .putExtra("extra_app_danger_from_where", 5);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be looked up straight away.
        AppDangerActivity activity = Robolectric.buildActivity(AppDangerActivity.class, open).setup().get();
        final ListView list = (ListView) activity.findViewById(IdRes.app_danger_list_view);
        // The list has no rows to click until its adapter is set, so settle is given that
        // condition before the list is returned.
        settle(() -> list.getAdapter() != null);
        // The header check runs on every open, so each caller also checks that the screen shows
        // the app named in the intent.
        assertEquals("risky", ((TextView) activity.findViewById(IdRes.app_danger_notification_intercept_name)).getText().toString());
        return list;
    }

    /**
     * Rows are Maps, and a row matches when it holds the key "app_danger_list_map_key_" followed
     * by the suffix. Every matching position is clicked. If none match, nothing happens and the
     * caller's next assertion fails.
     */
    private void click(ListView list, String key) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((Map<?, ?>) list.getItemAtPosition(i)).containsKey("app_danger_list_map_key_" + key)) {
                // No row view is passed; position and id are both the index.
                list.performItemClick(null, i, i);
            }
        }
        ((android.support.v4.app.FragmentActivity) list.getContext()).getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void dangerListAndItsDetailsAndPermissions() throws Exception {
        // Three permissions are declared, but the permission screen is later asserted to list only
        // two rows, with read contacts first.
        PackageInfo pi = install(RISKY, "android.permission.READ_CONTACTS", "android.permission.CALL_PHONE", "android.permission.INTERNET");
        pi.receivers = new ActivityInfo[] {component("com.example.risky.Boot"), component("com.example.risky.Push")};
        // The package is installed again so that the receivers set on the PackageInfo above are
        // registered.
        shadowOf(app.getPackageManager()).installPackage(pi);
        store(RISKY, "sale");
        // The stats run from time 0 to Long.MAX_VALUE, so any query window includes them. 600000
        // ms is ten minutes in the foreground.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName(RISKY).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE)
                        .setTotalTimeInForeground(600000).build());
        TrafficInfo traffic = new TrafficInfo();
        traffic.setAppName("risky");
        traffic.setPackageName(RISKY);
        traffic.setBgMobileRx(5000);
        TrafficDao.insertRecord(app, traffic);
        // Moves the stored row's date back by 10 × 86,400,000 ms, formatted as a local yyyy-MM-dd
        // day. The update matches the row by its pkg column.
        ContentValues tenDaysAgo = new ContentValues();
        tenDaysAgo.put("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 10 * 86400000L)));
        app.getContentResolver().update(AppTrafficProvider.CONTENT_URI, tenDaysAgo, "pkg = ?", new String[] {RISKY});

        ListView list = dangerList();
        // The danger list shows five rows for this seeded package.
        assertEquals(5, list.getCount());
        click(list, "permission");
        Intent permissions = nextActivity();
        assertEquals(ShowPermissionActivity.class.getName(), permissions.getComponent().getClassName());
        assertEquals(RISKY, permissions.getStringExtra("extra_show_permission_app_package_name"));
        click(list, "electric");
        assertEquals(BatterySeniorityActivity.class.getName(), nextActivityClass());
        // The notification row adds a fragment to the danger activity itself instead of starting a
        // new activity.
        click(list, "notification");
        FragmentManager fm = ((AppDangerActivity) list.getContext()).getSupportFragmentManager();
        assertNotNull(fm.findFragmentByTag(HighVersionNotificationDetailsFragment.TAG));

        // A new screen is opened, so the traffic row is clicked on an activity that has no detail
        // fragment added yet.
        ListView again = dangerList();
        final AppDangerActivity traffic7Days = (AppDangerActivity) again.getContext();
        click(again, "traffic");
        assertNotNull(traffic7Days.getSupportFragmentManager().findFragmentByTag(TrafficDetailsFragment.TAG));
        // The day statistics text is filled after the fragment is attached, so the test waits
        // until it is non-empty before checking the name.
        settle(() -> ((TextView) traffic7Days.findViewById(IdRes.escape_traffic_details_day_statistics)).length() > 0);
        assertEquals("risky", ((TextView) traffic7Days.findViewById(IdRes.escape_traffic_details_name)).getText().toString());

        ((AppDangerActivity) dangerList().getContext()).findViewById(IdRes.app_danger_notification_intercept_add_white).performClick();
        assertEquals(NotificationInterceptActivity.class.getName(), nextActivityClass()); // back to where the page was opened
        // Runs the queued service work, so the white-list write triggered by the click lands
        // before the config table is queried.
        runServices();
        assertTrue(AppConfigDao.queryPkgMapByFlag(app, 6, 1).containsKey(RISKY)); // the notification white list

        // The permission screen can also be reached by an implicit action. Resolving it checks
        // that the action maps to ShowPermissionActivity.
        Intent detail = new Intent("com.ixdano.activity.ACTION_PERMISSION_DETAIL").putExtra("extra_show_permission_app_package_name", RISKY);
        assertEquals(ShowPermissionActivity.class.getName(), app.getPackageManager().resolveActivity(detail, 0).activityInfo.name);
        ShowPermissionActivity shown = Robolectric.buildActivity(ShowPermissionActivity.class, detail).setup().get();
        ListView rows = (ListView) shown.findViewById(IdRes.show_permission_details_list_view);
        assertEquals(2, rows.getCount());
        // getView with no convertView inflates the first row directly, without waiting for the
        // list to lay out.
        View contacts = rows.getAdapter().getView(0, null, rows);
        assertEquals(app.getString(StringResourceIds.app_danger_permission_read_contacts),
                ((TextView) contacts.findViewById(IdRes.show_permission_list_item_name)).getText().toString());
        assertEquals(View.VISIBLE, contacts.findViewById(IdRes.show_permission_list_item_tip).getVisibility());
    }

    @Test
    public void adFeaturesListsAppsWithTheirAdvertisers() throws Exception {
        PackageInfo pi = install(RISKY);
        pi.activities = new ActivityInfo[] {component("com.google.ads.AdActivity"), component("com.example.risky.Main")};
        ServiceInfo push = new ServiceInfo();
        push.name = "com.airpush.android.PushService";
        push.packageName = RISKY;
        pi.services = new ServiceInfo[] {push};
        shadowOf(app.getPackageManager()).installPackage(pi);
        // This package has no activities or services, so it must not appear on the ad features
        // screen.
        install("com.example.plain");

        AdFeaturesActivity activity = Robolectric.buildActivity(AdFeaturesActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Waits for both the adapter and at least one row, because an empty adapter may be set
        // before the scan finishes.
        settle(() -> list.getAdapter() != null && list.getCount() > 0);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("risky", ((TextView) row.findViewById(IdRes.ad_features_list_item_name)).getText().toString());
        // Of RISKY's three components, two are counted; the plain Main activity is not.
        assertEquals("2", ((TextView) row.findViewById(IdRes.ad_features_list_item_num)).getText().toString());
    }
}
