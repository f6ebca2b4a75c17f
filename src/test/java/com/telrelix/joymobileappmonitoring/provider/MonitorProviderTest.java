package com.telrelix.joymobileappmonitoring.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.telrelix.joymobileappmonitoring.dao.ComponentDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

/** M12 MonitorProvider URIs, with the shipped ad_features database. */
@RunWith(RobolectricTestRunner.class)
public class MonitorProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private int count(Uri uri) {
        Cursor cursor = resolver.query(uri, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        values.put("pkg", "com.example.chatty");
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    @Test
    public void monitorProviderAnswersItsUris() {
        Uri[] tables = {AppTrafficProvider.CONTENT_URI, AppTable.CONTENT_URI, NotificationTable.CONTENT_URI};
        String[] types = {"traffic", "white", "notification"};
        ContentValues[] rows = {values("app_name", "chatty", "uid", 10101, "date", "2024-05-01"),
                values("app_name", "chatty"), values("notify_id", 5, "date", "2024-05-01")};
        for (int i = 0; i < tables.length; i++) {
            Uri row = resolver.insert(tables[i], rows[i]);
            assertEquals("vnd.android.cursor.item/" + types[i], resolver.getType(row));
            assertEquals(1, count(row));
            ContentValues change = new ContentValues();
            change.put("pkg", "com.example.other");
            assertEquals(1, resolver.update(tables[i], change, "pkg = ?", new String[]{"com.example.chatty"}));
            assertEquals(0, resolver.update(tables[i], change, "pkg = ?", new String[]{"com.example.none"}));
            Uri other = resolver.insert(tables[i], rows[i]);
            // the row's id holds for the whole selection, so the other row stays
            assertEquals(1, resolver.delete(row, "pkg = ? or pkg = ?", new String[]{"com.example.chatty", "com.example.other"}));
            assertEquals(1, resolver.delete(other, null, null));
            assertEquals(0, count(tables[i]));
        }

        assertEquals(4, count(AppNameContract.CONTENT_URI));
        assertEquals(4, count(Uri.withAppendedPath(ComponentContract.CONTENT_URI, "4"))); // Airpush's components
        assertEquals(Arrays.asList("AdMob", "Airpush"),
                ComponentDao.queryComponentNames(RuntimeEnvironment.getApplication(), new HashSet<Integer>(Arrays.asList(1, 4))));
        try {
            resolver.getType(AppNameContract.CONTENT_URI);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
