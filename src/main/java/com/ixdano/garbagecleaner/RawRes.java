/*
 * Names six raw resource ids: clear_path, 2131165185, is set in the static block, and the five
 * roboto_* ids run from 2131165187 to 2131165191.
 */
package com.ixdano.garbagecleaner;

/**
 * Wrapper for raw resources.
 */
public final class RawRes {

    public static final int clear_path;
    public static final int roboto_bold = 2131165187;
    public static final int roboto_bolditalic = 2131165188;
    public static final int roboto_condensed = 2131165189;
    public static final int roboto_italic = 2131165190;
    public static final int roboto_regular = 2131165191;

    static {
        clear_path = 2131165185;
    }
}
