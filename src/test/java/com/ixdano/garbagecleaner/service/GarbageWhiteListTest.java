/*
 * Drives WhiteListActivity's two tabs on the GarbageDevice phone: installed apps not yet
 * white-listed, and apps already added. Each tab is a fragment found by its pager tag; its rows
 * are read as "title:button" strings and its buttons are pressed by title. Because the lists fill
 * in asynchronously, awaitPage keeps pumping the main looper until a tab shows the expected rows.
 * The test moves Game from one tab to the other and back, then checks that closing the screen
 * leaves no PackageChangeReceiver registered.
 */
package com.ixdano.garbagecleaner.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdano.garbagecleaner.loader.PackageChangeReceiver;
import com.ixdano.garbagecleaner.ui.activity.WhiteListActivity;
import com.ixdano.phoneguard.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp", shadows = {GarbageDevice.ProcessShadow.class, GarbageDevice.FreeStorageShadow.class})
public class GarbageWhiteListTest {
    WhiteListActivity activity;

    /** The apps a page lists, with the text of their buttons, once its loaders have settled. */
    private List<String> page(int position) throws InterruptedException {
        // "android:switcher:<pager id>:<position>" is the tag format FragmentPagerAdapter gives
        // the fragments it creates.
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.garbage_cleaner_view_pager_white_list + ":" + position);
        ListView list = (ListView) page.getView().findViewById(R.id.garbage_cleaner_lv_white_list);
        List<String> rows = new ArrayList<>();
        // Only rows the ListView has laid out are read, so a row off screen would be missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.garbage_cleaner_item_white_list_title)).getText() + ":"
                    + ((TextView) row.findViewById(R.id.garbage_cleaner_item_white_list_btn_op)).getText());
        }
        return rows;
    }

    private int emptyViewVisibility(int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.garbage_cleaner_view_pager_white_list + ":" + position)
                .getView().findViewById(R.id.garbage_cleaner_lv_white_list_empty).getVisibility();
    }

    private void awaitPage(int position, String... rows) throws InterruptedException {
        // Up to 500 rounds of idling and 20 ms sleeps, about 10 seconds, let the background
        // loaders deliver; the final assert then reports the rows actually shown.
        for (int i = 0; i < 500 && !page(position).equals(Arrays.asList(rows)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList(rows), page(position));
    }

    private void press(int position, String title) throws InterruptedException {
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.garbage_cleaner_view_pager_white_list + ":" + position);
        ListView list = (ListView) page.getView().findViewById(R.id.garbage_cleaner_lv_white_list);
        // Clicks the button of every row whose title matches, not just the first.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.garbage_cleaner_item_white_list_title)).getText().toString())) {
                row.findViewById(R.id.garbage_cleaner_item_white_list_btn_op).performClick();
            }
        }
    }

    @Test
    public void tabsAddAndRemoveInstalledApps() throws Exception {
        GarbageDevice.setUp();
        ActivityController<WhiteListActivity> screen = Robolectric.buildActivity(WhiteListActivity.class).setup();
        activity = screen.get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.garbage_cleaner_white_list_tab_bar)).getChildAt(0);
        assertEquals("Not added", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Added", ((TextView) tabs.getChildAt(1)).getText().toString());

        awaitPage(0, "Game:Add", "WeChat:Add");
        awaitPage(1);
        // The empty view shows only on the tab with no rows.
        assertEquals(View.GONE, emptyViewVisibility(0));
        assertEquals(View.VISIBLE, emptyViewVisibility(1));
        // Add moves Game to the second tab with a Remove button; Remove moves it back.
        press(0, "Game");
        awaitPage(0, "WeChat:Add");
        awaitPage(1, "Game:Remove");
        press(1, "Game");
        awaitPage(0, "Game:Add", "WeChat:Add");
        awaitPage(1);
        screen.pause().stop().destroy();
        // After destroy, the package change receiver must no longer be registered.
        for (ShadowApplication.Wrapper registered : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            assertFalse(registered.broadcastReceiver instanceof PackageChangeReceiver);
        }
    }
}
