/*
 * Receives the package manager's callback after a storage-free request and releases the waiting
 * InternalCacheCleaner by counting down its latch, unless that cleaner has been cancelled.
 */
package com.ixdano.garbagecleaner.clean;

import android.content.pm.IPackageDataObserver;

class CacheRemoveObserver extends IPackageDataObserver.Stub {

    final InternalCacheCleaner cleaner;

    CacheRemoveObserver(InternalCacheCleaner cleaner) {
        super();
        this.cleaner = cleaner;
    }

    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) {
        if (!this.cleaner.cancelled) {
            cleaner.latch.countDown();
        }
    }

}
