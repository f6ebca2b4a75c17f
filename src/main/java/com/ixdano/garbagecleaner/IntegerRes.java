/*
 * Holds nineteen named int constants whose distinct values make up the unbroken run 2131623936
 * through 2131623954, so callers can refer to integer resources by name instead of by number.
 */
package com.ixdano.garbagecleaner;

/**
 * Wrapper for integer resources
 */
public final class IntegerRes {

    public static final int abc_max_action_buttons = 2131623941;
    public static final int config_activityDefaultDur = 2131623943;
    public static final int config_activityShortDur = 2131623942;
    public static final int config_longAnimTime = 2131623946;
    public static final int config_maxResolverActivityColumns = 2131623947;
    public static final int config_mediumAnimTime = 2131623945;
    public static final int config_shortAnimTime = 2131623944;
    public static final int date_year_view_num_columns = 2131623948;
    public static final int default_circle_indicator_orientation = 2131623936;
    public static final int default_title_indicator_footer_indicator_style = 2131623937;
    public static final int default_title_indicator_line_position = 2131623938;
    public static final int default_underline_indicator_fade_delay = 2131623939;
    public static final int default_underline_indicator_fade_length = 2131623940;
    /**
     * Left blank and set in the static block, so unlike
     * garbage_cleaner_speedup_ball_loading_duration it is not a constant expression. It cannot be
     * a switch case label, and another class reads it at run time, which first runs this class's
     * initializer.
     */
    public static final int garbage_cleaner_speedup_ball_glow_period;
    public static final int garbage_cleaner_speedup_ball_loading_duration = 2131623953;
    public static final int preference_fragment_scrollbarStyle = 2131623950;
    public static final int preference_screen_header_scrollbarStyle = 2131623949;
    public static final int preferences_left_pane_weight = 2131623951;
    public static final int preferences_right_pane_weight = 2131623952;

    static {
        garbage_cleaner_speedup_ball_glow_period = 2131623954;
    }
}
