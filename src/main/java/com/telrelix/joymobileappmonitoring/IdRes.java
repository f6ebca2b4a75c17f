/*
 * Holds 310 named int constants and nothing else, with fields declared in order of name rather
 * than by value. Of these, 156 get their value at declaration and are compile-time constants,
 * while the other 154 are blank finals assigned once each in the single static initializer, again
 * in name order. The two kinds take values from the same numeric runs; they differ only in how
 * other classes compile against them and in when the value becomes readable.
 */
package com.telrelix.joymobileappmonitoring;

/**
 * Every member is static, so no instance is needed; with no declared constructor the compiler
 * still supplies a public no-argument one.
 */
public final class IdRes {

    /**
     * Set at declaration, so it is a constant expression: a class that reads IdRes.action_bar is
     * compiled with 2131427374 in place of the field, and a new value here reaches that class only
     * when it is recompiled.
     */
    public static final int action_bar = 2131427374;

    /**
     * Declaration order follows the names, not the values: this is 2131427343, 31 below action_bar
     * just above it, so no code may assume values grow down the file.
     */
    public static final int action_bar_activity_content = 2131427343;

    public static final int action_bar_container = 2131427373;

    public static final int action_bar_overlay_layout = 2131427377;

    /**
     * action_bar_root (2131427372) is one below action_bar_container and two below action_bar, so
     * the root, container and bar ids are consecutive in that order.
     */
    public static final int action_bar_root = 2131427372;

    public static final int action_bar_subtitle = 2131427381;

    public static final int action_bar_title = 2131427380;

    public static final int action_context_bar = 2131427375;

    public static final int action_menu_divider = 2131427344;

    public static final int action_menu_presenter = 2131427345;

    public static final int action_mode_bar = 2131427395;

    /**
     * action_mode_bar_stub (2131427394) is one below action_mode_bar (2131427395) even though it
     * is declared after it.
     */
    public static final int action_mode_bar_stub = 2131427394;

    public static final int action_mode_close_button = 2131427382;

    public static final int activity_chooser_view_content = 2131427383;

    /**
     * The ad_features_list_item ids fill 2131427415 to 2131427418: icon, name and num from the
     * static block, then this arrow, the only one of the four set at declaration.
     */
    public static final int ad_features_list_item_arrow = 2131427418;

    /**
     * A blank final: the language requires exactly one assignment to it before the static
     * initializer finishes, and that assignment, 2131427415, is made in the block below; removing
     * it or adding another fails to compile.
     */
    public static final int ad_features_list_item_icon;

    public static final int ad_features_list_item_name;

    public static final int ad_features_list_item_num;

    /**
     * Part of a run in which each value is one above the previous, from parentPanel (2131427419)
     * through topPanel, titleDividerTop and title_template to this 2131427423, and on to
     * progress_number (2131427437).
     */
    public static final int alertTitle = 2131427423;

    public static final int ampm_label = 2131427725;

    public static final int animator = 2131427544;

    /**
     * The five app_danger_escape_traffic ids are consecutive in the static block: layout
     * 2131427439, icon 440, name 441, uninstall 442 and add_white 443 by their last three digits,
     * an order unlike the one by name here.
     */
    public static final int app_danger_escape_traffic_add_white;

    public static final int app_danger_escape_traffic_icon;

    public static final int app_danger_escape_traffic_layout;

    public static final int app_danger_escape_traffic_name;

    public static final int app_danger_escape_traffic_uninstall;

    /**
     * The app_danger list ids are consecutive in the static block: list_view 2131427449,
     * list_empty 450, list_loading 451, then the item icon, name and num at 452 to 454.
     */
    public static final int app_danger_list_empty;

    public static final int app_danger_list_item_icon;

    public static final int app_danger_list_item_name;

    public static final int app_danger_list_item_num;

    public static final int app_danger_list_loading;

    /**
     * Fields set in the static block are not constant expressions, so case
     * IdRes.app_danger_list_view cannot appear in a switch, while case IdRes.action_bar can; code
     * branching on these ids needs if/else for the blank finals.
     */
    public static final int app_danger_list_view;

    public static final int app_danger_notification_intercept_add_white;

    public static final int app_danger_notification_intercept_icon;

    public static final int app_danger_notification_intercept_layout;

    public static final int app_danger_notification_intercept_name;

    public static final int app_danger_notification_intercept_uninstall;

    public static final int app_monitor_actionbar_custom_view_btn_white_list;

    /**
     * The common top view ids run progress 2131427458, center_text 459, bottom_text 460, so the
     * numeric order is the reverse of the name order bottom, center, progress.
     */
    public static final int app_monitor_common_top_view_bottom_text;

    public static final int app_monitor_common_top_view_center_text;

    public static final int app_monitor_common_top_view_progress;

    public static final int app_monitor_common_view_pager_white_list;

    public static final int app_monitor_common_white_list_item_add;

    public static final int app_monitor_common_white_list_item_icon;

    public static final int app_monitor_common_white_list_item_name;

    public static final int app_monitor_common_white_list_tab_bar;

    public static final int app_monitor_fragment_battery_seniority;

    public static final int app_monitor_fragment_main;

    public static final int app_monitor_fragment_show_permission;

    /**
     * Set at declaration to 2131427414, one below ad_features_list_item_icon, so with the four
     * list item ids it forms a run of five consecutive values.
     */
    public static final int app_monitor_frame_ad_features = 2131427414;

    public static final int app_monitor_frame_app_danger;

    public static final int app_monitor_frame_auto_startup;

    public static final int app_monitor_frame_battery_seniority;

    public static final int app_monitor_frame_escape_traffic;

    public static final int app_monitor_frame_notification_guide;

    public static final int app_monitor_frame_notification_intercept;

    /**
     * Declared by name as first, forth, second and third, these four receive 2131427472,
     * 2131427475, 2131427473 and 2131427474 respectively, so by value they run first, second,
     * third, forth.
     */
    public static final int app_monitor_grid_first_item;

    public static final int app_monitor_grid_forth_item;

    public static final int app_monitor_grid_item_icon;

    public static final int app_monitor_grid_item_lean_text;

    public static final int app_monitor_grid_item_num;

    /**
     * Fixed at declaration to 2131427479, between num (478) and title (480), which are blank
     * finals; its value fits the same run, and only how other classes compile against it differs
     * from its neighbours.
     */
    public static final int app_monitor_grid_item_progress = 2131427479;

    public static final int app_monitor_grid_item_title;

    public static final int app_monitor_grid_loading;

    public static final int app_monitor_grid_second_item;

    public static final int app_monitor_grid_third_item;

    public static final int app_monitor_header_fix_view;

    public static final int app_monitor_health_status_text;

    public static final int app_monitor_title = 2131427471;

    /**
     * Set at declaration to 2131427457, which falls between app_monitor_fragment_main (2131427456)
     * and app_monitor_common_top_view_progress (2131427458) from the static block, so the two
     * kinds of field interleave by value.
     */
    public static final int app_monitor_toast_layout_text = 2131427457;

    public static final int app_monitor_total_view;

    public static final int app_monitor_white_list_list_view;

    public static final int app_monitor_white_list_loading;

    public static final int app_monitor_zoom_list_view_top_scroll_view;

    public static final int atThumb = 2131427357;

    public static final int auto = 2131427370;

    /**
     * The auto_start_details ids run list_view 2131427485, list_empty 486, list_loading 487, right
     * after app_monitor_frame_auto_startup (484).
     */
    public static final int auto_start_details_list_empty;

    public static final int auto_start_details_list_loading;

    public static final int auto_start_details_list_view;

    public static final int auto_startup_add_white;

    public static final int auto_startup_left_boot_view;

    /**
     * The auto_startup ids are consecutive from list item icon (2131427488) through name,
     * app_auto, app_back, close_tip, arrow, bottom_view and uninstalll to add_white (496),
     * left_boot_view (497) and right_back_view (498).
     */
    public static final int auto_startup_list_item_app_auto;

    public static final int auto_startup_list_item_app_back;

    public static final int auto_startup_list_item_arrow;

    public static final int auto_startup_list_item_bottom_view;

    public static final int auto_startup_list_item_close_tip;

    public static final int auto_startup_list_item_icon;

    public static final int auto_startup_list_item_name;

    public static final int auto_startup_list_item_uninstalll;

    public static final int auto_startup_right_back_view;

    public static final int back_button = 2131427701;

    /**
     * The battery_seniority_details ids from content_layout (2131427502) to to_setting
     * (2131427517) make one run of sixteen values; text_layout, at 2131427504, is the only one of
     * them set at declaration.
     */
    public static final int battery_seniority_details_content_layout;

    public static final int battery_seniority_details_cpu_fg_usage;

    public static final int battery_seniority_details_cpu_usage;

    public static final int battery_seniority_details_item_icon;

    public static final int battery_seniority_details_item_name;

    public static final int battery_seniority_details_item_percent;

    public static final int battery_seniority_details_item_progressbar;

    public static final int battery_seniority_details_list_loading;

    public static final int battery_seniority_details_receive_traffic;

    public static final int battery_seniority_details_running_usage;

    public static final int battery_seniority_details_save_time_tip;

    public static final int battery_seniority_details_send_traffic;

    public static final int battery_seniority_details_text_layout = 2131427504;

    public static final int battery_seniority_details_to_setting;

    public static final int battery_seniority_details_wakelock_usage;

    public static final int battery_seniority_details_wifi_usage;

    public static final int battery_seniority_list_item_close_app;

    public static final int battery_seniority_list_item_icon;

    public static final int battery_seniority_list_item_name;

    public static final int battery_seniority_list_item_percent;

    public static final int battery_seniority_list_item_progressbar;

    /**
     * Set at declaration to 2131427519, between battery_seniority_list_item_icon (518) and name
     * (520) from the static block; close_app ends this run at 523.
     */
    public static final int battery_seniority_list_item_text_layout = 2131427519;

    /**
     * The system details ids take 2131427524 to 526 in view, empty, loading order, and the user
     * details ids repeat that pattern at 527 to 529 before total_time_layout (530) and
     * total_use_time (531).
     */
    public static final int battery_seniority_system_details_list_empty;

    public static final int battery_seniority_system_details_list_loading;

    public static final int battery_seniority_system_details_list_view;

    /**
     * Assigned 2131427730 in the static block, the largest value in this class and far from the
     * other battery_seniority ids, which stop at battery_seniority_user_total_use_time
     * (2131427531).
     */
    public static final int battery_seniority_system_menu_id;

    public static final int battery_seniority_user_details_list_empty;

    public static final int battery_seniority_user_details_list_loading;

    public static final int battery_seniority_user_details_list_view;

    public static final int battery_seniority_user_total_time_layout;

    public static final int battery_seniority_user_total_use_time;

    public static final int bottom = 2131427331;

    /**
     * The trailing digit does not follow the value: button2 is 2131427432, button3 is 433 and this
     * button1 is 434, so one button id cannot be computed from another's suffix.
     */
    public static final int button1 = 2131427434;

    public static final int button2 = 2131427432;

    public static final int button3 = 2131427433;

    public static final int buttonPanel = 2131427430;

    public static final int buttonPanelTopDivivder = 2131427431;

    public static final int button_always = 2131427705;

    public static final int button_bar = 2131427700;

    public static final int button_once = 2131427706;

    public static final int checkbox = 2131427391;

    public static final int contentPanel = 2131427425;

    public static final int contentView = 2131427367;

    public static final int custom = 2131427429;

    public static final int customPanel = 2131427428;

    public static final int dark = 2131427359;

    /**
     * The date picker ids rise from day_picker_selected_date_layout (2131427537) through week 538,
     * month_and_day 539, month 540 and this day 541 to year 542, unlike their order by name.
     */
    public static final int date_picker_day = 2131427541;

    public static final int date_picker_month = 2131427540;

    public static final int date_picker_month_and_day = 2131427539;

    public static final int date_picker_week = 2131427538;

    public static final int date_picker_year = 2131427542;

    public static final int day_picker_selected_date_layout = 2131427537;

    public static final int decrement = 2131427351;

    public static final int default_activity_button = 2131427386;

    public static final int dialog = 2131427363;

    public static final int disableHome = 2131427341;

    public static final int done = 2131427543;

    public static final int done_button = 2131427728;

    public static final int dropdown = 2131427364;

    public static final int edit = 2131427346;

    public static final int edit_query = 2131427402;

    public static final int edittext_container = 2131427694;

    /**
     * empty holds 2131427352, a value separate from internalEmpty (2131427615) and from each
     * *_list_empty field, so those are different ids despite the shared word.
     */
    public static final int empty = 2131427352;

    /**
     * The escape_traffic_details ids run from icon (2131427546) to list_item_today (2131427558),
     * all assigned in the static block; the escape_traffic_list and total_back ids continue from
     * 2131427559 to 2131427568.
     */
    public static final int escape_traffic_details_add_white;

    public static final int escape_traffic_details_day_statistics;

    public static final int escape_traffic_details_icon;

    public static final int escape_traffic_details_list_empty;

    public static final int escape_traffic_details_list_item_date;

    public static final int escape_traffic_details_list_item_today;

    public static final int escape_traffic_details_list_loading;

    public static final int escape_traffic_details_list_view;

    public static final int escape_traffic_details_name;

    public static final int escape_traffic_details_total_statistics;

    public static final int escape_traffic_details_uninstall;

    public static final int escape_traffic_details_view_more;

    public static final int escape_traffic_details_week_statistics;

    public static final int escape_traffic_list_empty;

    public static final int escape_traffic_list_item_estimate;

    public static final int escape_traffic_list_item_icon;

    public static final int escape_traffic_list_item_name;

    public static final int escape_traffic_list_item_today;

    public static final int escape_traffic_list_item_total;

    public static final int escape_traffic_list_loading;

    public static final int escape_traffic_list_view;

    public static final int escape_traffic_total_back_layout;

    public static final int escape_traffic_total_back_traffic;

    /**
     * Set at declaration to 2131427483, it sits among the app_monitor and auto_start values, apart
     * from the other escape_traffic ids that begin at 2131427545.
     */
    public static final int escape_traffic_zoom_list_float_text = 2131427483;

    public static final int expand_activities_button = 2131427384;

    public static final int expanded_menu = 2131427390;

    public static final int floating = 2131427356;

    public static final int fontLoaderFont = 2131427353;

    public static final int fontLoaderFontFamily = 2131427355;

    public static final int fontLoaderFontStyle = 2131427354;

    public static final int headers = 2131427696;

    public static final int home = 2131427342;

    public static final int homeAsUp = 2131427338;

    public static final int hour_space = 2131427720;

    public static final int hours = 2131427722;

    /**
     * The plain icon id, 2131427388, differs from every feature-specific *_icon field, and from
     * left_icon (397) and right_icon (399).
     */
    public static final int icon = 2131427388;

    public static final int image = 2131427385;

    public static final int increment = 2131427350;

    public static final int internalEmpty = 2131427615;

    public static final int invalid = 2131427358;

    public static final int leftSpacer = 2131427347;

    public static final int leftView = 2131427365;

    public static final int left_icon = 2131427397;

    public static final int light = 2131427360;

    public static final int listContainer = 2131427614;

    public static final int listMode = 2131427334;

    public static final int list_footer = 2131427697;

    public static final int list_item = 2131427387;

    public static final int loading_tip_toast_message;

    public static final int message = 2131427427;

    public static final int minutes = 2131427724;

    public static final int minutes_space = 2131427723;

    public static final int mixed = 2131427361;

    public static final int month_text_view = 2131427729;

    public static final int next_button = 2131427703;

    public static final int no = 2131427369;

    public static final int none = 2131427328;

    public static final int normal = 2131427333;

    /**
     * The notification_details ids go from expandable_group_title (2131427616) to
     * list_item_content (2131427628), all in the static block; notification_detalis_version_tip is
     * 2131427621 within that run.
     */
    public static final int notification_details_clean_all;

    public static final int notification_details_expandable_group_title;

    public static final int notification_details_forbid_show;

    public static final int notification_details_icon;

    public static final int notification_details_list_empty;

    public static final int notification_details_list_item_content;

    public static final int notification_details_list_item_icon;

    public static final int notification_details_list_item_intercept_tag;

    public static final int notification_details_list_item_title;

    public static final int notification_details_list_view;

    public static final int notification_details_name;

    public static final int notification_details_view_more;

    public static final int notification_detalis_version_tip;

    /**
     * The notification_guide ids take 2131427634 to 2131427636, between
     * notification_intercept_title (633) and app_monitor_frame_notification_intercept (637).
     */
    public static final int notification_guide_different_version_icon;

    public static final int notification_guide_different_version_tip;

    public static final int notification_guide_to_setting;

    /**
     * notification_intercept_clean_all is 2131427641, just after list_view (638), list_empty (639)
     * and list_loading (640); the list item ids follow at 642 to 645 and the max_app layout, name
     * and hint at 646 to 648.
     */
    public static final int notification_intercept_clean_all;

    public static final int notification_intercept_list_empty;

    public static final int notification_intercept_list_item_icon;

    public static final int notification_intercept_list_item_intercept_num;

    public static final int notification_intercept_list_item_name;

    public static final int notification_intercept_list_item_total_num;

    public static final int notification_intercept_list_loading;

    public static final int notification_intercept_list_view;

    public static final int notification_intercept_max_app_hint;

    public static final int notification_intercept_max_app_layout;

    public static final int notification_intercept_max_app_name;

    /**
     * One of only two notification_intercept fields set at declaration, with top_view_layout
     * (2131427630); between them sit total_num_layout (631) and total_num (632) from the static
     * block.
     */
    public static final int notification_intercept_title = 2131427633;

    public static final int notification_intercept_top_view_layout = 2131427630;

    public static final int notification_intercept_total_num;

    public static final int notification_intercept_total_num_layout;

    public static final int numberpicker_input = 2131427649;

    public static final int parentPanel = 2131427419;

    public static final int preference = 2131427362;

    /**
     * prefs (2131427699) follows prefs_frame (698), and both lie in a run from headers (696)
     * through list_footer, prefs_frame, prefs, button_bar, back_button and skip_button to
     * next_button (703).
     */
    public static final int prefs = 2131427699;

    public static final int prefs_frame = 2131427698;

    public static final int progress = 2131427435;

    public static final int progressContainer = 2131427613;

    public static final int progress_circular = 2131427400;

    public static final int progress_horizontal = 2131427401;

    public static final int progress_number = 2131427437;

    public static final int progress_percent = 2131427436;

    public static final int radio = 2131427393;

    public static final int resolver_grid = 2131427704;

    public static final int rightSpacer = 2131427348;

    public static final int rightView = 2131427366;

    public static final int right_container = 2131427398;

    public static final int right_icon = 2131427399;

    public static final int scrollView = 2131427426;

    public static final int search_badge = 2131427404;

    public static final int search_bar = 2131427403;

    public static final int search_button = 2131427405;

    public static final int search_close_btn = 2131427410;

    public static final int search_edit_frame = 2131427406;

    public static final int search_go_btn = 2131427412;

    public static final int search_mag_icon = 2131427407;

    public static final int search_plate = 2131427408;

    public static final int search_src_text = 2131427409;

    public static final int search_voice_btn = 2131427413;

    public static final int seekbar = 2131427695;

    /**
     * select_dialog_listview is 2131427710, one below app_monitor_fragment_show_permission (711),
     * which is assigned in the static block.
     */
    public static final int select_dialog_listview = 2131427710;

    public static final int selectionHandler = 2131427718;

    public static final int separator = 2131427721;

    public static final int shortcut = 2131427392;

    public static final int showCustom = 2131427340;

    public static final int showHome = 2131427337;

    public static final int showTitle = 2131427339;

    /**
     * The show_permission ids follow app_monitor_fragment_show_permission (2131427711): details
     * list_view 712, list_empty 713 and list_loading 714, then list item icon 715, name 716 and
     * tip 717.
     */
    public static final int show_permission_details_list_empty;

    public static final int show_permission_details_list_loading;

    public static final int show_permission_details_list_view;

    public static final int show_permission_list_item_icon;

    public static final int show_permission_list_item_name;

    public static final int show_permission_list_item_tip;

    public static final int skip_button = 2131427702;

    public static final int slider = 2131427368;

    public static final int split_action_bar = 2131427376;

    public static final int submit_area = 2131427411;

    public static final int summary = 2131427692;

    public static final int switchWidget = 2131427683;

    public static final int tabMode = 2131427335;

    public static final int tabSwipePager = 2131427719;

    /**
     * The time picker ids rise through hour_space (2131427720), separator, hours, minutes_space,
     * minutes and ampm_label to time_picker_dialog (726) and this time_picker (727).
     */
    public static final int time_picker = 2131427727;

    public static final int time_picker_dialog = 2131427726;

    public static final int title = 2131427389;

    public static final int titleDivider = 2131427424;

    public static final int titleDividerTop = 2131427421;

    public static final int title_container = 2131427396;

    public static final int title_template = 2131427422;

    public static final int top = 2131427332;

    public static final int topPanel = 2131427420;

    public static final int top_action_bar = 2131427378;

    public static final int triangle = 2131427329;

    public static final int typeface = 2131427349;

    public static final int underline = 2131427330;

    public static final int up = 2131427379;

    public static final int useLogo = 2131427336;

    public static final int widget_frame = 2131427693;

    /**
     * yes (2131427371) and no (2131427369) are two apart with auto (2131427370) between them, so
     * the three take consecutive values.
     */
    public static final int yes = 2131427371;

    static {
        // The static block runs once, when IdRes is initialized; reading a blank-final field from
        // another class triggers it, while reading a field set at declaration does not, since that
        // value was already compiled into the reader.
        ad_features_list_item_icon = 2131427415;

        ad_features_list_item_name = 2131427416;

        ad_features_list_item_num = 2131427417;

        app_danger_escape_traffic_add_white = 2131427443;

        app_danger_escape_traffic_icon = 2131427440;

        app_danger_escape_traffic_layout = 2131427439;

        app_danger_escape_traffic_name = 2131427441;

        app_danger_escape_traffic_uninstall = 2131427442;

        app_danger_list_empty = 2131427450;

        app_danger_list_item_icon = 2131427452;

        app_danger_list_item_name = 2131427453;

        app_danger_list_item_num = 2131427454;

        app_danger_list_loading = 2131427451;

        app_danger_list_view = 2131427449;

        app_danger_notification_intercept_add_white = 2131427448;

        app_danger_notification_intercept_icon = 2131427445;

        app_danger_notification_intercept_layout = 2131427444;

        app_danger_notification_intercept_name = 2131427446;

        app_danger_notification_intercept_uninstall = 2131427447;

        app_monitor_actionbar_custom_view_btn_white_list = 2131427455;

        app_monitor_common_top_view_bottom_text = 2131427460;

        app_monitor_common_top_view_center_text = 2131427459;

        app_monitor_common_top_view_progress = 2131427458;

        app_monitor_common_view_pager_white_list = 2131427462;

        app_monitor_common_white_list_item_add = 2131427467;

        app_monitor_common_white_list_item_icon = 2131427465;

        app_monitor_common_white_list_item_name = 2131427466;

        app_monitor_common_white_list_tab_bar = 2131427461;

        app_monitor_fragment_battery_seniority = 2131427500;

        app_monitor_fragment_main = 2131427456;

        app_monitor_fragment_show_permission = 2131427711;

        // Each app_monitor_frame id sits just below its feature's first id: app_danger at
        // 2131427438 before 439, auto_startup at 484 before 485, battery_seniority at 501 before
        // 502 and escape_traffic at 545 before 546.
        app_monitor_frame_app_danger = 2131427438;

        app_monitor_frame_auto_startup = 2131427484;

        app_monitor_frame_battery_seniority = 2131427501;

        app_monitor_frame_escape_traffic = 2131427545;

        app_monitor_frame_notification_guide = 2131427629;

        app_monitor_frame_notification_intercept = 2131427637;

        app_monitor_grid_first_item = 2131427472;

        app_monitor_grid_forth_item = 2131427475;

        app_monitor_grid_item_icon = 2131427477;

        app_monitor_grid_item_lean_text = 2131427481;

        app_monitor_grid_item_num = 2131427478;

        app_monitor_grid_item_title = 2131427480;

        app_monitor_grid_loading = 2131427476;

        app_monitor_grid_second_item = 2131427473;

        app_monitor_grid_third_item = 2131427474;

        app_monitor_header_fix_view = 2131427499;

        app_monitor_health_status_text = 2131427470;

        app_monitor_total_view = 2131427468;

        app_monitor_white_list_list_view = 2131427463;

        app_monitor_white_list_loading = 2131427464;

        app_monitor_zoom_list_view_top_scroll_view = 2131427469;

        auto_start_details_list_empty = 2131427486;

        auto_start_details_list_loading = 2131427487;

        auto_start_details_list_view = 2131427485;

        auto_startup_add_white = 2131427496;

        auto_startup_left_boot_view = 2131427497;

        auto_startup_list_item_app_auto = 2131427490;

        auto_startup_list_item_app_back = 2131427491;

        auto_startup_list_item_arrow = 2131427493;

        auto_startup_list_item_bottom_view = 2131427494;

        auto_startup_list_item_close_tip = 2131427492;

        auto_startup_list_item_icon = 2131427488;

        auto_startup_list_item_name = 2131427489;

        auto_startup_list_item_uninstalll = 2131427495;

        auto_startup_right_back_view = 2131427498;

        battery_seniority_details_content_layout = 2131427502;

        battery_seniority_details_cpu_fg_usage = 2131427509;

        battery_seniority_details_cpu_usage = 2131427508;

        battery_seniority_details_item_icon = 2131427503;

        battery_seniority_details_item_name = 2131427505;

        battery_seniority_details_item_percent = 2131427506;

        battery_seniority_details_item_progressbar = 2131427507;

        battery_seniority_details_list_loading = 2131427515;

        battery_seniority_details_receive_traffic = 2131427513;

        battery_seniority_details_running_usage = 2131427512;

        battery_seniority_details_save_time_tip = 2131427516;

        battery_seniority_details_send_traffic = 2131427514;

        battery_seniority_details_to_setting = 2131427517;

        battery_seniority_details_wakelock_usage = 2131427510;

        battery_seniority_details_wifi_usage = 2131427511;

        battery_seniority_list_item_close_app = 2131427523;

        battery_seniority_list_item_icon = 2131427518;

        battery_seniority_list_item_name = 2131427520;

        battery_seniority_list_item_percent = 2131427521;

        battery_seniority_list_item_progressbar = 2131427522;

        battery_seniority_system_details_list_empty = 2131427525;

        battery_seniority_system_details_list_loading = 2131427526;

        battery_seniority_system_details_list_view = 2131427524;

        battery_seniority_system_menu_id = 2131427730;

        battery_seniority_user_details_list_empty = 2131427528;

        battery_seniority_user_details_list_loading = 2131427529;

        battery_seniority_user_details_list_view = 2131427527;

        battery_seniority_user_total_time_layout = 2131427530;

        battery_seniority_user_total_use_time = 2131427531;

        escape_traffic_details_add_white = 2131427552;

        escape_traffic_details_day_statistics = 2131427548;

        escape_traffic_details_icon = 2131427546;

        escape_traffic_details_list_empty = 2131427554;

        escape_traffic_details_list_item_date = 2131427557;

        escape_traffic_details_list_item_today = 2131427558;

        escape_traffic_details_list_loading = 2131427555;

        escape_traffic_details_list_view = 2131427553;

        escape_traffic_details_name = 2131427547;

        escape_traffic_details_total_statistics = 2131427550;

        escape_traffic_details_uninstall = 2131427551;

        escape_traffic_details_view_more = 2131427556;

        escape_traffic_details_week_statistics = 2131427549;

        escape_traffic_list_empty = 2131427560;

        escape_traffic_list_item_estimate = 2131427564;

        escape_traffic_list_item_icon = 2131427562;

        escape_traffic_list_item_name = 2131427563;

        escape_traffic_list_item_today = 2131427566;

        escape_traffic_list_item_total = 2131427565;

        escape_traffic_list_loading = 2131427561;

        escape_traffic_list_view = 2131427559;

        escape_traffic_total_back_layout = 2131427567;

        escape_traffic_total_back_traffic = 2131427568;

        // Placed here by name, yet its value 2131427482 lies between
        // app_monitor_grid_item_lean_text (481) and escape_traffic_zoom_list_float_text (483);
        // assignment order inside this block changes no value.
        loading_tip_toast_message = 2131427482;

        notification_details_clean_all = 2131427619;

        notification_details_expandable_group_title = 2131427616;

        notification_details_forbid_show = 2131427620;

        notification_details_icon = 2131427617;

        notification_details_list_empty = 2131427623;

        notification_details_list_item_content = 2131427628;

        notification_details_list_item_icon = 2131427625;

        notification_details_list_item_intercept_tag = 2131427627;

        notification_details_list_item_title = 2131427626;

        notification_details_list_view = 2131427622;

        notification_details_name = 2131427618;

        notification_details_view_more = 2131427624;

        notification_detalis_version_tip = 2131427621;

        notification_guide_different_version_icon = 2131427634;

        notification_guide_different_version_tip = 2131427635;

        notification_guide_to_setting = 2131427636;

        notification_intercept_clean_all = 2131427641;

        notification_intercept_list_empty = 2131427639;

        notification_intercept_list_item_icon = 2131427642;

        notification_intercept_list_item_intercept_num = 2131427644;

        notification_intercept_list_item_name = 2131427643;

        notification_intercept_list_item_total_num = 2131427645;

        notification_intercept_list_loading = 2131427640;

        notification_intercept_list_view = 2131427638;

        notification_intercept_max_app_hint = 2131427648;

        notification_intercept_max_app_layout = 2131427646;

        notification_intercept_max_app_name = 2131427647;

        notification_intercept_total_num = 2131427632;

        notification_intercept_total_num_layout = 2131427631;

        show_permission_details_list_empty = 2131427713;

        show_permission_details_list_loading = 2131427714;

        show_permission_details_list_view = 2131427712;

        show_permission_list_item_icon = 2131427715;

        show_permission_list_item_name = 2131427716;

        // The last of 154 assignments; any new blank-final field declared above needs its one
        // assignment added to this block, or the class will not compile.
        show_permission_list_item_tip = 2131427717;
    }
}
