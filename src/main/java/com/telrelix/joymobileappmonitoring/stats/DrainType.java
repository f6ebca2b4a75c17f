/*
 * Reordering the constants changes their ordinal values and the order Enum.compareTo gives them.
 */
package com.telrelix.joymobileappmonitoring.stats;

/**
 * What a battery usage entry is charged to: one app, or a part of the system.
 */
public enum DrainType {
    IDLE,
    CELL,
    PHONE,
    WIFI,
    BLUETOOTH,
    SCREEN,
    APP,
    KERNEL,
    MEDIASERVER
}
