/*
 * Delivers queued events one after another on a single executor task, starting that task only when
 * none is running. enqueue and the idle exit of run both hold this object's lock. A post added
 * while the task is shutting down is therefore either caught by the re-check or starts a new task.
 */
package de.greenrobot.event;

import android.util.Log;

/**
 * Posts events in background.
 * 
 */
final class BackgroundPoster implements Runnable {
    
    private final EventBus eventBus;

    private final PendingPostQueue queue;
    
    private volatile boolean executing;

    BackgroundPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new PendingPostQueue();
    }

    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!executing) {
                executing = true;
                EventBus.executorService.execute(this);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        try {
            try {
                while (true) {
                    // Waits up to 1000 ms for another post before trying to go idle, which keeps
                    // one task alive through bursts.
                    PendingPost pendingPost = queue.poll(1000);
                    if (pendingPost == null) {
                        synchronized (this) {
                            // Check again, this time in synchronized
                            pendingPost = queue.poll();
                            if (pendingPost == null) {
                                executing = false;
                                return;
                            }
                        }
                    }
                    
                    eventBus.invokeSubscriber(pendingPost);
                }
            } catch (InterruptedException e) {
                Log.w(EventBus.TAG, Thread.currentThread().getName() + " was interruppted", e);
            }
        } finally {
            // Clears the flag after an interruption too, so a later enqueue can start a new task.
            executing = false;
        }
    }

}
