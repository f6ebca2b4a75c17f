/*
 * Frees app internal caches through the package manager's freeStorageAndNotify and reports start,
 * stop or finish over EventBus. run posts the start event, asks the manager to invoke the request
 * with a CacheRemoveObserver, then blocks on a one-count latch until the observer or cancel
 * releases it. The cancelled flag then picks the stopped or finished event, both of which clear
 * the AppInternalCacheUri table before posting.
 */
package com.ixdano.garbagecleaner.clean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.ixdano.garbagecleaner.dao.GarbageDao;
import com.ixdano.garbagecleaner.event.CleanFinishedEvent;
import com.ixdano.garbagecleaner.event.CleanStartedEvent;
import com.ixdano.garbagecleaner.event.CleanStoppedEvent;
import com.ixdano.garbagecleaner.provider.contract.AppInternalCacheUri;

import de.greenrobot.event.EventBus;

import java.util.concurrent.CountDownLatch;

class InternalCacheCleaner implements Runnable {

    final CacheManager manager;
    private Context context = null;
    /**
     * Count 1: released either by one CacheRemoveObserver callback or by cancel.
     */
    volatile CountDownLatch latch = new CountDownLatch(1);
    private long cacheSize = 0;
    boolean cancelled = false;

    public InternalCacheCleaner(CacheManager manager, Context context, long cacheSize) {
        super();
        this.manager = manager;
        this.context = context;
        this.manager.cacheDatabase = new GarbageDao();
        // reset zeroes cacheSize, so the size must be assigned after it, or the constructor
        // argument would be lost.
        this.reset();
        this.cacheSize = cacheSize;
    }

    private void reset() {
        this.cacheSize = 0;
        this.cancelled = false;
        this.latch = new CountDownLatch(1);
    }

    @SuppressLint("NewApi")
    private void cleanCache() {
        long startTime = System.currentTimeMillis();
        StatFs dataDirectoryStatFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        long requestingSpace;

        // Request the current free space plus twice the cache size
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Example: with 1,000,000,000 free bytes and a cacheSize of 50,000,000, the request is
            // 1,100,000,000 bytes.
            requestingSpace = 2 * cacheSize + dataDirectoryStatFs.getFreeBlocksLong()
                    * dataDirectoryStatFs.getBlockSizeLong();
        } else {
            // Before API 18 the int block getters are used. The cast widens free blocks to long
            // before the multiplication, so the product is computed in long.
            requestingSpace = 2 * cacheSize + (long) dataDirectoryStatFs.getFreeBlocks()
                    * dataDirectoryStatFs.getBlockSize();
        }
        manager.invokeMethod("freeStorageAndNotify", new Object[] {requestingSpace, new CacheRemoveObserver(this)});
        // A cancel that arrived before this point skips the wait. An interrupt simply ends the
        // wait early and is not reported.
        if (!this.cancelled) {
            try {
                latch.await();
            } catch (InterruptedException e) {
            }
        }
        long cleanTime = System.currentTimeMillis() - startTime;
        Log.d(CacheManager.TAG, "clean()->cleanTime:" + cleanTime + " milliseconds");
    }

    private void notifyCleanStarted() {
        Log.d(CacheManager.TAG,"notifyCleanStarted()->[type:APP_INTERNAL_CACHE][totalCacheSize:"+this.cacheSize+"]");
        // Type 3 is the app internal cache
        EventBus.getDefault().post(new CleanStartedEvent().setType(3).setTotalSize(cacheSize));
    }

    private void notifyCleanStopped() {
        Log.d(CacheManager.TAG,"notifyCleanStopped()->[type:APP_INTERNAL_CACHE][totalCacheSize:"+this.cacheSize+"]");
        context.getContentResolver().delete(AppInternalCacheUri.uri, null, null);
        EventBus.getDefault().post(new CleanStoppedEvent().setType(3).setTotalSize(cacheSize));
    }

    private void notifyCleanFinished() {
        Log.d(CacheManager.TAG,"notifyCleanFinished()->[type:APP_INTERNAL_CACHE][totalCacheSize:"+this.cacheSize+"]");
        context.getContentResolver().delete(AppInternalCacheUri.uri, null, null);
        EventBus.getDefault().post(new CleanFinishedEvent().setType(3).setTotalSize(cacheSize));
    }

    public void cancel() {
        // Counting down count+1 times drives the latch to zero, so a thread blocked in cleanCache
        // resumes at once; count-downs on a latch already at zero have no effect.
        this.cancelled = true;
        if (this.latch != null) {
            long count = this.latch.getCount();
            for (int i =0; i<=count; i++) {
                this.latch.countDown();
            }
        }
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    @Override
    public void run() {
        notifyCleanStarted();
        cleanCache();
        // The cancel flag picks stop or finish. reset() then clears the flag and the size and
        // gives the next run a fresh latch.
        if (cancelled) {
            notifyCleanStopped();
        } else {
            notifyCleanFinished();
        }
        reset();
    }

}
