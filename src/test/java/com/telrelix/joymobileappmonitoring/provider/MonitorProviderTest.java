/*
 * Exercises MonitorProvider through the content resolver. Insert, getType, single-row queries,
 * update and delete run on the traffic, app and notification tables. The test also reads the
 * advertiser and component tables of the bundled ad_features database, and checks recovery when
 * the first copy of that database from a raw resource is cut short. Each table pass leaves its
 * table empty, so no pass depends on another.
 */
package com.telrelix.joymobileappmonitoring.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;

import com.telrelix.joymobileappmonitoring.dao.ComponentDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

/** MonitorProvider URIs, with the shipped ad_features database. */
@RunWith(RobolectricTestRunner.class)
public class MonitorProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Counts the rows of a full query on the URI and closes the cursor.
     */
    private int count(Uri uri) {
        Cursor cursor = resolver.query(uri, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Every row first gets pkg "com.example.chatty". The remaining arguments are name and value
     * pairs stored as strings, so ("uid", 10101) stores "10101", and an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        values.put("pkg", "com.example.chatty");
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    @Test
    public void aFailedCopyOfTheAdDatabaseIsMadeAgainOnTheNextStart() {
        final Application app = RuntimeEnvironment.getApplication();
        // Deleting the file makes this provider treat the start as a first one and copy the
        // database.
        app.getDatabasePath("ad_features.db").delete(); // a first start, whose copy breaks off after ten bytes
        // attachInfo runs the provider's onCreate with a context whose resources return a stream
        // that breaks.
        new MonitorProvider().attachInfo(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return new Resources(app.getAssets(), app.getResources().getDisplayMetrics(), app.getResources().getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        // Ten zero bytes: the first bulk read returns them and moves pos past 0,
                        // and every later read throws, so the copy stops with a partial file.
                        return new ByteArrayInputStream(new byte[10]) {
                            @Override
                            public int read(byte[] buffer) throws IOException {
                                if (pos > 0) {
                                    throw new IOException("read error");
                                }
                                return super.read(buffer);
                            }
                        };
                    }
                };
            }
        }, null);

        // A provider built the normal way must replace the partial file with the full database,
        // whose advertiser table has four rows.
        MonitorProvider next = Robolectric.buildContentProvider(MonitorProvider.class).create().get();
        Cursor names = next.query(AdvertiserContract.CONTENT_URI, null, null, null, null);
        assertEquals(4, names.getCount());
        names.close();
    }

    @Test
    public void monitorProviderAnswersItsUris() {
        Uri[] tables = {AppTrafficProvider.CONTENT_URI, AppTable.CONTENT_URI, NotificationTable.CONTENT_URI};
        String[] types = {"traffic", "white", "notification"};
        ContentValues[] rows = {values("app_name", "chatty", "uid", 10101, "date", "2024-05-01"),
                values("app_name", "chatty"), values("notify_id", 5, "date", "2024-05-01")};
        for (int i = 0; i < tables.length; i++) {
            Uri row = resolver.insert(tables[i], rows[i]);
            // Each inserted row's URI reports the item MIME type with that table's own suffix.
            assertEquals("vnd.android.cursor.item/" + types[i], resolver.getType(row));
            assertEquals(1, count(row));
            ContentValues change = new ContentValues();
            change.put("pkg", "com.example.other");
            // Updates on the table URI go by selection: one match renames the row, and a selection
            // without a match changes nothing.
            assertEquals(1, resolver.update(tables[i], change, "pkg = ?", new String[]{"com.example.chatty"}));
            assertEquals(0, resolver.update(tables[i], change, "pkg = ?", new String[]{"com.example.none"}));
            // A second identical row under its own URI shows that a delete by row URI touches only
            // that row.
            Uri other = resolver.insert(tables[i], rows[i]);
            // the row's id holds for the whole selection, so the other row stays
            assertEquals(1, resolver.delete(row, "pkg = ? or pkg = ?", new String[]{"com.example.chatty", "com.example.other"}));
            // A delete by row URI with no selection removes exactly that row, leaving the table
            // empty for the next pass.
            assertEquals(1, resolver.delete(other, null, null));
            assertEquals(0, count(tables[i]));
        }

        assertEquals(4, count(AdvertiserContract.CONTENT_URI));
        // The appended path segment selects one advertiser's components, and advertiser 4 has
        // four.
        assertEquals(4, count(Uri.withAppendedPath(ComponentContract.CONTENT_URI, "4"))); // Airpush's components
        // The names come back in this order for ids 1 and 4.
        assertEquals(Arrays.asList("AdMob", "Airpush"),
                ComponentDao.queryAdvertiserNames(RuntimeEnvironment.getApplication(), new HashSet<Integer>(Arrays.asList(1, 4))));
        try {
            // The advertiser list URI has no MIME type, so getType throws
            // IllegalArgumentException.
            resolver.getType(AdvertiserContract.CONTENT_URI);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
