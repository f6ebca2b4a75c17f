/*
 * Declares named int constants whose values rise with declaration order, from 2130968576 to
 * 2130968599 with gaps. The first two are blank finals set in the static initializer; the rest are
 * compile-time constants.
 */
package com.telrelix.joymobileappmonitoring;

public final class AnimRes {
    /**
     * Because this field and the next are assigned in the static block, they are not constant
     * expressions: they can't label a switch case and are read at run time.
     */
    public static final int app_monitor_grid_item_animation;

    public static final int app_monitor_top_view_translate_animation;

    public static final int dialog_enter = 2130968578;

    public static final int dialog_exit = 2130968579;

    public static final int fade_in = 2130968580;

    public static final int fade_out = 2130968581;

    public static final int grow_fade_in = 2130968585;

    public static final int grow_fade_in_center = 2130968586;

    public static final int grow_fade_in_from_bottom = 2130968587;

    public static final int shrink_fade_out = 2130968591;

    public static final int shrink_fade_out_center = 2130968592;

    public static final int shrink_fade_out_from_bottom = 2130968593;

    public static final int slide_in_bottom = 2130968594;

    public static final int slide_in_top = 2130968595;

    public static final int slide_out_bottom = 2130968596;

    public static final int slide_out_top = 2130968597;

    public static final int toast_enter = 2130968598;

    public static final int toast_exit = 2130968599;

    static {
        app_monitor_grid_item_animation = 2130968576;

        app_monitor_top_view_translate_animation = 2130968577;
    }

}
