/*
 * Four delivery modes, one for each subscriber method name form below.
 */
package de.greenrobot.event;

/**
 * Where a subscriber method runs, taken from its name: onEvent, onEventMainThread,
 * onEventBackgroundThread, onEventAsync.
 */
public enum ThreadMode {
    PostThread, MainThread, BackgroundThread, Async
}
