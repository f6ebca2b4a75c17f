/*
 * Unchecked exception that carries a message describing an event bus error.
 */
package de.greenrobot.event;

public class EventBusException extends RuntimeException {

    public EventBusException(String detailMessage) {
        super(detailMessage);
    }

}
