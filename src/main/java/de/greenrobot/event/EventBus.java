/*
 * register scans a subscriber's class once, caches its handler methods, and files one Subscription
 * per method under its event type. post queues the event on the calling thread and hands each
 * subscription of every supertype to postToSubscription. That method either calls the handler at
 * once or passes it to the main-thread, background or async poster. Posters come back through
 * invokeSubscriber(PendingPost), which skips subscriptions unregister has marked inactive.
 * register and unregister lock the bus, while delivery iterates the subscription lists without
 * that lock.
 */
package de.greenrobot.event;

import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's event bus. Subscribers declare public one-argument methods named onEvent (runs on the
 * posting thread), onEventMainThread (main looper), onEventBackgroundThread (a background thread,
 * the posting one unless that is the main thread) or onEventAsync (always its own task); events are
 * delivered by their class and its supertypes.
 */
public class EventBus {

    static final String TAG = "Event";

    /**
     * Static, so shared by all EventBus instances; a cached pool reuses idle threads and creates
     * new ones on demand.
     */
    static ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * volatile lets getDefault's unlocked first check see a fully built instance.
     */
    private static volatile EventBus defaultInstance;

    /**
     * Both caches are static and keyed by class, so they are shared by all buses; each is guarded
     * by synchronizing on itself.
     */
    private static final Map<Class<?>, List<SubscriberMethod>> methodCache = new HashMap<Class<?>, List<SubscriberMethod>>();
    private static final Map<Class<?>, List<Class<?>>> eventTypesCache = new HashMap<Class<?>, List<Class<?>>>();

    /**
     * Lists are copy-on-write so delivery can iterate them outside the bus lock while register or
     * unregister change them.
     */
    private final Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptionsByEventType = new HashMap<Class<?>, CopyOnWriteArrayList<Subscription>>();
    /**
     * Lets unregister find a subscriber's event types without scanning every list.
     */
    private final Map<Object, List<Class<?>>> typesBySubscriber = new HashMap<Object, List<Class<?>>>();

    /**
     * Each thread gets its own queue and flags, so posts from different threads never share
     * delivery state.
     */
    private final ThreadLocal<PostingThreadState> currentPostingThreadState = new ThreadLocal<PostingThreadState>() {
        @Override
        protected PostingThreadState initialValue() {
            return new PostingThreadState();
        }
    };

    /**
     * Built lazily by mainThreadPoster() rather than here.
     */
    private HandlerPoster mainThreadPoster;
    private final BackgroundPoster backgroundPoster = new BackgroundPoster(this);
    private final AsyncPoster asyncPoster = new AsyncPoster(this);

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public synchronized void register(Object subscriber) {
        // The cached method list is shared by all calls for this class and must not be changed
        // here.
        for (SubscriberMethod subscriberMethod : findSubscriberMethods(subscriber.getClass())) {
            Class<?> eventType = subscriberMethod.eventType;
            CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByEventType.get(eventType);
            if (subscriptions == null) {
                subscriptions = new CopyOnWriteArrayList<Subscription>();
                subscriptionsByEventType.put(eventType, subscriptions);
            }
            Subscription newSubscription = new Subscription(subscriber, subscriberMethod);
            // Registering the same subscriber twice throws here, as judged by Subscription.equals.
            // Subscriptions added earlier in this loop stay in place.
            if (subscriptions.contains(newSubscription)) {
                throw new EventBusException("Subscriber " + subscriber.getClass() + " already registered to event " + eventType);
            }
            subscriptions.add(newSubscription);
            List<Class<?>> subscribedEvents = typesBySubscriber.get(subscriber);
            if (subscribedEvents == null) {
                subscribedEvents = new ArrayList<Class<?>>();
                typesBySubscriber.put(subscriber, subscribedEvents);
            }
            // One entry per method, so a type handled by two methods is listed twice.
            subscribedEvents.add(eventType);
        }
    }

    public synchronized void unregister(Object subscriber) {
        // Removing the map entry first means a second unregister only logs a warning.
        List<Class<?>> subscribedTypes = typesBySubscriber.remove(subscriber);
        if (subscribedTypes == null) {
            Log.w(TAG, "Subscriber to unregister was not registered before: " + subscriber.getClass());
            return;
        }
        for (Class<?> eventType : subscribedTypes) {
            List<Subscription> subscriptions = subscriptionsByEventType.get(eventType);
            if (subscriptions != null) {
                for (Subscription subscription : subscriptions) {
                    // Matched by identity, not equals.
                    if (subscription.subscriber == subscriber) {
                        // Cleared before removal so posts already queued in a poster for this
                        // subscription are dropped in invokeSubscriber(PendingPost).
                        subscription.active = false;
                        // Removing during the loop works because a copy-on-write iterator walks a
                        // snapshot.
                        subscriptions.remove(subscription);
                    }
                }
            }
        }
    }

    /**
     * Events posted on one thread are delivered in the order posted, including those posted from
     * inside a subscriber.
     */
    public void post(Object event) {
        PostingThreadState postingState = currentPostingThreadState.get();
        List<Object> eventQueue = postingState.eventQueue;
        eventQueue.add(event);
        if (postingState.isPosting) {
            // A subscriber posted while being called: its event is delivered when the outer post returns to the loop.
            return;
        }
        // Measured once per outer post; nested events drained by the same loop use it too.
        postingState.isMainThread = Looper.myLooper() == Looper.getMainLooper();
        postingState.isPosting = true;
        try {
            while (!eventQueue.isEmpty()) {
                postSingleEvent(eventQueue.remove(0), postingState);
            }
        } finally {
            // Reset in finally so an exception thrown out of a subscriber can't leave the thread
            // marked as posting. Events left in the queue are then delivered by that thread's next
            // post.
            postingState.isPosting = false;
            postingState.isMainThread = false;
            postingState.canceled = false;
        }
    }

    private void postSingleEvent(Object event, PostingThreadState postingState) {
        // Example: an event of class B, where B extends A implements I, reaches subscribers of B,
        // I, A and Object, in that order.
        for (Class<?> eventType : lookupEventTypes(event.getClass())) {
            CopyOnWriteArrayList<Subscription> subscriptions;
            // Only the map read needs the lock; the list itself is iterated unlocked.
            synchronized (this) {
                subscriptions = subscriptionsByEventType.get(eventType);
            }
            if (subscriptions == null) {
                continue;
            }
            for (Subscription subscription : subscriptions) {
                // event and subscription are exposed in the thread state only for the length of
                // this one call.
                postingState.event = event;
                postingState.subscription = subscription;
                try {
                    postToSubscription(subscription, event, postingState.isMainThread);
                } finally {
                    postingState.event = null;
                    postingState.subscription = null;
                }
                // Once canceled is set during a delivery, the rest of this event's subscriptions
                // and types are skipped; post clears the flag afterwards.
                if (postingState.canceled) {
                    return;
                }
            }
        }
    }

    private void postToSubscription(Subscription subscription, Object event, boolean isMainThread) {
        switch (subscription.subscriberMethod.threadMode) {
        case PostThread:
            invokeSubscriber(subscription, event);
            break;
        case MainThread:
            if (isMainThread) {
                invokeSubscriber(subscription, event);
            } else {
                // Off the main thread, MainThread handlers are queued for the main looper and run
                // later, in order.
                mainThreadPoster().enqueue(subscription, event);
            }
            break;
        case BackgroundThread:
            if (isMainThread) {
                // Handlers posted from the main thread go to backgroundPoster so the main thread
                // isn't held; from other threads they run inline.
                backgroundPoster.enqueue(subscription, event);
            } else {
                invokeSubscriber(subscription, event);
            }
            break;
        case Async:
            // Async always queues, even when posted from a background thread.
            asyncPoster.enqueue(subscription, event);
            break;
        }
    }

    /**
     * Synchronized so two posting threads can't build two posters at once.
     */
    private synchronized HandlerPoster mainThreadPoster() {
        // Made again should the process get a new main looper (as a test host may do between tests).
        if (mainThreadPoster == null || mainThreadPoster.getLooper() != Looper.getMainLooper()) {
            mainThreadPoster = new HandlerPoster(this, Looper.getMainLooper());
        }
        return mainThreadPoster;
    }

    void invokeSubscriber(PendingPost pendingPost) {
        Object event = pendingPost.event;
        Subscription subscription = pendingPost.subscription;
        // Event and subscription are copied out before the post goes back to the pool, where
        // another thread may reuse it.
        PendingPost.releasePendingPost(pendingPost);
        if (subscription.active) {
            invokeSubscriber(subscription, event);
        }
    }

    /**
     * A handler's exception is logged with its cause and not rethrown, so the remaining
     * subscribers still get the event.
     */
    void invokeSubscriber(Subscription subscription, Object event) {
        try {
            subscription.subscriberMethod.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Could not dispatch event: " + event.getClass() + " to subscribing class "
                    + subscription.subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            // setAccessible was applied when the method was found, so this is not expected to
            // happen.
            throw new IllegalStateException("Unexpected exception", e);
        }
    }

    /**
     * Two threads may both miss the cache and scan the same class; the later put wins with an
     * equal list.
     */
    private static List<SubscriberMethod> findSubscriberMethods(Class<?> subscriberClass) {
        synchronized (methodCache) {
            List<SubscriberMethod> cached = methodCache.get(subscriberClass);
            if (cached != null) {
                return cached;
            }
        }
        List<SubscriberMethod> subscriberMethods = new ArrayList<SubscriberMethod>();
        Set<String> seen = new HashSet<String>();
        // Walks up from the subscriber's class and stops at the first platform class. For example,
        // MyActivity extends BaseActivity extends android.app.Activity scans only MyActivity and
        // BaseActivity.
        for (Class<?> clazz = subscriberClass; clazz != null; clazz = clazz.getSuperclass()) {
            String name = clazz.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                    || name.startsWith("androidx.")) {
                // Skip system classes, this just degrades performance
                break;
            }
            for (Method method : clazz.getDeclaredMethods()) {
                String methodName = method.getName();
                int modifiers = method.getModifiers();
                Class<?>[] parameterTypes = method.getParameterTypes();
                // Methods starting with onEvent are skipped without error if they are static,
                // non-public, bridge or synthetic, or take other than one argument.
                if (!methodName.startsWith("onEvent") || !Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers)
                        || method.isBridge() || method.isSynthetic() || parameterTypes.length != 1) {
                    continue;
                }
                String modifierString = methodName.substring("onEvent".length());
                ThreadMode threadMode;
                if (modifierString.length() == 0) {
                    threadMode = ThreadMode.PostThread;
                } else if (modifierString.equals("MainThread")) {
                    threadMode = ThreadMode.MainThread;
                } else if (modifierString.equals("BackgroundThread")) {
                    threadMode = ThreadMode.BackgroundThread;
                } else if (modifierString.equals("Async")) {
                    threadMode = ThreadMode.Async;
                } else {
                    // A public one-argument name such as onEventMain makes the whole register call
                    // fail here.
                    throw new EventBusException("Illegal onEvent method, check for typos: " + method);
                }
                // A subclass method hides the superclass method of the same name and event type.
                if (seen.add(methodName + '>' + parameterTypes[0].getName())) {
                    // Lets reflective calls reach public methods declared in non-public classes.
                    method.setAccessible(true);
                    subscriberMethods.add(new SubscriberMethod(method, threadMode, parameterTypes[0]));
                }
            }
        }
        // Nothing is cached on this path, so a class with no handlers is rescanned and rejected on
        // each register.
        if (subscriberMethods.isEmpty()) {
            throw new EventBusException("Subscriber " + subscriberClass + " has no public methods called onEvent");
        }
        synchronized (methodCache) {
            methodCache.put(subscriberClass, subscriberMethods);
        }
        return subscriberMethods;
    }

    /** The event's class, its superclasses and all their interfaces. */
    private static List<Class<?>> lookupEventTypes(Class<?> eventClass) {
        // The whole lookup runs under the cache lock, so each event class's list is built once.
        synchronized (eventTypesCache) {
            List<Class<?>> eventTypes = eventTypesCache.get(eventClass);
            if (eventTypes == null) {
                eventTypes = new ArrayList<Class<?>>();
                // Superclasses are visited nearest first, each followed by its interfaces.
                for (Class<?> clazz = eventClass; clazz != null; clazz = clazz.getSuperclass()) {
                    addWithInterfaces(eventTypes, clazz);
                }
                eventTypesCache.put(eventClass, eventTypes);
            }
            return eventTypes;
        }
    }

    private static void addWithInterfaces(List<Class<?>> eventTypes, Class<?> type) {
        // The contains check stops an interface reached by two paths from being listed twice.
        if (!eventTypes.contains(type)) {
            eventTypes.add(type);
            for (Class<?> interfaceClass : type.getInterfaces()) {
                addWithInterfaces(eventTypes, interfaceClass);
            }
        }
    }
}
