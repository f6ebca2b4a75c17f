/*
 * Drives the notification-intercept feature end to end. An implicit intercept intent resolves to a
 * blank router activity, which sends the user to a guide until listener access is granted and to
 * the intercept screen after that. The screen lists notifications per app, and opening a row shows
 * a details fragment. There the test forbids and then permits an app, cleans one app's
 * notifications and then all of them, checking the store, the listener's active set and the views
 * after each runServices. A second test puts the accessibility-based fragment in place, which
 * reads stored notifications and passes them to details through fragment arguments.
 */
package com.telrelix.joymobileappmonitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrelix.joymobileappmonitoring.activity.AppDangerActivity;
import com.telrelix.joymobileappmonitoring.activity.NotificationBlankActivity;
import com.telrelix.joymobileappmonitoring.activity.NotificationGuideActivity;
import com.telrelix.joymobileappmonitoring.activity.NotificationInterceptActivity;
import com.telrelix.joymobileappmonitoring.dao.AppConfigDao;
import com.telrelix.joymobileappmonitoring.dao.NotificationDao;
import com.telrelix.joymobileappmonitoring.entity.AppInfo;
import com.telrelix.joymobileappmonitoring.entity.NotificationInfo;
import com.telrelix.joymobileappmonitoring.fragment.LowVersionNotificationFragment;
import com.telrelix.joymobileappmonitoring.fragment.NotificationDetailsFragment;
import com.telrelix.joymobileappmonitoring.fragment.HighVersionNotificationDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Notification intercept: router, guide, listener page, details, forbid / permit, clean all; accessibility page. */
@RunWith(RobolectricTestRunner.class)
public class NotificationInterceptTest extends MonitorTestSupport {
    private static final String CHATTY = "com.example.chatty";
    private static final String QUIET = "com.example.quiet";

    private int rowOf(ListView list, String pkg) {
        // Position 0 is never searched; with two apps the list counts 3 and with none it counts 1.
        // Every other item is a Map keyed by package name, and -1 means the package has no row.
        for (int i = 1; i < list.getCount(); i++) {
            if (((Map<?, ?>) list.getItemAtPosition(i)).containsKey(pkg)) {
                return i;
            }
        }
        return -1;
    }

    private View open(ListView list, String pkg, FragmentManager fm, String tag) {
        int row = rowOf(list, pkg);
        // The row view comes from the adapter because the list is never laid out.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Runs the transaction committed by the click, so the fragment and its view exist before
        // the tag lookup.
        fm.executePendingTransactions();
        return fm.findFragmentByTag(tag).getView();
    }

    private static List<String> shownTexts(ExpandableListView days) {
        List<String> texts = new ArrayList<String>();
        // Only group 0 is read, and its children are built without a convert view.
        for (int i = 0; i < days.getExpandableListAdapter().getChildrenCount(0); i++) {
            View child = days.getExpandableListAdapter().getChildView(0, i, false, null, days);
            texts.add(((TextView) child.findViewById(IdRes.notification_details_list_item_title)).getText() + ": "
                    + ((TextView) child.findViewById(IdRes.notification_details_list_item_content)).getText());
        }
        // Sorted so the assertion does not depend on the adapter's child order.
        Collections.sort(texts);
        return texts;
    }

    @Test
    public void routerGuideListDetailsForbidAndCleanAll() throws Exception {
        install(CHATTY);
        install(QUIET);
        post(CHATTY, 1, "Anna", "See you at eight");
        post(CHATTY, 2, "Bob", "Lunch tomorrow?");
        post(QUIET, 3, "Sale", "Half price");

        // The implicit action must resolve through the manifest to the blank router activity.
        Intent intercept = new Intent("com.ixdano.activity.ACTION_NOTIFICATION_INTERCEPT");
        assertEquals(NotificationBlankActivity.class.getName(), app.getPackageManager().resolveActivity(intercept, 0).activityInfo.name);
        Robolectric.buildActivity(NotificationBlankActivity.class, intercept).setup();
        // Without listener access the router starts the guide.
        assertEquals(NotificationGuideActivity.class.getName(), nextActivityClass());

        ActivityController<NotificationGuideActivity> guide = Robolectric.buildActivity(NotificationGuideActivity.class).setup();
        guide.get().findViewById(IdRes.notification_guide_to_setting).performClick();
        // The guide's button opens the system listener settings. No settings screen runs here, so
        // the test grants access itself.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", nextActivity().getAction());
        grantNotificationAccess();
        // Resuming the guide with access now granted starts the intercept screen and finishes the
        // guide.
        guide.pause().resume();
        assertEquals(NotificationInterceptActivity.class.getName(), nextActivityClass());
        assertTrue(guide.get().isFinishing());

        // With access already granted, the router goes straight to the intercept screen.
        Robolectric.buildActivity(NotificationBlankActivity.class, intercept).setup();
        assertEquals(NotificationInterceptActivity.class.getName(), nextActivityClass());

        ActivityController<NotificationInterceptActivity> screen = Robolectric.buildActivity(NotificationInterceptActivity.class).setup();
        NotificationInterceptActivity activity = screen.get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // runServices delivers the pending service starts, and settle waits for the background
        // load. The leading item plus CHATTY and QUIET gives a count of 3.
        runServices();
        final ListView list = (ListView) activity.findViewById(IdRes.notification_intercept_list_view);
        settle(() -> list.getCount() == 3);
        View row = list.getAdapter().getView(rowOf(list, CHATTY), null, list);
        // CHATTY posted two notifications, ids 1 and 2, so its total reads "2".
        assertEquals("2", ((TextView) row.findViewById(IdRes.notification_intercept_list_item_total_num)).getText().toString());

        View details = open(list, CHATTY, fm, HighVersionNotificationDetailsFragment.TAG);
        ExpandableListView days = (ExpandableListView) details.findViewById(IdRes.notification_details_list_view);
        // Both of CHATTY's notifications fall in one group, which has two children.
        assertEquals(1, days.getExpandableListAdapter().getGroupCount());
        assertEquals(2, days.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(Arrays.asList("Anna: See you at eight", "Bob: Lunch tomorrow?"), shownTexts(days));

        TextView forbid = (TextView) details.findViewById(IdRes.notification_details_forbid_show);
        // Forbidding starts a service request. Only after runServices does the config store show
        // flag 5 set to 1 for CHATTY.
        forbid.performClick();
        runServices();
        assertTrue(AppConfigDao.queryPkgMapByFlag(app, 5, 1).containsKey(CHATTY));
        // After forbidding, the same button offers to recover showing.
        assertEquals(app.getString(StringResourceIds.notification_details_recover_show_text), forbid.getText().toString());
        details.findViewById(IdRes.notification_details_view_more).performClick(); // the danger page, then back
        assertEquals(AppDangerActivity.class.getName(), nextActivityClass());
        // Coming back from the danger page through stop and restart must keep the forbidden state
        // on the button.
        screen.pause().stop().restart().start().resume();
        assertEquals(app.getString(StringResourceIds.notification_details_recover_show_text), forbid.getText().toString());
        // With CHATTY forbidden, this new notification is stored and cancelled, so the active set
        // stays at the three earlier ones.
        post(CHATTY, 4, "Anna", "Are you coming?");
        runServices();
        assertEquals(3, listener().getActiveNotifications().length); // the intercepted one is cancelled and stored
        NotificationInfo stored = NotificationDao.queryRecentByPkg(app, CHATTY).get(0);
        assertEquals("Anna: Are you coming?", stored.getTitle() + ": " + stored.getContent());
        // A second click permits CHATTY again. The forbidden map can be null when no app carries
        // the flag, which is why the check accepts both cases.
        forbid.performClick();
        runServices();
        Map<String, AppInfo> forbidden = AppConfigDao.queryPkgMapByFlag(app, 5, 1);
        assertTrue(forbidden == null || !forbidden.containsKey(CHATTY));

        details.findViewById(IdRes.notification_details_clean_all).performClick();
        // Cleaning one app returns a listener intent carrying its package, deletes its stored
        // notifications and empties the day list.
        List<Intent> listener = runServices();
        assertEquals("ACTION_CLEAN_APP_ALL_NOTIFICATIONS", listener.get(0).getAction());
        assertEquals(CHATTY, listener.get(0).getStringExtra("extra_string_clean_app_all_pkg"));
        assertNull(NotificationDao.queryRecentByPkg(app, CHATTY));
        assertEquals(0, days.getExpandableListAdapter().getGroupCount());

        // Popping back and running services reloads the list: the leading item plus QUIET gives 2,
        // with QUIET at position 1.
        fm.popBackStackImmediate();
        runServices();
        final ListView back = (ListView) activity.findViewById(IdRes.notification_intercept_list_view);
        settle(() -> back.getCount() == 2 && rowOf(back, QUIET) == 1);
        View cleanAll = activity.findViewById(IdRes.notification_intercept_clean_all);
        assertEquals(View.VISIBLE, cleanAll.getVisibility());
        cleanAll.performClick();
        // Clean all returns the all-apps listener action, empties the store, leaves only the
        // leading item and hides the button.
        assertEquals("ACTION_CLEAN_ALL_NOTIFICATIONS", runServices().get(0).getAction());
        assertNull(NotificationDao.queryRecent(app));
        assertEquals(1, back.getCount());
        assertEquals(View.GONE, cleanAll.getVisibility());
    }

    @Test
    public void accessibilityPageListsStoredNotificationsAndOpensDetails() throws Exception {
        install(CHATTY);
        store(CHATTY, "one");
        store(CHATTY, "two");
        grantNotificationAccess();
        NotificationInterceptActivity activity = Robolectric.buildActivity(NotificationInterceptActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Puts the accessibility-based fragment into the screen's frame by hand instead of going
        // through the router.
        fm.beginTransaction().replace(IdRes.app_monitor_frame_notification_intercept, new LowVersionNotificationFragment(), LowVersionNotificationFragment.TAG).commit();
        fm.executePendingTransactions();

        // The fragment opens a dialog. Accepting it stores false under the first-resume preference
        // key.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sp_key_frist_resume_low_notification_intercept", true));

        final ListView list = (ListView) activity.findViewById(IdRes.notification_intercept_list_view);
        // Two stored notifications of one app give the leading item plus one row.
        settle(() -> list.getCount() == 2);
        // The app with the most notifications shows its label, which install derived as "chatty".
        assertEquals("chatty", ((TextView) activity.findViewById(IdRes.notification_intercept_max_app_name)).getText().toString());

        View details = open(list, CHATTY, fm, NotificationDetailsFragment.TAG);
        assertEquals(2, ((ExpandableListView) details.findViewById(IdRes.notification_details_list_view)).getExpandableListAdapter().getChildrenCount(0));
        Parcel saved = Parcel.obtain(); // the details' arguments as a saved screen state carries them
        // Parcels the arguments and reads them back, checking that the NotificationInfo list
        // survives parceling with its flagged state.
        fm.findFragmentByTag(NotificationDetailsFragment.TAG).getArguments().writeToParcel(saved, 0);
        saved.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(saved);
        // Gives the bundle the class loader it uses to unparcel NotificationInfo entries.
        restored.setClassLoader(NotificationInfo.class.getClassLoader());
        assertTrue(restored.<NotificationInfo>getParcelableArrayList("extra_notification_details_notifications").get(0).isFlagged());
        // Drains activity starts left over from setup, so the checks below see only the clicks'
        // intents.
        while (nextActivity() != null) { }
        // On this page clean all opens the app's system details page, whose data is "package:"
        // plus the package name.
        details.findViewById(IdRes.notification_details_clean_all).performClick();
        assertEquals("package:" + CHATTY, nextActivity().getDataString());
        details.findViewById(IdRes.notification_details_view_more).performClick();
        Intent danger = nextActivity();
        assertEquals(AppDangerActivity.class.getName(), danger.getComponent().getClassName());
        assertEquals(5, danger.getIntExtra("extra_app_danger_from_where", 0));
    }
}
