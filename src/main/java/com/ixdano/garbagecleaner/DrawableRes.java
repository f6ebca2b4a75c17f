/*
 * Named int constants that re-export five drawable ids of the phoneguard R class under the same
 * names, so code in this package can use them without importing R.
 */
package com.ixdano.garbagecleaner;

import com.ixdano.phoneguard.R;

/**
 * Drawable ids by name.
 */
public final class DrawableRes {
    public static final int garbage_cleaner_arrow_up = R.drawable.garbage_cleaner_arrow_up;
    public static final int garbage_cleaner_arrow_down = R.drawable.garbage_cleaner_arrow_down;
    public static final int garbage_cleaner_system_cache = R.drawable.garbage_cleaner_system_cache;
    public static final int garbage_cleaner_browser_history = R.drawable.garbage_cleaner_browser_history;
    public static final int garbage_cleaner_speedup_ball_placeholder = R.drawable.garbage_cleaner_speedup_ball_placeholder;
}
