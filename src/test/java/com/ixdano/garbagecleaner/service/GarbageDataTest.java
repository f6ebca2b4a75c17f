/*
 * Robolectric tests for the garbage content provider and GarbageCleanService. The provider tests
 * write rows through contract URIs with the insert helper and read them back with the first
 * helpers, checking the derived views the provider answers: running apps minus the RAM white list,
 * per-package external cache totals and merged cache lists. The service tests build the fake phone
 * from GarbageDevice and start work through the service's static starters. They then drain the
 * recorded starts with GarbageDevice.runStartedIntents, which runs each start on a worker and
 * pumps the main looper. Results are read back through GarbageDao or an EventBus listener.
 */
package com.ixdano.garbagecleaner.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.ixdano.garbagecleaner.dao.GarbageDao;
import com.ixdano.garbagecleaner.event.CleanFinishedEvent;
import com.ixdano.garbagecleaner.provider.contract.AllGarbageUri;
import com.ixdano.garbagecleaner.provider.contract.AppCacheDirMappingUri;
import com.ixdano.garbagecleaner.provider.contract.AppCacheUri;
import com.ixdano.garbagecleaner.provider.contract.AppExternalCacheUri;
import com.ixdano.garbagecleaner.provider.contract.AppExternalCacheWithAllPathUri;
import com.ixdano.garbagecleaner.provider.contract.AppInternalCacheUri;
import com.ixdano.garbagecleaner.provider.contract.CacheWhiteListUri;
import com.ixdano.garbagecleaner.provider.contract.InstalledPackagesUri;
import com.ixdano.garbagecleaner.provider.contract.PackageUri;
import com.ixdano.garbagecleaner.provider.contract.PathUri;
import com.ixdano.garbagecleaner.provider.contract.RamWhiteListUri;
import com.ixdano.garbagecleaner.provider.contract.RunningPackageUri;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp", shadows = {GarbageDevice.ProcessShadow.class, GarbageDevice.FreeStorageShadow.class})
public class GarbageDataTest {
    final Application app = RuntimeEnvironment.getApplication();
    final ContentResolver resolver = app.getContentResolver();

    // Takes alternating column names and values, so pairs needs an even length; an odd length runs
    // past the array at pairs[i + 1]. Every value is stored as its String.valueOf text, so 10
    // becomes "10".
    private Uri insert(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return resolver.insert(uri, values);
    }

    // Queries every column and row with no selection or order and leaves the cursor open on its
    // first row; on an empty result moveToFirst just fails, so getCount still works and the tests
    // use it to check for no rows.
    private Cursor first(Uri uri) {
        Cursor cursor = resolver.query(uri, null, null, null, null);
        cursor.moveToFirst();
        return cursor;
    }

    // Reads one column of the first row, so the query must return at least one row.
    private String first(Uri uri, String column) {
        Cursor cursor = first(uri);
        return cursor.getString(cursor.getColumnIndex(column));
    }

    @Test
    public void providerAnswersContractUris() {
        // Game is both running and white-listed through its installed row, so the running list
        // holds only WeChat while Game stays reachable through its own id URI and appears in the
        // RAM white list.
        Uri game = insert(RunningPackageUri.uri, "packageName", "com.example.game", "title", "Game", "memorySize", 10);
        insert(RunningPackageUri.uri, "packageName", "com.tencent.mm", "title", "WeChat", "memorySize", 20);
        insert(InstalledPackagesUri.uri, "packageName", "com.example.game", "title", "Game", "isInWhiteList", 1);
        assertEquals("com.tencent.mm", first(RunningPackageUri.uri, "packageName"));
        assertEquals(1, first(RunningPackageUri.uri).getCount());
        assertEquals("Game", first(ContentUris.withAppendedId(RunningPackageUri.uri, ContentUris.parseId(game)), "title"));
        assertEquals("com.example.game", first(RamWhiteListUri.uri, "packageName"));

        insert(PackageUri.uri, "packageName", "com.tencent.mm", "title", "WeChat", "installed", 1);
        insert(PathUri.uri, "packageName", "com.tencent.mm", "path", "/sd/a", "size", 10);
        insert(PathUri.uri, "packageName", "com.tencent.mm", "path", "/sd/b", "size", 25);
        insert(AppInternalCacheUri.uri, "packageName", "com.example.game", "title", "Game", "size", 3000);
        // WeChat's two paths of 10 and 25 bytes come back as one external cache row of 35, while
        // the all-path view keeps both rows.
        assertEquals("35", first(AppExternalCacheUri.uri, "size"));
        assertEquals(2, first(AppExternalCacheWithAllPathUri.uri).getCount());
        // The merged cache list puts internal caches first, under one "System cache" row carrying
        // Game's 3000 bytes, and then WeChat's external cache.
        Cursor caches = first(AppCacheUri.uri);
        assertEquals("System cache", caches.getString(caches.getColumnIndex("title")));
        assertEquals(3000, caches.getLong(caches.getColumnIndex("size")));
        assertTrue(caches.moveToNext());
        assertEquals("WeChat", caches.getString(caches.getColumnIndex("title")));
        assertEquals("com.tencent.mm", first(AppCacheDirMappingUri.uri, "packageName"));
        assertEquals(2, first(CacheWhiteListUri.uri).getCount());

        // Deleting the package also drops its path rows, as the empty path query shows.
        assertEquals(1, resolver.delete(PackageUri.uri, "packageName = ?", new String[] {"com.tencent.mm"}));
        assertEquals(0, first(PathUri.uri).getCount());

        // Clearing all garbage empties the internal cache rows; afterwards a fresh installed row
        // still feeds the RAM white list.
        resolver.delete(AllGarbageUri.uri, null, null);
        assertEquals(0, first(AppInternalCacheUri.uri).getCount());
        insert(InstalledPackagesUri.uri, "packageName", "com.example.game", "title", "Game", "isInWhiteList", 1);
        assertEquals("com.example.game", first(RamWhiteListUri.uri, "packageName"));
        // The AssertionError is not an IllegalArgumentException, so it escapes the catch and fails
        // the test if an unknown path returns normally.
        try {
            resolver.query(Uri.parse("content://com.ixdano.garbagecleaner.provider.GarbageProvider/nothing"), null, null, null, null);
            throw new AssertionError("unknown path answered");
        } catch (IllegalArgumentException expected) {
        }
    }

    // On its own, the selection's "or" would match both rows; deleting through WeChat's id URI
    // must still remove only WeChat, so the provider has to keep the id condition apart from the
    // caller's clause, and Game's row survives.
    @Test
    public void callerSelectionWithOrStaysInsideTheIdRow() {
        Uri game = insert(RunningPackageUri.uri, "packageName", "com.example.game", "title", "Game", "memorySize", 10);
        Uri wechat = insert(RunningPackageUri.uri, "packageName", "com.tencent.mm", "title", "WeChat", "memorySize", 20);

        assertEquals(1, resolver.delete(wechat, "packageName = ? or packageName = ?", new String[] {"com.example.game", "com.tencent.mm"}));
        assertEquals(1, first(game).getCount());
    }

    @Test
    public void externalScanRunsWithEmptyCacheWhiteList() throws Exception {
        GarbageDevice.setUp();
        // The query runs first so the provider exists before clear_path.db is opened directly;
        // OPEN_READWRITE does not create a missing file.
        first(CacheWhiteListUri.uri).close();
        SQLiteDatabase clearPath = SQLiteDatabase.openDatabase(app.getDatabasePath("clear_path.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Emptying task_white_list makes the scan run with no white-listed entries, and it must
        // still record WeChat's 5000 byte sd-card cache.
        clearPath.delete("task_white_list", null, null);
        clearPath.close();
        ServiceController<GarbageCleanService> service = Robolectric.buildService(GarbageCleanService.class).create();

        GarbageCleanService.startScanAppExternalCache(app);
        GarbageDevice.runStartedIntents(service.get());

        assertEquals(GarbageDevice.WECHAT_SD_CACHE, new GarbageDao().getPathTotalSize(app));
        service.destroy();
    }

    @Test
    public void scanStoppedBeforeItStartsBringsBackNoCleanedCache() throws Exception {
        GarbageDevice.setUp();
        ServiceController<GarbageCleanService> service = Robolectric.buildService(GarbageCleanService.class).create();
        GarbageCleanService.startScanAppExternalCache(app);
        GarbageDevice.runStartedIntents(service.get());
        assertEquals(GarbageDevice.WECHAT_SD_CACHE, new GarbageDao().getPathTotalSize(app));

        // A clean and a second scan are queued, and only the clean is run; the stop broadcast then
        // arrives while the scan still waits. After the rest is drained, the total of 0 shows the
        // cleaned cache is not listed again.
        GarbageCleanService.startCleanAppExternalCache(app);
        GarbageCleanService.startScanAppExternalCache(app);
        GarbageDevice.runStartedIntents(service.get(), 1);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.ixdano.garbagecleaner.service.GarbageCleanService.ACTION_STOP_SCAN"));
        GarbageDevice.settle();
        GarbageDevice.runStartedIntents(service.get());

        assertEquals(0, new GarbageDao().getPathTotalSize(app));
        service.destroy();
    }

    @Test
    public void internalCacheCleanWaitsForRemovalEveryRun() throws Exception {
        GarbageDevice.setUp();
        final List<Integer> removalsAtFinish = new ArrayList<>();
        // EventBus finds this anonymous object's public onEvent method; for events of type 3 it
        // records how many removals the shadow has reported by then.
        Object listener = new Object() {
            public void onEvent(CleanFinishedEvent event) {
                if (event.getType() == 3) {
                    removalsAtFinish.add(GarbageDevice.FreeStorageShadow.removals);
                }
            }
        };
        EventBus.getDefault().register(listener);
        ServiceController<GarbageCleanService> service = Robolectric.buildService(GarbageCleanService.class).create();

        GarbageCleanService.startCleanAppInternalCache(app);
        GarbageCleanService.startCleanAppInternalCache(app);
        GarbageDevice.runStartedIntents(service.get());

        EventBus.getDefault().unregister(listener);
        service.destroy();
        // Each of the two runs must finish only after its own removal callback, giving counts 1
        // and 2; a finish that did not wait would see a smaller count.
        assertEquals(Arrays.asList(1, 2), removalsAtFinish);
    }
}
