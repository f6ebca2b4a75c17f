/*
 * Two int constants, both blank finals set in the static block, so readers load them at runtime.
 */
package com.ixdano.garbagecleaner;

public final class ArrayRes {

    public static final int garbage_type_icons;

    public static final int garbage_type_titles;

    static {
        garbage_type_icons = 2131689472;
        garbage_type_titles = 2131689473;
    }

}
