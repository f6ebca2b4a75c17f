/*
 * A singly linked list through PendingPost.next, with every method synchronized on the queue;
 * enqueue wakes threads waiting in poll(int).
 */
package de.greenrobot.event;

/**
 * FIFO of pending posts, safe to share between threads.
 */
final class PendingPostQueue {

    private PendingPost head;
    private PendingPost tail;

    synchronized void enqueue(PendingPost pendingPost) {
        if (pendingPost == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        if (tail != null) {
            tail.next = pendingPost;
            tail = pendingPost;
        } else {
            head = tail = pendingPost;
        }
        notifyAll();
    }

    synchronized PendingPost poll() {
        PendingPost pendingPost = head;
        if (head != null) {
            head = head.next;
            // tail is cleared with head so the next enqueue starts a fresh list instead of linking
            // to a removed post.
            if (head == null) {
                tail = null;
            }
        }
        return pendingPost;
    }

    /** Waits up to maxMillis for a post when the queue is empty. */
    synchronized PendingPost poll(int maxMillis) throws InterruptedException {
        // Waits at most once and then polls, so it returns null on timeout or an early wake-up; a
        // maxMillis of 0 waits with no limit.
        if (head == null) {
            wait(maxMillis);
        }
        return poll();
    }
}
