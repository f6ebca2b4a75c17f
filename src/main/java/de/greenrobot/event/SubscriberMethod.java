/*
 * Holds one handler found by EventBus: the reflected method, its thread mode, and its parameter
 * type as the event type.
 */
package de.greenrobot.event;

import java.lang.reflect.Method;

final class SubscriberMethod {

    final Method method;
    final ThreadMode threadMode;
    final Class<?> eventType;

    SubscriberMethod(Method method, ThreadMode threadMode, Class<?> eventType) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
    }

    @Override
    public boolean equals(Object other) {
        // Equality uses the Method alone, since mode and event type both follow from it.
        return other instanceof SubscriberMethod && method.equals(((SubscriberMethod) other).method);
    }

    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
