/*
 * UI tests of the phone speed-up screen on the GarbageDevice phone. setUp opens MainActivity
 * through the speed-up action and creates GarbageCleanService. The tests drain the service's
 * starts with runStartedIntents, sometimes only a few so that the ball button can be pressed
 * mid-scan or mid-clean. Rows of the expandable list are found by packed position and read through
 * their TextViews, and expected sizes use the same short file size formatter the screen uses.
 * Results are checked on the ball title, the group sizes, the shadow's killed list, the sd-card
 * files and the browser rows.
 */
package com.ixdano.garbagecleaner.service;

import static com.ixdano.garbagecleaner.service.GarbageDevice.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixdano.garbagecleaner.ui.activity.MainActivity;
import com.ixdano.garbagecleaner.ui.activity.WhiteListActivity;
import com.ixdano.garbagecleaner.ui.adapter.GarbageExpandableAdapter;
import com.ixdano.phoneguard.R;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp", shadows = {GarbageDevice.ProcessShadow.class, GarbageDevice.FreeStorageShadow.class})
public class GarbageSpeedupTest {
    ActivityController<MainActivity> screen;
    ServiceController<GarbageCleanService> service;
    MainActivity activity;
    ExpandableListView list;

    @Before
    public void setUp() throws Exception {
        GarbageDevice.setUp();
        screen = Robolectric.buildActivity(MainActivity.class, new Intent("com.ixdano.activity.ACTION_PHONE_SPEEDUP")).setup();
        activity = screen.get();
        list = activity.findViewById(R.id.garbage_cleaner_garbage_list);
        service = Robolectric.buildService(GarbageCleanService.class).create();
        // Lets the screen's start-up work on the main looper run before each test.
        settle();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        service.destroy();
    }

    private String ballTitle() {
        return ((TextView) activity.findViewById(R.id.btn_one_key_clean_title)).getText().toString();
    }

    // Turns a packed group or child position into its flat index and then into a child of the
    // list; only rows on screen have views, so an off-screen row gives null.
    private View row(long packedPosition) {
        int flat = list.getFlatListPosition(packedPosition);
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String size(long bytes) {
        return Formatter.formatShortFileSize(activity, bytes);
    }

    @Test
    public void scanListsGarbageByGroup() throws Exception {
        Intent speedup = new Intent("com.ixdano.activity.ACTION_PHONE_SPEEDUP").setPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(), activity.getPackageManager().resolveActivity(speedup, 0).activityInfo.name);
        assertEquals("Scanning", ballTitle());
        View ram = row(ExpandableListView.getPackedPositionForGroup(0));
        // Before any service work has run, the first group shows its loading indicator.
        assertEquals(View.VISIBLE, ram.findViewById(R.id.garbage_cleaner_item_garbage_group_loading).getVisibility());

        runStartedIntents(service.get());

        assertEquals("Scan finished", ballTitle());
        // Group 0 adds both processes, 2 MiB + 4 MiB; group 1 adds Game's 3000 byte internal cache
        // and WeChat's 5000 byte sd-card cache; group 2 counts the two history rows with bookmark
        // 0.
        assertEquals(size(GAME_RAM + WECHAT_RAM), text(row(ExpandableListView.getPackedPositionForGroup(0)), R.id.garbage_cleaner_item_garbage_group_size));
        assertEquals(size(GAME_CACHE + WECHAT_SD_CACHE), text(row(ExpandableListView.getPackedPositionForGroup(1)), R.id.garbage_cleaner_item_garbage_group_size));
        assertEquals("2 entries", text(row(ExpandableListView.getPackedPositionForGroup(2)), R.id.garbage_cleaner_item_garbage_group_size));
        list.expandGroup(0);
        list.expandGroup(1);
        settle();
        assertEquals("WeChat", text(row(ExpandableListView.getPackedPositionForChild(0, 0)), R.id.garbage_cleaner_item_garbage_child_title));
        assertEquals("Game", text(row(ExpandableListView.getPackedPositionForChild(0, 1)), R.id.garbage_cleaner_item_garbage_child_title));
        assertEquals("System cache", text(row(ExpandableListView.getPackedPositionForChild(1, 0)), R.id.garbage_cleaner_item_garbage_child_title));
        assertEquals("WeChat", text(row(ExpandableListView.getPackedPositionForChild(1, 1)), R.id.garbage_cleaner_item_garbage_child_title));
    }

    @Test
    public void adapterAnswersForGroupsWithoutChildState() throws Exception {
        runStartedIntents(service.get());
        GarbageExpandableAdapter adapter = (GarbageExpandableAdapter) list.getExpandableListAdapter();
        // Group 2 has no child check state, yet the adapter must answer 0 and accept a collapse of
        // group 3 without failing.
        assertEquals(0, adapter.getCheckedChildCount(2));
        adapter.onGroupCollapsed(3);
    }

    private void tap(long packedPosition) {
        list.performItemClick(row(packedPosition), list.getFlatListPosition(packedPosition), 0);
        settle();
    }

    @Test
    public void cleanSelectedShowsResultAndShares() throws Exception {
        runStartedIntents(service.get());
        list.expandGroup(0);
        settle();
        tap(ExpandableListView.getPackedPositionForChild(0, 0)); // uncheck WeChat: it keeps running
        // Ticks the browser history group, so its entries are cleaned as well.
        row(ExpandableListView.getPackedPositionForGroup(2)).findViewById(R.id.garbage_cleaner_item_garbage_group_checkbox).performClick();
        File sdCache = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/cache");

        activity.findViewById(R.id.garbage_cleaner_one_key_clean).performClick();
        runStartedIntents(service.get());

        // Only Game is killed because WeChat was unchecked in the RAM group; WeChat's sd-card
        // cache is still removed, as the cache group stayed checked.
        assertEquals(Arrays.asList(GAME), killed);
        assertFalse(sdCache.exists());
        Cursor history = browser.query(null, null, "bookmark = 0", null, null);
        assertEquals(0, history.getCount());
        assertEquals("Done", ballTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.garbage_cleaner_clean_result_container).getVisibility());
        // RAM freed is Game's 2 MiB only; cache freed is 3000 + 5000 bytes.
        assertEquals(activity.getString(R.string.garbage_cleaner_prompt_clean_result_info, size(GAME_RAM), size(GAME_CACHE + WECHAT_SD_CACHE)),
                ((TextView) activity.findViewById(R.id.garbage_cleaner_clean_result_text)).getText().toString());

        activity.findViewById(R.id.garbage_cleaner_clean_result_btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text reports the sum of both, 2 MiB + 8000 bytes.
        assertEquals("I just freed " + size(GAME_RAM + GAME_CACHE + WECHAT_SD_CACHE) + " with Phone Guard. Get it here: https://play.google.com/store/apps/details?id="
                + activity.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private String groupSize(int group) {
        return text(row(ExpandableListView.getPackedPositionForGroup(group)), R.id.garbage_cleaner_item_garbage_group_size);
    }

    @Test
    public void ballStopsScanThenStopsClean() throws Exception {
        // Three starts bring the scan of all garbage under way with the rest still queued; the
        // press then stops it, so the queued RAM scan adds nothing and group 0 reads 0.
        runStartedIntents(service.get(), 3); // scan of all garbage has started
        activity.findViewById(R.id.garbage_cleaner_one_key_clean).performClick();
        settle();
        runStartedIntents(service.get());
        assertEquals("Scan finished", ballTitle());
        assertEquals(size(0), groupSize(0));

        screen.pause().stop().destroy();
        // A new screen starts a fresh scan, which this time runs through.
        screen = Robolectric.buildActivity(MainActivity.class, new Intent("com.ixdano.activity.ACTION_PHONE_SPEEDUP")).setup();
        activity = screen.get();
        list = activity.findViewById(R.id.garbage_cleaner_garbage_list);
        settle();
        runStartedIntents(service.get());
        assertEquals(size(GAME_RAM + WECHAT_RAM), groupSize(0));
        activity.findViewById(R.id.garbage_cleaner_one_key_clean).performClick();
        // Only the clean start runs before the second press; stopping it leaves every process
        // alive and the sd-card file in place, yet the ball still ends at Done.
        runStartedIntents(service.get(), 1); // clean has started
        assertEquals("Cleaning", ballTitle());
        activity.findViewById(R.id.garbage_cleaner_one_key_clean).performClick();
        settle();
        runStartedIntents(service.get());
        assertEquals("Done", ballTitle());
        assertTrue(killed.isEmpty());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/cache/img.bin").exists());
    }

    @Test
    public void longPressedAppJoinsWhiteListAndIsSpared() throws Exception {
        runStartedIntents(service.get());
        list.expandGroup(0);
        settle();
        long game = ExpandableListView.getPackedPositionForChild(0, 1);
        assertEquals("Game", text(row(game), R.id.garbage_cleaner_item_garbage_child_title));
        // Long-pressing Game opens the white-list dialog; confirming it takes Game out of the RAM
        // group, leaving WeChat's 4 MiB and one child, and the clean that follows kills only
        // WeChat.
        list.getOnItemLongClickListener().onItemLongClick(list, row(game), list.getFlatListPosition(game), 0);
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.garbage_cleaner_dialog_add_to_white_list_btn_ok).performClick();
        settle();

        assertEquals(size(WECHAT_RAM), groupSize(0));
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        activity.findViewById(R.id.garbage_cleaner_one_key_clean).performClick();
        runStartedIntents(service.get());
        assertEquals(Arrays.asList(WECHAT), killed);

        activity.findViewById(R.id.garbage_cleaner_actionbar_custom_view_activity_main_btn_white_list).performClick();
        // The action bar's white-list button opens WhiteListActivity.
        assertEquals(WhiteListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
