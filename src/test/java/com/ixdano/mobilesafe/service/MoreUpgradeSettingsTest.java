/*
 * Robolectric tests for the More screen, the main menu's More entry, the upgrade check and its
 * dialog, user registration and the settings screen. A local HTTP server from UpgradeServer
 * answers the upgrade and registration requests; serve() points the app at it through system
 * properties, which tearDown clears. Service work runs on the test thread: a test finds the intent
 * the app started, builds the real UpgradeService, calls onHandleIntent, then idles the main
 * looper to deliver what it posted. Every controller built is kept for tearDown to destroy, and
 * network state is faked through the ConnectivityManager shadow, online by default.
 */
package com.ixdano.mobilesafe.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdano.mobilesafe.ui.activity.AppUpgradeDialogActivity;
import com.ixdano.mobilesafe.ui.activity.MainActivity;
import com.ixdano.mobilesafe.ui.activity.MoreActivity;
import com.ixdano.mobilesafe.ui.activity.SettingActivity;
import com.ixdano.mobilesafe.ui.fragment.ProtocolDialogFragment;
import com.ixdano.mobilesafe.util.AppUtils;
import com.ixdano.phoneguard.R;
import com.ixdano.server.UpgradeServer;
import com.sun.net.httpserver.HttpServer;

import org.holoeverywhere.preference.Preference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ComponentController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** More screen and main menu, upgrade check and dialog, user registration, settings. */
@RunWith(RobolectricTestRunner.class)
public class MoreUpgradeSettingsTest {

    /**
     * The action the app sends to UpgradeService for an upgrade check; its extra_silent boolean is
     * what the tests read to tell a main-screen check from a manual one.
     */
    private static final String CHECK = "com.ixdano.mobilesafe.service.UpgradeService.ACTION_CHECK_APP_NEED_UPGRADE";
    /**
     * The action main sends for user registration, which the manifest routes to UpgradeService.
     */
    private static final String REGISTER = "com.ixdano.mobilesafe.service.ACTION_START_EXAMPLECO_USER_ANALYTIC";
    /**
     * Preference flag for a newer version on the server; it drives the alert dots on the More row
     * and the menu item.
     */
    private static final String NEW_VERSION = "pref_key_is_have_new_version";
    /**
     * The store page address the share text and the rate row are expected to use.
     */
    private static final String PLAY_URL = "https://play.google.com/store/apps/details?id=com.ixdano.phoneguard";

    private Application app;
    private SharedPreferences prefs;
    private HttpServer server;
    /**
     * Every activity and service controller built through keep(), destroyed in tearDown so no
     * component outlives its test.
     */
    private final List<ComponentController<?, ?>> started = new ArrayList<ComponentController<?, ?>>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Grants the two network permissions up front; online(true) then reports an active Wi-Fi
        // connection.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        online(true);
    }

    @After
    public void tearDown() {
        // Destroying keeps activities and services from one test from still holding receivers or
        // dialogs when the next test runs.
        for (ComponentController<?, ?> c : started) {
            c.destroy();
        }
        if (server != null) {
            server.stop(0);
        }
        // System properties are JVM-wide, so they are cleared so later tests do not reach a server
        // that is already stopped.
        System.clearProperty("phoneguard.upgrade.url");
        System.clearProperty("phoneguard.register.url");
    }

    private void serve(int latestVerCode, String latestVerName) throws Exception {
        // Port 0 lets the OS pick a free port, which is read back from the server's address on the
        // next line.
        server = UpgradeServer.start(new InetSocketAddress("127.0.0.1", 0), latestVerCode, latestVerName);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/Lockscreen/";
        System.setProperty("phoneguard.upgrade.url", base + "update");
        System.setProperty("phoneguard.register.url", base + "userRegOrLogin");
    }

    private void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports being offline.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns its argument so a call can be chained, while the controller is still recorded for
     * tearDown.
     */
    private <T extends ComponentController<?, ?>> T keep(T controller) {
        started.add(controller);
        return controller;
    }

    /** Runs one request of the real UpgradeService as its worker thread would. */
    private void run(Intent intent) {
        // Only create() is run; the request is then handled directly instead of through
        // startCommand and the worker thread.
        ServiceController<UpgradeService> service = keep(Robolectric.buildService(UpgradeService.class, intent).create());
        service.get().onHandleIntent(intent);
        // Idling delivers the toasts, broadcasts and dialog changes the service posted to the main
        // thread.
        idle();
    }

    /** The next service the app started with this action. */
    private Intent startedService(String action) {
        // Skipped intents are consumed from the queue, so a second call for the same action finds
        // only a later start.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + action);
    }

    private MainActivity startMain() {
        return keep(Robolectric.buildActivity(MainActivity.class).setup()).get();
    }

    private ListView moreList() {
        MoreActivity more = keep(Robolectric.buildActivity(MoreActivity.class).setup()).get();
        return more.findViewById(R.id.phone_guard_more_op_list);
    }

    private static View clickRow(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row, which the caller can inspect
        // for its alert dot.
        View row = list.getAdapter().getView(position, null, list);
        // The row position is also passed as the item id.
        list.performItemClick(row, position, position);
        idle();
        return row;
    }

    private static View menuMore(MainActivity main) {
        // The More menu item uses an action view, so tests click that view rather than the menu
        // item.
        return shadowOf(main).getOptionsMenu().findItem(R.id.menu_action_more).getActionView();
    }

    @Test
    public void moreScreenShowsVersionAndRowsAndTheProtocol() throws Exception {
        // The flag is set before the screen opens so the first row has to show its dot.
        prefs.edit().putBoolean(NEW_VERSION, true).commit();
        ListView list = moreList();
        MoreActivity more = (MoreActivity) list.getContext();
        TextView version = more.findViewById(R.id.phone_guard_more_version_name);
        // The version label is the prompt string followed by V1.0.
        assertEquals(more.getString(R.string.phone_guard_prompt_current_version) + "V1.0", version.getText().toString());
        assertEquals(4, list.getCount());
        assertEquals(View.VISIBLE, clickRow(list, 0).findViewById(R.id.phone_guard_item_alert_dot).getVisibility());
        Intent check = startedService(CHECK);
        assertEquals(UpgradeService.class.getName(), check.getComponent().getClassName());
        // The default of true makes a missing extra fail, so the manual check must explicitly be
        // non-silent.
        assertFalse(check.getBooleanExtra("extra_silent", true));

        assertEquals(View.INVISIBLE, clickRow(list, 1).findViewById(R.id.phone_guard_item_alert_dot).getVisibility());
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        clickRow(list, 2);
        // Sharing goes through a chooser, so the ACTION_SEND intent is found inside its
        // EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(more.getString(R.string.phone_guard_share_text) + PLAY_URL, share.getStringExtra(Intent.EXTRA_TEXT));
        clickRow(list, 3);
        assertEquals(PLAY_URL, shadowOf(app).getNextStartedActivity().getDataString());

        more.findViewById(R.id.phone_guard_more_btn_protocol).performClick();
        idle();
        // The protocol dialog fragment lives in the child fragment manager of the More fragment,
        // so it is looked up there by tag.
        Fragment fragment = more.getSupportFragmentManager().findFragmentById(R.id.phone_guard_fragment_more);
        Dialog protocol = ((DialogFragment) fragment.getChildFragmentManager()
                .findFragmentByTag(ProtocolDialogFragment.TAG)).getDialog();
        assertTrue(protocol.isShowing());
        // The whole raw resource, decoded in the default charset, must match the dialog text
        // exactly.
        String text = new String(more.getResources().openRawResource(R.raw.protocol).readAllBytes());
        assertEquals(text, ((TextView) protocol.findViewById(R.id.phone_guard_protocol_text)).getText().toString());
        protocol.findViewById(R.id.phone_guard_dialog_btn_close).performClick();
        idle();
        assertFalse(protocol.isShowing());
    }

    @Test
    public void silentCheckFromMainLightsTheMoreMenuDotWithoutADialog() throws Exception {
        serve(2, "2.0");
        // NotificationService is started so the check result can reach the notification that is
        // asserted below.
        keep(Robolectric.buildService(NotificationService.class).create());
        MainActivity main = startMain();
        // Before any check runs, the menu dot is hidden.
        assertEquals(View.INVISIBLE, menuMore(main).findViewById(R.id.menu_alert_dot).getVisibility());

        Intent silent = startedService(CHECK);
        // Main starts its own check with extra_silent true.
        assertTrue(silent.getBooleanExtra("extra_silent", false));
        run(silent);
        assertTrue(prefs.getBoolean(NEW_VERSION, false));
        // A silent check opens no dialog activity; the result shows only as the flag and the
        // notification.
        assertNull(shadowOf(app).getNextStartedActivity());
        Notification found = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4370);
        // The notification text fills the version name 2.0 into the new-version string.
        assertEquals(app.getString(R.string.phone_guard_prompt_detected_new_version, "2.0"), found.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Rebuilding the menu makes the action view read the flag again, which turns its dot on.
        main.invalidateOptionsMenu();
        idle();
        View more = menuMore(main);
        assertEquals(View.VISIBLE, more.findViewById(R.id.menu_alert_dot).getVisibility());
        more.performClick();
        assertEquals(MoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void manualCheckFindsNewerVersionAndUpgradeNowOpensTheMarket() throws Exception {
        // The server's code 2 counts as newer here, while code 1 in the next test does not.
        serve(2, "2.0");
        clickRow(moreList(), 0);
        run(startedService(CHECK));
        assertTrue(prefs.getBoolean(NEW_VERSION, false));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // The manual check shows a progress dialog, which must be dismissed once the result
        // arrives.
        assertFalse(progress.isShowing());

        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AppUpgradeDialogActivity.class.getName(), open.getComponent().getClassName());
        // The device turns while the dialog shows: the dialog comes back with the same result.
        AppUpgradeDialogActivity host = keep(Robolectric.buildActivity(AppUpgradeDialogActivity.class, open).setup()).recreate().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message starts with the new-version line for v2.0 and a line break; anything after
        // it is not checked.
        assertTrue(message, message.startsWith(host.getString(R.string.phone_guard_prompt_detected_new_version, "v2.0") + "\n"));
        // button1 is the dialog's positive button, which opens the store page and finishes the
        // host.
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(PLAY_URL, market.getDataString());
        assertTrue(host.isFinishing());
    }

    @Test
    public void manualCheckToastsNoUpdateOrNoNetwork() throws Exception {
        serve(1, "1.0");
        // The flag is preset so the test can see that a no-upgrade result clears it.
        prefs.edit().putBoolean(NEW_VERSION, true).commit();
        ListView list = moreList();
        clickRow(list, 0);
        run(startedService(CHECK));
        assertEquals(app.getString(R.string.phone_guard_toast_not_need_upgrade), ShadowToast.getTextOfLatestToast());
        // Version 1 is not newer, so the check toasts and clears the flag without opening a
        // dialog.
        assertFalse(prefs.getBoolean(NEW_VERSION, true));
        assertNull(shadowOf(app).getNextStartedActivity());

        online(false);
        prefs.edit().putBoolean(NEW_VERSION, true).commit();
        clickRow(list, 0);
        run(startedService(CHECK));
        // Offline, the check toasts that there is no connection, leaves the flag untouched and
        // still dismisses its progress dialog.
        assertEquals(app.getString(R.string.phone_guard_toast_internet_cannot_be_connected), ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean(NEW_VERSION, false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void registrationFromMainStoresTheServerUidOnceADay() throws Exception {
        serve(1, "1.0");
        startMain();
        Intent register = startedService(REGISTER);
        // Resolving the action confirms the manifest routes registration to UpgradeService.
        assertEquals(UpgradeService.class.getName(), app.getPackageManager().resolveService(register, 0).serviceInfo.name);
        run(register);
        String uid = AppUtils.getRegisteredUid(app);
        assertNotNull(uid);
        // Registration also stores when the post happened, which gates later posts.
        long last = prefs.getLong("pref_lasttime_post_uid", 0);
        assertTrue(last > 0);

        // With the uid removed, a second run within the same day posts nothing, so throttling
        // rests on the timestamp, not on whether a uid is stored.
        prefs.edit().remove("pref_key_telrelix_uid").commit();
        run(register);
        assertNull(AppUtils.getRegisteredUid(app));

        // Moving the timestamp back two days (2 x 86400000 ms) lets the next run post again.
        prefs.edit().putLong("pref_lasttime_post_uid", last - 2 * 86400000L).commit();
        run(register);
        assertNotNull(AppUtils.getRegisteredUid(app));
        // The server hands out a new uid for each registration, so the stored one changes.
        assertNotEquals(uid, AppUtils.getRegisteredUid(app));
        assertTrue(prefs.getLong("pref_lasttime_post_uid", 0) >= last);
    }

    /**
     * The settings list items are Preference objects; a missing key fails with the key as the
     * message.
     */
    private static int row(ListView list, String key) {
        for (int i = 0; i < list.getCount(); i++) {
            if (key.equals(((Preference) list.getItemAtPosition(i)).getKey())) {
                return i;
            }
        }
        throw new AssertionError(key);
    }

    private static String summary(ListView list, String key) {
        View view = list.getAdapter().getView(row(list, key), null, list);
        // Reads the summary from a freshly built row view, so it reflects the current stored
        // value.
        return ((TextView) view.findViewById(android.R.id.summary)).getText().toString();
    }

    /** Opens a threshold row's dialog, picks an item and returns the dialog. */
    private static Dialog pick(ListView list, String key, int which) {
        clickRow(list, row(list, key));
        // The latest AlertDialog is the list-choice dialog opened by the row click.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The clicked view may be null; only the item index decides the choice.
        dialog.getListView().performItemClick(null, which, which);
        idle();
        return dialog;
    }

    @Test
    public void settingsPersistSwitchesStoreThresholdsAndOpenWhiteLists() {
        SettingActivity settings = keep(Robolectric.buildActivity(SettingActivity.class).setup()).get();
        ListView list = settings.findViewById(android.R.id.list);
        // Defaults are 70% for the RAM reminder and 20% for the low-battery reminder.
        assertEquals(app.getString(R.string.phone_guard_pref_entry_remind_ram_clean, "70%"), summary(list, "phone_guard_remind_ram_clean"));
        assertEquals(app.getString(R.string.phone_guard_pref_entry_remind_low_battery, "20%"), summary(list, "phone_guard_remind_low_battery"));
        // Clearing the record of starts made while the screen opened leaves only starts caused by
        // the toggles.
        shadowOf(app).clearStartedServices();

        // The notification switch is on by default, so one click turns it off and restarts
        // NotificationService.
        list.getAdapter().getView(row(list, "phone_guard_notification_activate"), null, list).performClick();
        idle();
        assertFalse(prefs.getBoolean("phone_guard_notification_activate", true));
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        View floatView = list.getAdapter().getView(row(list, "phone_guard_ram_clean_float_view"), null, list);
        floatView.performClick();
        idle();
        assertFalse(prefs.getBoolean("phone_guard_ram_clean_float_view", true));
        // Turning the float view off starts no service; turning it back on below does.
        assertNull(shadowOf(app).getNextStartedService());
        floatView.performClick();
        idle();
        assertTrue(prefs.getBoolean("phone_guard_ram_clean_float_view", false));
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        assertFalse(pick(list, "phone_guard_remind_ram_clean", 1).isShowing());
        // Item 1 maps to 80 for the RAM reminder and to 30 for battery; each is stored as an int
        // and shown in the summary, and picking an item closes the dialog.
        assertEquals(80, prefs.getInt("phone_guard_remind_ram_clean", 0));
        assertEquals(app.getString(R.string.phone_guard_pref_entry_remind_ram_clean, "80%"), summary(list, "phone_guard_remind_ram_clean"));
        assertFalse(pick(list, "phone_guard_remind_low_battery", 1).isShowing());
        assertEquals(30, prefs.getInt("phone_guard_remind_low_battery", 0));
        assertEquals(app.getString(R.string.phone_guard_pref_entry_remind_low_battery, "30%"), summary(list, "phone_guard_remind_low_battery"));

        String[] keys = {"phone_guard_white_list_ram_clean", "phone_guard_white_list_background", "phone_guard_white_list_traffic"};
        String[] actions = {"RAM_CLEAN", "BACKGROUND", "TRAFFIC"};
        for (int i = 0; i < keys.length; i++) {
            clickRow(list, row(list, keys[i]));
            Intent open = shadowOf(settings).getNextStartedActivity();
            // Each white-list row starts its own action, made of a shared prefix and a per-list
            // suffix.
            assertEquals("com.ixdano.activity.ACTION_WHITE_LIST_" + actions[i], open.getAction());
            // Resolving proves the manifest declares an activity for each action.
            assertNotNull(app.getPackageManager().resolveActivity(open, 0));
        }
    }
}
