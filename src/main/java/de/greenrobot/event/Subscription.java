/*
 * Pairs a subscriber object with one of its methods; equality uses the subscriber's identity
 * rather than its equals, plus the method's equals, so two equal but distinct subscriber objects
 * stay separate subscriptions.
 */
package de.greenrobot.event;

final class Subscription {

    final Object subscriber;
    final SubscriberMethod subscriberMethod;
    /** Cleared by unregister, so posts still queued for this subscription are dropped. */
    volatile boolean active;

    Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        active = true;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Subscription)) {
            return false;
        }
        Subscription o = (Subscription) other;
        return subscriber == o.subscriber && subscriberMethod.equals(o.subscriberMethod);
    }

    @Override
    public int hashCode() {
        // The identity hash matches the == test in equals, so equal subscriptions always hash
        // alike.
        return System.identityHashCode(subscriber) + subscriberMethod.hashCode();
    }
}
