/*
 * Gives each string resource an int id under a fixed name, so callers can look up text by name.
 * One hundred and one fields are declared, with values from 2131296259 to 2131296481. Eighty-four
 * receive a literal initializer, and the other seventeen are blank finals filled in the static
 * block. Declaration order, value order and assignment order all differ, and none of them matters,
 * since each field is set independently from a literal and only its value is read.
 */
package com.ixdano.garbagecleaner;

/**
 * Wrapper for string resources
 */
public final class StringRes {

    /**
     * The abc_ ids occupy 2131296259 to 2131296271 without a gap, beginning with
     * abc_action_mode_done at 2131296259 even though it is declared fourth.
     */
    public static final int abc_action_bar_home_description = 2131296260;
    public static final int abc_action_bar_up_description = 2131296261;
    public static final int abc_action_menu_overflow_description = 2131296262;
    public static final int abc_action_mode_done = 2131296259;
    public static final int abc_activity_chooser_view_see_all = 2131296269;
    public static final int abc_activitychooserview_choose_application = 2131296268;
    public static final int abc_searchview_description_clear = 2131296265;
    public static final int abc_searchview_description_query = 2131296264;
    public static final int abc_searchview_description_search = 2131296263;
    public static final int abc_searchview_description_submit = 2131296266;
    public static final int abc_searchview_description_voice = 2131296267;
    public static final int abc_shareactionprovider_share_with = 2131296271;
    public static final int abc_shareactionprovider_share_with_application = 2131296270;
    public static final int activity_resolver_use_always = 2131296293;
    public static final int activity_resolver_use_once = 2131296294;
    public static final int back_button_label = 2131296309;
    public static final int candidates_style = 2131296295;
    public static final int capital_off = 2131296296;
    public static final int capital_on = 2131296297;
    public static final int chooseActivity = 2131296298;
    public static final int day_picker_description = 2131296287;
    public static final int deleted_key = 2131296292;
    public static final int done_label = 2131296282;
    public static final int ga_trackingId = 2131296314;
    /**
     * The garbage_cleaner_* ids declared inline interleave with the blank finals below. Together
     * with app_name_garbage_cleaner and the static block, they fill every value from 2131296449 to
     * 2131296481 exactly once; for example, 2131296453 is set here and 2131296455 in the static
     * block.
     */
    public static final int garbage_cleaner_add_to_white_list = 2131296453;
    public static final int garbage_cleaner_btn_back = 2131296475;
    public static final int garbage_cleaner_btn_share_to_friends = 2131296477;
    public static final int garbage_cleaner_garbage_ram = 2131296454;
    public static final int garbage_cleaner_garbage_type_apk = 2131296456;
    public static final int garbage_cleaner_garbage_type_browser_history = 2131296460;
    public static final int garbage_cleaner_garbage_type_cache = 2131296457;
    public static final int garbage_cleaner_garbage_type_normal = 2131296459;
    public static final int garbage_cleaner_garbage_type_residual = 2131296458;
    public static final int garbage_cleaner_prompt_no_data = 2131296474;
    public static final int garbage_cleaner_prompt_state_good_explain = 2131296467;
    public static final int garbage_cleaner_scan_again = 2131296476;
    public static final int garbage_cleaner_title_white_list = 2131296450;
    public static final int garbage_cleaner_whether_add_to_white_list = 2131296472;
    public static final int garbage_cleaner_white_list = 2131296478;
    public static final int hour_picker_description = 2131296283;
    public static final int item_is_selected = 2131296291;
    public static final int loading = 2131296299;
    public static final int minute_picker_description = 2131296284;
    /**
     * The module_* ids form the run 2131296315 to 2131296326 with no gap. They are declared
     * alphabetically rather than by value, so module_phone_speedup, declared tenth, holds the top
     * value 2131296326.
     */
    public static final int module_anti_theft = 2131296315;
    public static final int module_app_mananger = 2131296316;
    public static final int module_app_monitor = 2131296325;
    public static final int module_appstore = 2131296324;
    public static final int module_battery_manager = 2131296319;
    public static final int module_code_scan = 2131296321;
    public static final int module_file_explorer = 2131296317;
    public static final int module_intercept = 2131296318;
    public static final int module_monitoring = 2131296320;
    public static final int module_phone_speedup = 2131296326;
    public static final int module_privacy_protect = 2131296323;
    public static final int module_ram_cleaner = 2131296322;
    public static final int next_button_label = 2131296310;
    public static final int noApplications = 2131296300;
    public static final int number_picker_decrement_button = 2131296301;
    public static final int number_picker_increment_button = 2131296302;
    public static final int number_picker_increment_scroll_action = 2131296303;
    public static final int number_picker_increment_scroll_mode = 2131296304;
    public static final int ringtone_default = 2131296305;
    public static final int ringtone_picker_title = 2131296306;
    public static final int ringtone_silent = 2131296307;
    public static final int select_day = 2131296289;
    public static final int select_hours = 2131296285;
    public static final int select_minutes = 2131296286;
    public static final int select_year = 2131296290;
    public static final int skip_button_label = 2131296311;
    /**
     * The ten time_* multiplier ids cover 2131296272 to 2131296281, each once.
     */
    public static final int time_ampm_circle_radius_multiplier = 2131296275;
    public static final int time_circle_radius_multiplier = 2131296272;
    public static final int time_circle_radius_multiplier_24HourMode = 2131296273;
    public static final int time_numbers_radius_multiplier_inner = 2131296277;
    public static final int time_numbers_radius_multiplier_outer = 2131296278;
    public static final int time_selection_radius_multiplier = 2131296274;
    public static final int time_text_size_multiplier_inner = 2131296280;
    public static final int time_text_size_multiplier_outer = 2131296281;
    public static final int time_time_numbers_radius_multiplier_normal = 2131296276;
    public static final int time_time_text_size_multiplier_normal = 2131296279;
    public static final int umeng_app_key = 2131296312;
    public static final int umeng_channel = 2131296313;
    public static final int whichApplication = 2131296308;
    public static final int year_picker_description = 2131296288;
    /**
     * Opens the garbage_cleaner range at 2131296449; no id declared in this class lies between it
     * and 2131296326.
     */
    public static final int app_name_garbage_cleaner = 2131296449;
    /**
     * These seventeen blank finals get their values only in the static block, so none is a
     * constant expression. They cannot be switch case labels, and a reference from another class
     * reads the field at run time, starting this class's initialization if it has not yet run.
     */
    public static final int garbage_cleaner_garbage_type_internal_cache;
    public static final int garbage_cleaner_prompt_app_download;
    public static final int garbage_cleaner_prompt_already_cleaned;
    public static final int garbage_cleaner_speedup_ball_cleanning;
    public static final int garbage_cleaner_prompt_clean_result_info;
    public static final int garbage_cleaner_speedup_ball_scan_finished;
    public static final int garbage_cleaner_speedup_ball_clean_finished;
    public static final int garbage_cleaner_speedup_ball_click_to_stop;
    public static final int garbage_cleaner_prompt_clean_result_share_subject;
    public static final int garbage_cleaner_title_white_list_not_added;
    public static final int garbage_cleaner_white_list_add;
    public static final int garbage_cleaner_white_list_remove;
    public static final int garbage_cleaner_title_white_list_added;
    public static final int garbage_cleaner_prompt_clean_result_share_content;
    public static final int garbage_cleaner_speedup_ball_scanning;
    public static final int garbage_cleaner_speedup_ball_click_to_clean;
    public static final int garbage_cleaner_browser_history_quantifier;

    static {
        // Assignments run in alphabetical order of name, not declaration order. That is harmless,
        // since each is a separate literal, and the class will not compile if any blank final
        // above is left unassigned or assigned twice.
        garbage_cleaner_browser_history_quantifier = 2131296481;
        garbage_cleaner_garbage_type_internal_cache = 2131296455;
        garbage_cleaner_prompt_already_cleaned = 2131296473;
        garbage_cleaner_prompt_app_download = 2131296471;
        // The three clean_result prompts hold 2131296468 to 2131296470, with share_subject at
        // 2131296469 between info and share_content.
        garbage_cleaner_prompt_clean_result_info = 2131296468;
        garbage_cleaner_prompt_clean_result_share_content = 2131296470;
        garbage_cleaner_prompt_clean_result_share_subject = 2131296469;
        // The six speedup_ball_* strings take the unbroken run 2131296461 to 2131296466. They are
        // assigned here in descending value order, from clean_finished down to scanning.
        garbage_cleaner_speedup_ball_clean_finished = 2131296466;
        garbage_cleaner_speedup_ball_cleanning = 2131296465;
        garbage_cleaner_speedup_ball_click_to_clean = 2131296464;
        garbage_cleaner_speedup_ball_click_to_stop = 2131296463;
        garbage_cleaner_speedup_ball_scan_finished = 2131296462;
        garbage_cleaner_speedup_ball_scanning = 2131296461;
        garbage_cleaner_title_white_list_added = 2131296451;
        garbage_cleaner_title_white_list_not_added = 2131296452;
        garbage_cleaner_white_list_add = 2131296479;
        garbage_cleaner_white_list_remove = 2131296480;
    }
}
