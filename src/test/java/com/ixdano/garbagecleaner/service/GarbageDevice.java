/*
 * Test fixture that fills the Robolectric host with one fake phone and drives
 * GarbageCleanService's work on it. setUp must run first: it resets the shared static counters and
 * registers packages, tasks, processes, an sd-card file and the browser provider. The two shadows,
 * enabled through each test's @Config, supply process memory, record kills and answer storage
 * freeing later on the main looper. runStartedIntents then takes the service starts the host
 * recorded and runs each one on its own thread. While a worker blocks on a CountDownLatch, it
 * pumps the main looper so that callbacks posted there can reach the worker.
 */
package com.ixdano.garbagecleaner.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationPackageManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The phone a user would have, for the speed-up tests: two user apps running (a game and WeChat)
 * with their process memory, the game with 3000 bytes of internal cache, 5000 bytes in WeChat's
 * sd-card cache dir (a clear_path row), a launcher in front, and a browser with two history
 * entries and one bookmark.
 * Public so that other areas' tests (one-key optimize, big panel) can run the cleaner on it.
 */
public final class GarbageDevice {
    static final String GAME = "com.example.game";
    static final String WECHAT = "com.tencent.mm";
    /**
     * Bytes: 2048 and 4096 kB times 1024, the same figures ProcessShadow reports for the game's
     * and WeChat's pids.
     */
    static final long GAME_RAM = 2048 * 1024, WECHAT_RAM = 4096 * 1024;
    static final long GAME_CACHE = 3000, WECHAT_SD_CACHE = 5000;
    /**
     * Static and shared across tests; setUp clears it.
     */
    public static final List<String> killed = new ArrayList<>();

    /** Process memory and process killing, which the host leaves out. */
    @Implements(ActivityManager.class)
    public static class ProcessShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // Pid 101 is the game in setUp; every other pid, including WeChat's 102 and the app's
            // own 103, gets 4096 kB. Only the first pid is read, and one entry is returned.
            info.dalvikPrivateDirty = pids[0] == 101 ? 2048 : 4096; // kB
            return new Debug.MemoryInfo[] {info};
        }

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }
    }

    /**
     * The host never answers freeStorageAndNotify; a device reports the caches removed later, on
     * the main thread, and counts the removals.
     */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class FreeStorageShadow extends ShadowApplicationPackageManager {
        /**
         * Written by the posted task on the main thread and read by test listeners; setUp resets
         * it to 0.
         */
        public static volatile int removals;

        @Implementation
        protected void freeStorageAndNotify(long size, IPackageDataObserver observer) {
            // Because the observer is posted rather than called directly, it runs only when the
            // main looper is pumped, which runStartedIntents does while the worker waits on a
            // latch. The package name passed is null, and success is always reported.
            new Handler(Looper.getMainLooper()).post(() -> {
                removals++;
                try {
                    observer.onRemoveCompleted(null, true);
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }

    /** The device's browser history provider (authority "browser"). */
    public static class BrowserProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // An in-memory database, so each setUp starts from the same three rows: two history
            // entries with bookmark 0 and one bookmark.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE bookmarks(_id INTEGER PRIMARY KEY, url TEXT, visits INTEGER, favicon BLOB, bookmark INTEGER, date INTEGER)");
            db.execSQL("INSERT INTO bookmarks(url, visits, bookmark, date) VALUES ('http://news.example', 3, 0, 200), ('http://mail.example', 5, 0, 100), ('http://bank.example', 1, 1, 300)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI is ignored; every query and delete goes to the bookmarks table.
            return db.query("bookmarks", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("bookmarks", selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Set by setUp so that tests can read the browser rows directly, without the resolver.
     */
    static BrowserProvider browser;

    public static void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Static state can outlive a test, so the kill list and the removal count are reset before
        // anything else.
        killed.clear();
        FreeStorageShadow.removals = 0;
        // External storage must read as mounted before the cache directory is created and before
        // the service scans it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app.getPackageManager()).addPackage(userApp(GAME, "Game"), stats(GAME, GAME_CACHE));
        shadowOf(app.getPackageManager()).addPackage(userApp(WECHAT, "WeChat"), stats(WECHAT, 0));
        ActivityManager am = app.getSystemService(ActivityManager.class);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // With the launcher as the only task, neither user app is in front.
        task.topActivity = task.baseActivity = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
        shadowOf(am).setTasks(Arrays.asList(task));
        shadowOf(am).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(GAME, 101, new String[] {GAME}),
                new ActivityManager.RunningAppProcessInfo(WECHAT, 102, new String[] {WECHAT}),
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 103, new String[] {app.getPackageName()})));
        // The file holds WECHAT_SD_CACHE zero bytes, so the scanned size is exactly 5000.
        File dir = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/cache");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "img.bin"))) {
            out.write(new byte[(int) WECHAT_SD_CACHE]);
        }
        browser = Robolectric.setupContentProvider(BrowserProvider.class, "browser");
    }

    static PackageInfo userApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Only FLAG_INSTALLED is set, without FLAG_SYSTEM, so both apps look like user apps.
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        return info;
    }

    static PackageStats stats(String packageName, long cacheSize) {
        PackageStats stats = new PackageStats(packageName);
        stats.cacheSize = cacheSize;
        return stats;
    }

    /**
     * Hands recorded starts of GarbageCleanService to the service's worker, one at a time as
     * IntentService does, on a thread of its own; the main looper runs whenever the worker waits
     * for it and after each intent.
     */
    public static void runStartedIntents(GarbageCleanService service) throws Exception {
        // Integer.MAX_VALUE means the queue is drained until no start remains.
        runStartedIntents(service, Integer.MAX_VALUE);
    }

    public static void runStartedIntents(GarbageCleanService service, int count) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // count drops on every start taken, including starts for other services that are skipped,
        // so a limit of 1 runs nothing if the first start is not for this service.
        while (count-- > 0 && (intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null
                    || !GarbageCleanService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            final Intent work = intent;
            final AtomicReference<Throwable> failure = new AtomicReference<>();
            // The worker catches every Throwable so that the test thread can report it together
            // with the intent.
            Thread worker = new Thread(() -> {
                try {
                    service.onHandleIntent(work);
                } catch (Throwable t) {
                    failure.set(t);
                }
            });
            worker.start();
            // The loop gives up after 20 seconds and otherwise checks the worker every 5 ms
            // through join.
            long deadline = System.currentTimeMillis() + 20000;
            while (worker.isAlive()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("worker hangs on " + work);
                }
                if (waitsForHost(worker)) {
                    shadowOf(Looper.getMainLooper()).idle();
                }
                worker.join(5);
            }
            if (failure.get() != null) {
                throw new AssertionError("worker died on " + work, failure.get());
            }
            // Half a second of main-looper time runs the broadcasts and posts a finished start
            // leaves behind, before the next start is taken.
            settle();
        }
    }

    /** The worker waits on a latch for the host's callbacks, which the main looper delivers. */
    private static boolean waitsForHost(Thread worker) {
        // Takes a stack snapshot of the worker; any frame inside CountDownLatch counts as waiting,
        // whichever code called it.
        for (StackTraceElement frame : worker.getStackTrace()) {
            if (frame.getClassName().equals("java.util.concurrent.CountDownLatch")) {
                return true;
            }
        }
        return false;
    }

    public static void settle() {
        // Advances the main looper's clock by 500 ms, running the tasks due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private GarbageDevice() {
    }
}
