/*
 * Empty final class; it declares no constants or methods.
 */
package com.ixdano.garbagecleaner;

public final class GarbageCleanerDefaults {
}
