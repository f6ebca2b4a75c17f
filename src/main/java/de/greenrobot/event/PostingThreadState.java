/*
 * Mutable posting state: a pending event queue, the current subscription and event, and flags for
 * main thread, posting in progress and cancellation.
 */
package de.greenrobot.event;

import java.util.ArrayList;
import java.util.List;

final class PostingThreadState {

    boolean isMainThread;
    Subscription subscription;
    Object event;
    boolean isPosting;
    boolean canceled;
    
    List<Object> eventQueue = new ArrayList<Object>();
    
}
