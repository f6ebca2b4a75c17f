/*
 * obtainPendingPost reuses a pooled instance when one exists, and releasePendingPost clears it and
 * returns it to the pool. Callers must read event and subscription before releasing.
 */
package de.greenrobot.event;

import java.util.ArrayList;
import java.util.List;

/**
 * One queued delivery; instances are pooled.
 */
final class PendingPost {

    /**
     * Used as a stack: the last post released is the first reused.
     */
    private final static List<PendingPost> pendingPostPool = new ArrayList<PendingPost>();

    Object event;
    Subscription subscription;
    /**
     * Link used by PendingPostQueue to chain posts.
     */
    PendingPost next;

    private PendingPost(Object event, Subscription subscription) {
        this.event = event;
        this.subscription = subscription;
    }

    static PendingPost obtainPendingPost(Subscription subscription, Object event) {
        synchronized (pendingPostPool) {
            int size = pendingPostPool.size();
            if (size > 0) {
                // Taking from the end avoids shifting the ArrayList's elements.
                PendingPost pendingPost = pendingPostPool.remove(size - 1);
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        // Built outside the lock once the pool is empty.
        return new PendingPost(event, subscription);
    }

    static void releasePendingPost(PendingPost pendingPost) {
        // Cleared before pooling so the pool doesn't keep events or subscribers reachable.
        pendingPost.event = null;
        pendingPost.subscription = null;
        pendingPost.next = null;
        synchronized (pendingPostPool) {
            // Don't let the pool grow indefinitely
            if (pendingPostPool.size() < 10000) {
                pendingPostPool.add(pendingPost);
            }
        }
    }
}
