/*
 * Holds named int constants that serve as keys for the app's text entries: the ones it uses for UI
 * labels and titles, module names, unit words, permission descriptions, and a few configuration
 * values. No method or state is present. Callers read the fields statically and must resolve a key
 * to its text somewhere else. Every field is a static final int initialized with a literal, so it
 * is a compile-time constant, and Java copies the number into any class that reads it. If you
 * change a value here, every user must be recompiled, or those users will keep the old number.
 */
package com.telrelix.joymobileappmonitoring;

/**
 * The class is final and holds only constants. A field's position in the file means nothing: look
 * a key up by its name and never by its place in the list.
 */
public final class StringResourceIds {
	/**
	 * The declaration order does not follow the numbers. In this first group, the done-label key
	 * is declared fourth but has the smallest value, 2131296259, which is also the lowest value in
	 * the class.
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
	public static final int abc_shareactionprovider_share_with_application = 2131296270;
	public static final int abc_shareactionprovider_share_with = 2131296271;
	/**
	 * Entries that share a name prefix do not always have neighboring numbers. This one is
	 * 2131296435, which falls among the notification dialog keys further down.
	 */
	public static final int accessibility_service_description = 2131296435;
	public static final int activity_resolver_use_always = 2131296293;
	public static final int activity_resolver_use_once = 2131296294;
	/**
	 * The app_monitor_ keys are spread across several separate number ranges, for example
	 * 2131296327 to 2131296350 here and 2131296425 to 2131296447 near the end. Do not assume a
	 * prefix maps to one contiguous block.
	 */
	public static final int app_monitor_add_white_text = 2131296330;
	public static final int app_monitor_battery_details_title = 2131296333;
	public static final int app_monitor_details_view_more_text = 2131296334;
	public static final int app_monitor_more_danger_title = 2131296335;
	public static final int app_monitor_show_permission_title = 2131296336;
	public static final int app_monitor_no_data = 2131296328;
	public static final int app_monitor_uninstall_text = 2131296329;
	public static final int app_name_app_monitor = 2131296327;
	public static final int app_danger_no_data = 2131296337;
	public static final int app_monitor_toast_add_white_success = 2131296331;
	public static final int app_monitor_toast_set_success = 2131296332;
	public static final int app_monitor_title_text = 2131296347;
	public static final int app_monitor_top_view_health_status_well = 2131296349;
	public static final int app_monitor_top_view_health_status_bad = 2131296350;
	public static final int app_monitor_top_view_bottom_text = 2131296348;
	public static final int app_monitor_battery_module_title = 2131296343;
	public static final int app_monitor_traffic_module_title = 2131296342;
	public static final int app_monitor_auto_startup_module_title = 2131296345;
	public static final int app_monitor_notification_module_title = 2131296346;
	public static final int app_monitor_ad_module_title = 2131296344;
	public static final int auto_startup_no_data = 2131296338;
	public static final int auto_startup_top_view_left_bottom_boot_text = 2131296361;
	public static final int auto_startup_top_view_right_bottom_back_text = 2131296362;
	public static final int auto_startup_title_text = 2131296363;
	public static final int auto_startup_list_item_app_auto_text = 2131296364;
	public static final int auto_startup_list_item_app_back_text = 2131296365;
	public static final int auto_startup_list_item_close_tip_text = 2131296366;
	/**
	 * These three wizard-style button labels run 2131296309, 2131296310 (next), 2131296311 (skip).
	 */
	public static final int back_button_label = 2131296309;
	public static final int battery_seniority_no_data = 2131296339;
	/**
	 * These are four time-unit keys with consecutive values, from days 2131296367 to seconds
	 * 2131296370. Choose them by name.
	 */
	public static final int battery_history_days = 2131296367;
	public static final int battery_history_hours = 2131296368;
	public static final int battery_history_minutes = 2131296369;
	public static final int battery_history_seconds = 2131296370;
	/**
	 * These six power_ keys are consecutive, from screen 2131296371 to idle 2131296376, and the
	 * two process labels follow at 377 and 378.
	 */
	public static final int power_screen = 2131296371;
	public static final int power_wifi = 2131296372;
	public static final int power_bluetooth = 2131296373;
	public static final int power_cell = 2131296374;
	public static final int power_phone = 2131296375;
	public static final int power_idle = 2131296376;
	public static final int process_kernel_label = 2131296377;
	public static final int process_mediaserver_label = 2131296378;
	public static final int battery_seniority_list_item_percent_text = 2131296379;
    /**
     * The combined percent-and-hour key was declared between its two siblings, but its value
     * 2131296448 is the highest in the class, far from 379 and 380. Numeric closeness is not a
     * sign that keys belong together.
     */
    public static final int battery_seniority_list_item_percent_and_hour_text = 2131296448;
	public static final int battery_seniority_list_item_hour_text = 2131296380;
	public static final int battery_seniority_top_view_bottom_uncharging_text = 2131296381;
	public static final int battery_seniority_top_view_bottom_charging_text = 2131296382;
	/**
	 * These detail-line keys end in _pre and run in steps of one, from 2131296383 through
	 * 2131296394, including the to-adjust-light, usage, total-use-time and title keys that follow.
	 */
	public static final int battery_seniority_details_cpu_usage_pre = 2131296383;
	public static final int battery_seniority_details_cpu_fg_usage_pre = 2131296384;
	public static final int battery_seniority_details_wakelock_usage_pre = 2131296385;
	public static final int battery_seniority_details_wifi_usage_pre = 2131296386;
	public static final int battery_seniority_details_running_usage_pre = 2131296387;
	public static final int battery_seniority_details_receive_traffic_pre = 2131296388;
	public static final int battery_seniority_details_send_traffic_pre = 2131296389;
	public static final int battery_seniority_details_to_adjust_light = 2131296390;
	public static final int battery_seniority_details_usage_text = 2131296391;
	public static final int battery_seniority_user_total_use_time_prefix = 2131296392;
	public static final int battery_seniority_user_title_text = 2131296393;
	public static final int battery_seniority_system_fragment_title = 2131296394;
	public static final int candidates_style = 2131296295;
	public static final int capital_off = 2131296296;
	public static final int capital_on = 2131296297;
	public static final int chooseActivity = 2131296298;
	public static final int day_picker_description = 2131296287;
	public static final int done_label = 2131296282;
	/**
	 * Within the escape_traffic_ group, estimate has 2131296353 and total has 2131296354, so the
	 * value order differs from the declaration order.
	 */
	public static final int escape_traffic_no_data = 2131296340;
	public static final int escape_traffic_top_view_bottom_text = 2131296351;
	public static final int escape_traffic_total_back_traffic_prefix = 2131296352;
	public static final int escape_traffic_mobile_total_text = 2131296354;
	public static final int escape_traffic_mobile_estimate_text = 2131296353;
	public static final int escape_traffic_mobile_day_text = 2131296355;
	public static final int escape_traffic_mobile_that_day_text = 2131296356;
	public static final int escape_traffic_details_day_statistics_text = 2131296357;
	public static final int escape_traffic_details_week_statistics_text = 2131296358;
	public static final int escape_traffic_details_total_statistics_text = 2131296359;
	public static final int escape_traffic_details_list_view_title = 2131296360;
	/**
	 * This key is declared among plain labels but is named as an identifier. Its value is an int
	 * like every other field, so code that wants the identifier text still has to resolve it.
	 */
	public static final int ga_trackingId = 2131296314;
	public static final int hour_picker_description = 2131296283;
	public static final int loading = 2131296299;
	public static final int minute_picker_description = 2131296284;
	/**
	 * The twelve module_ keys take every value from 2131296315 to 2131296326, though not in the
	 * order they are declared.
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
	public static final int notification_guide_to_setting_text = 2131296395;
	public static final int notification_intercept_no_data = 2131296341;
	public static final int notification_intercept_top_view_bottom_text = 2131296396;
	public static final int notification_intercept_total_num_prefix = 2131296397;
	public static final int notification_intercept_title_text = 2131296398;
	public static final int notification_intercept_max_hint_text = 2131296399;
	public static final int notification_intercept_no_notification = 2131296400;
	/**
	 * The deleted and selected keys sit inside the notification group by name, but their values,
	 * 2131296292 and 2131296291, belong to the low range used by the picker entries.
	 */
	public static final int deleted_key = 2131296292;
	public static final int notification_clean_all_text = 2131296401;
	public static final int item_is_selected = 2131296291;
	public static final int notification_detalis_version_tip_text_new = 2131296430;
	/**
	 * The number-picker keys run consecutively from 2131296301 (decrement) to 2131296304 (scroll
	 * mode).
	 */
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
	public static final int show_permission_list_item_tip_text = 2131296412;
	public static final int skip_button_label = 2131296311;
	/**
	 * These entries are named as radius and text-size multipliers, yet each field here is only an
	 * int key. Whatever the entry contains is not visible in this class.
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
	/**
	 * Configuration keys for an app key and a channel, with values 2131296312 and 2131296313, next
	 * to the tracking-id key at 2131296314.
	 */
	public static final int umeng_app_key = 2131296312;
	public static final int umeng_channel = 2131296313;
	public static final int whichApplication = 2131296308;
	public static final int year_picker_description = 2131296288;
	/**
	 * There are seven permission-description keys, one per permission name, numbered 2131296405
	 * through 2131296411.
	 */
	public static final int app_danger_permission_call_phone = 2131296405;
	public static final int app_danger_permission_read_contacts = 2131296406;
	public static final int app_danger_permission_read_call_log = 2131296407;
	public static final int app_danger_permission_read_sms = 2131296408;
	public static final int app_danger_permission_write_sms = 2131296409;
	public static final int app_danger_permission_access_fine_location = 2131296410;
	public static final int app_danger_permission_read_phone_state = 2131296411;
	/**
	 * Two of these list-item name keys separate their type and name with a tab instead of a space.
	 * That spacing has no effect on the values, 2131296413 through 2131296417.
	 */
	public static final int app_danger_list_item_name_permission = 2131296413;
	public static final int	app_danger_list_item_name_traffic = 2131296414;
	public static final int	app_danger_list_item_name_autostart = 2131296415;
	public static final int	app_danger_list_item_name_electric = 2131296416;
	public static final int	app_danger_list_item_name_notification = 2131296417;
	/**
	 * The byte, kilo, mega, giga, tera and peta unit keys rise by one per step, 2131296418 to
	 * 2131296423, in the same order as the unit sizes. Nothing enforces that spacing, so select a
	 * unit by name rather than by adding an offset to the byte key.
	 */
	public static final int app_monitor_traffic_unit_byte = 2131296418;
	public static final int app_monitor_traffic_unit_kilo_byte = 2131296419;
	public static final int app_monitor_traffic_unit_mega_byte = 2131296420;
	public static final int app_monitor_traffic_unit_giga_byte = 2131296421;
	public static final int app_monitor_traffic_unit_tera_byte = 2131296422;
	public static final int app_monitor_traffic_unit_peta_byte = 2131296423;
	public static final int common_top_view_center_text = 2131296424;
	/**
	 * The white-list titles are declared as added first (2131296427) and then not added
	 * (2131296426). Their values are reversed relative to the declaration order.
	 */
	public static final int app_monitor_common_white_list_added_title = 2131296427;
	public static final int app_monitor_common_white_list_not_added_title = 2131296426;
	public static final int app_monitor_common_white_list_item_add_text = 2131296428;
	public static final int app_monitor_common_white_list_item_remove_text = 2131296429;
	public static final int app_monitor_toast_remove_white_success = 2131296425;
	/**
	 * The loading key keeps the spelling loding, and callers refer to it under exactly that name.
	 * Its value 2131296434 sits next to the custom toast key at 2131296433.
	 */
	public static final int app_monitor_loding_data = 2131296434;
	public static final int app_monitor_custom_toast_text_message = 2131296433;
	public static final int app_monitor_pay_attention_for_this_module = 2131296447;
	public static final int notification_details_list_item_intercept_tag_text = 2131296432;
	public static final int notification_intercept_list_item_intercept_num_text = 2131296431;
	/**
	 * These notification dialog and guide keys run consecutively from 2131296436 to 2131296441.
	 * The two toast tips that follow continue at 442 and 443.
	 */
	public static final int notification_setting_dialog_title = 2131296436;
	public static final int notification_setting_dialog_positive_button_text = 2131296437;
	public static final int notification_to_setting_dialog_message = 2131296438;
	public static final int notification_setting_finish_dialog_message = 2131296439;
	public static final int notification_guide_high_version_tip_text = 2131296440;
	public static final int notification_guide_low_version_tip_text = 2131296441;
	public static final int app_monitor_loading_tip_toast_text = 2131296442;
	public static final int app_monitor_escape_traffic_tip_toast_text = 2131296443;
	/**
	 * The three top-fix-view keys are numbered wifi 2131296444, mobile 2131296445 and none
	 * 2131296446, so declaration order again differs from value order.
	 */
	public static final int escape_traffic_top_fix_view_mobile_text = 2131296445;
	public static final int escape_traffic_top_fix_view_none_text = 2131296446;
	public static final int escape_traffic_top_fix_view_wifi_text = 2131296444;
	/**
	 * These are the last three notification detail keys, 2131296402 to 2131296404, declared at the
	 * end of the file. Nothing checks that two names hold different numbers. A new entry that
	 * copies an existing value would make both names resolve to the same text without any error.
	 */
	public static final int notification_details_forbid_show_text = 2131296402;
	public static final int notification_details_recover_show_text = 2131296403;
	public static final int notification_details_content_more_text = 2131296404;

}
