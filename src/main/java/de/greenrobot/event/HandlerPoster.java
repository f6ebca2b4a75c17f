/*
 * enqueue adds a pooled post to its own queue and makes sure one drain message is pending.
 * handleMessage runs on the looper thread and empties the queue into EventBus.invokeSubscriber.
 */
package de.greenrobot.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers posts on the looper it is made with (the main looper).
 */
final class HandlerPoster extends Handler {

    private static final int WHAT_DRAIN = 1;

    private final EventBus eventBus;
    private final PendingPostQueue queue;

    HandlerPoster(EventBus eventBus, Looper looper) {
        super(looper);
        this.eventBus = eventBus;
        queue = new PendingPostQueue();
    }

    void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        // The lock keeps the check and the send together, so two enqueuing threads don't both send
        // a drain message.
        synchronized (this) {
            queue.enqueue(pendingPost);
            // A message still waiting drains this post too; no flag, so a cleared message queue
            // can't leave the poster stuck.
            if (!hasMessages(WHAT_DRAIN)) {
                sendMessage(obtainMessage(WHAT_DRAIN));
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        PendingPost pendingPost;
        // Drains until empty, including posts enqueued meanwhile, so one message can run many
        // handlers.
        while ((pendingPost = queue.poll()) != null) {
            eventBus.invokeSubscriber(pendingPost);
        }
    }
}
