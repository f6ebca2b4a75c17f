/*
 * Reasons a scan can fail, carried by ScanErrorEvent.
 */
package com.ixdano.garbagecleaner.event;

public enum ErrorCode
{
    UNKNOWN, INVALID_EXTERNAL_STORAGE
}
