/*
 * Carries no fields; an instance's type alone is the message.
 */
package com.telrelix.joymobileappmonitoring.event;

public class AutoStartFreshEvent {
}
