/*
 * Maps string resource names to int ids in the 0x7f09 range, so text is looked up by field name.
 * Every field is an inline constant, so callers compile the number in directly.
 */
package org.holoeverywhere.slider;

public final class R$string {
    /**
     * The abc_* strings hold ids 0x7f090003 through 0x7f09000f, but not in name order:
     * abc_action_mode_done is the lowest, at 0x7f090003.
     */
    public static final int abc_action_bar_home_description=0x7f090004;
    public static final int abc_action_bar_up_description=0x7f090005;
    public static final int abc_action_menu_overflow_description=0x7f090006;
    public static final int abc_action_mode_done=0x7f090003;
    public static final int abc_activity_chooser_view_see_all=0x7f09000d;
    public static final int abc_activitychooserview_choose_application=0x7f09000c;
    public static final int abc_searchview_description_clear=0x7f090009;
    public static final int abc_searchview_description_query=0x7f090008;
    public static final int abc_searchview_description_search=0x7f090007;
    public static final int abc_searchview_description_submit=0x7f09000a;
    public static final int abc_searchview_description_voice=0x7f09000b;
    public static final int abc_shareactionprovider_share_with=0x7f09000f;
    public static final int abc_shareactionprovider_share_with_application=0x7f09000e;
    public static final int activity_resolver_use_always=0x7f090025;
    public static final int activity_resolver_use_once=0x7f090026;
    public static final int candidates_style=0x7f090027;
    public static final int capital_off=0x7f090028;
    public static final int capital_on=0x7f090029;
    public static final int chooseActivity=0x7f09002a;
    /**
     * The picker description ids sit in one block: hour 0x7f09001b, minute 0x7f09001c, day
     * 0x7f09001f and year 0x7f090020, with select_hours and select_minutes at 0x7f09001d and
     * 0x7f09001e between them.
     */
    public static final int day_picker_description=0x7f09001f;
    public static final int deleted_key=0x7f090024;
    public static final int done_label=0x7f09001a;
    public static final int hour_picker_description=0x7f09001b;
    public static final int item_is_selected=0x7f090023;
    public static final int loading=0x7f09002b;
    public static final int minute_picker_description=0x7f09001c;
    public static final int noApplications=0x7f09002c;
    public static final int number_picker_decrement_button=0x7f09002d;
    public static final int number_picker_increment_button=0x7f09002e;
    public static final int number_picker_increment_scroll_action=0x7f09002f;
    public static final int number_picker_increment_scroll_mode=0x7f090030;
    public static final int ringtone_default=0x7f090031;
    public static final int ringtone_picker_title=0x7f090032;
    public static final int ringtone_silent=0x7f090033;
    public static final int select_day=0x7f090021;
    public static final int select_hours=0x7f09001d;
    public static final int select_minutes=0x7f09001e;
    public static final int select_year=0x7f090022;
    /**
     * The time_*_multiplier fields are string ids like the rest, so each holds a lookup key such
     * as 0x7f090013 rather than a multiplier, and reading the resource yields text, not a number.
     */
    public static final int time_ampm_circle_radius_multiplier=0x7f090013;
    public static final int time_circle_radius_multiplier=0x7f090010;
    public static final int time_circle_radius_multiplier_24HourMode=0x7f090011;
    public static final int time_numbers_radius_multiplier_inner=0x7f090015;
    public static final int time_numbers_radius_multiplier_outer=0x7f090016;
    public static final int time_selection_radius_multiplier=0x7f090012;
    public static final int time_text_size_multiplier_inner=0x7f090018;
    public static final int time_text_size_multiplier_outer=0x7f090019;
    public static final int time_time_numbers_radius_multiplier_normal=0x7f090014;
    public static final int time_time_text_size_multiplier_normal=0x7f090017;
    /**
     * Holds the highest id in this table, 0x7f090034, one above ringtone_silent's 0x7f090033.
     */
    public static final int whichApplication=0x7f090034;
    public static final int year_picker_description=0x7f090020;
}
