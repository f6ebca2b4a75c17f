/*
 * Checks that GarbageInfoService, started by its fetch action, reads the ActivityManager memory
 * figures and publishes used and total RAM as one local broadcast. The shadowed memory info is set
 * first, and a local receiver collects the published intents. The main looper is then idled so the
 * broadcast is delivered before the asserts.
 */
package com.ixdano.garbagecleaner.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp", shadows = {GarbageDevice.ProcessShadow.class, GarbageDevice.FreeStorageShadow.class})
public class GarbageInfoServiceTest {

    @Test
    public void publishesUsedAndTotalRam() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1536 MiB free out of 4096 MiB, so the expected used figure is 4096 - 1536 = 2560 MiB.
        memory.availMem = 1536L << 20;
        memory.totalMem = 4096L << 20;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        final List<Intent> published = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                published.add(intent);
            }
        }, new IntentFilter("com.ixdano.receivers.ACTION_PUBLISH_RAM_INFO"));

        Intent request = new Intent("com.ixdano.garbagecleaner.service.ACTION_FETCH_RAM_INFO").setPackage(app.getPackageName());
        // Confirms the manifest routes the package-scoped action to this service.
        assertEquals(GarbageInfoService.class.getName(), app.getPackageManager().resolveService(request, 0).serviceInfo.name);
        // The request is handed to the service as its start intent, with flags 0 and start id 1.
        Robolectric.buildService(GarbageInfoService.class, request).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // One start must give exactly one publish.
        assertEquals(1, published.size());
        assertEquals(2560L << 20, published.get(0).getLongExtra("com.ixdano.receivers.RamUsageReceiver.EXTRA_RAM_USED", -1));
        assertEquals(4096L << 20, published.get(0).getLongExtra("com.ixdano.receivers.RamUsageReceiver.EXTRA_RAM_TOTAL", -1));
    }
}
