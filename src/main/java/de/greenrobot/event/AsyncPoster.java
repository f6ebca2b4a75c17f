/*
 * Delivers events on the EventBus executor, one task per event. enqueue adds one pending post and
 * submits one run, and each run polls one post. Tasks may therefore run concurrently and deliver
 * in any order.
 */
package de.greenrobot.event;

/**
 * Posts events in background.
 * 
 */
class AsyncPoster implements Runnable {

    private final EventBus eventBus;
    private final PendingPostQueue queue;

    AsyncPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new PendingPostQueue();
    }

    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        queue.enqueue(pendingPost);
        EventBus.executorService.execute(this);
    }

    @Override
    public void run() {
        PendingPost pendingPost = queue.poll();
        if(pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        eventBus.invokeSubscriber(pendingPost);
    }
}
