/*
 * Gives each layout a name bound to a fixed int, so other code can refer to a layout by name
 * instead of by a raw number. The class has no methods and no state beyond these constants. Every
 * field is public static final and set from a literal, so each one is a compile-time constant that
 * javac copies into any class that reads it. All values here are distinct and lie between
 * 2130903040 and 2130903203, but they are not declared in numeric order.
 */
package com.telrelix.joymobileappmonitoring;

/**
 * Declared final so it cannot be subclassed; callers read the fields through the class name
 * without creating an instance.
 */
public final class LayoutIds {

	/**
	 * This constant is initialized from a literal, so a caller compiled against it holds the
	 * number itself rather than a reference to this field. Editing the value here has no effect on
	 * that caller until the caller is recompiled.
	 */
	public static final int app_danger_activity = 2130903067;

	public static final int app_danger_fragment = 2130903068;

	public static final int app_danger_list_item = 2130903069;

	/**
	 * Declaration order does not follow value order: this entry is 2130903071 while the next is
	 * 2130903070. The position of a field in this list carries no meaning, and new entries can go
	 * anywhere.
	 */
	public static final int app_monitor_activity = 2130903071;

	public static final int app_monitor_actionbar_custom_view = 2130903070;

	/**
	 * Values within a name group are not consecutive in the list. The app_monitor entries cover
	 * 2130903070 to 2130903080 but appear here in another order, so an id cannot be derived by
	 * adding an offset to its neighbour in this list.
	 */
	public static final int app_monitor_fragment = 2130903077;

	public static final int app_monitor_loading_tip_toast_layout = 2130903079;

	public static final int app_monitor_close_app_toast_layout = 2130903072;

	public static final int app_monitor_commom_top_view = 2130903073;

	public static final int app_monitor_grid_item = 2130903078;

	public static final int app_monitor_zoom_list_float_top_view = 2130903080;

	public static final int app_monitor_common_white_list_activity = 2130903074;

	public static final int app_monitor_common_white_list_fragment = 2130903075;

	public static final int app_monitor_common_white_list_item = 2130903076;

	public static final int battery_seniority_activity = 2130903085;

	public static final int battery_seniority_details_activity = 2130903086;

	public static final int battery_seniority_details_fragment = 2130903087;

	public static final int battery_seniority_list_item = 2130903088;

	public static final int battery_seniority_system_fragment = 2130903089;

	public static final int battery_seniority_user_fragment = 2130903090;

	public static final int battery_seniority_user_zoom_top_layout = 2130903091;

	/**
	 * Each value in this class is used once. If two names shared a number, a switch using both as
	 * case labels would fail to compile with a duplicate label error, and a lookup by number could
	 * no longer tell the two apart.
	 */
	public static final int ad_features_list_item = 2130903064;

	public static final int ad_features_activity = 2130903063;

	public static final int notification_intercept_activity = 2130903132;

	public static final int notification_intercept_zoom_top_layout = 2130903135;

	/**
	 * These two names differ only by the _jbmr2 suffix and keep separate values, 2130903135 and
	 * 2130903136. A caller picks one or the other explicitly, and nothing in this class chooses
	 * between them.
	 */
	public static final int notification_intercept_zoom_top_layout_jbmr2 = 2130903136;

	public static final int notification_details_fragment = 2130903128;

	public static final int notification_details_list_item = 2130903129;

	public static final int notification_intercept_fragment = 2130903133;

	public static final int notification_intercept_list_item = 2130903134;

	public static final int notification_guide_activity = 2130903130;

	public static final int notification_guide_fragment = 2130903131;

	public static final int notification_blank_activity = 2130903126;

	public static final int show_permission_activity = 2130903180;

	public static final int show_permission_fragment = 2130903181;

	public static final int show_permission_list_item = 2130903182;

	public static final int auto_startup_activity = 2130903081;

	public static final int auto_startup_fragment = 2130903082;

	public static final int auto_startup_list_item = 2130903083;

	public static final int auto_startup_zoom_top_layout = 2130903084;

	public static final int escape_traffic_activity = 2130903097;

	public static final int escape_traffic_fragment = 2130903100;

	public static final int escape_traffic_list_item = 2130903101;

	public static final int escape_traffic_details_fragment = 2130903098;

	public static final int escape_traffic_details_list_item = 2130903099;

	public static final int escape_traffic_zoom_top_layout = 2130903102;

	/**
	 * This entry sits after the escape_traffic group, but its value, 2130903127, falls inside the
	 * notification range of 2130903126 to 2130903136. Here the grouping by name and the grouping
	 * by number disagree.
	 */
	public static final int notification_details_expandable_group_view = 2130903127;

	/**
	 * From here on the names no longer carry a feature prefix. This entry holds the lowest value
	 * in the class, 2130903040, and the abc_ entries that follow run without gaps up to
	 * 2130903062.
	 */
	public static final int abc_action_bar_decor = 2130903040;

	public static final int abc_action_bar_decor_include = 2130903041;

	public static final int abc_action_bar_decor_overlay = 2130903042;

	public static final int abc_action_bar_home = 2130903043;

	public static final int abc_action_bar_tab = 2130903044;

	public static final int abc_action_bar_tabbar = 2130903045;

	public static final int abc_action_bar_title_item = 2130903046;

	public static final int abc_action_bar_view_list_nav_layout = 2130903047;

	public static final int abc_action_menu_item_layout = 2130903048;

	public static final int abc_action_menu_layout = 2130903049;

	public static final int abc_action_mode_bar = 2130903050;

	public static final int abc_action_mode_close_item = 2130903051;

	public static final int abc_activity_chooser_view = 2130903052;

	public static final int abc_activity_chooser_view_list_item = 2130903053;

	public static final int abc_expanded_menu_layout = 2130903054;

	public static final int abc_list_menu_item_checkbox = 2130903055;

	public static final int abc_list_menu_item_icon = 2130903056;

	public static final int abc_list_menu_item_layout = 2130903057;

	public static final int abc_list_menu_item_radio = 2130903058;

	public static final int abc_popup_menu_item_layout = 2130903059;

	public static final int abc_screen = 2130903060;

	public static final int abc_search_dropdown_item_icons_2line = 2130903061;

	public static final int abc_search_view = 2130903062;

	public static final int alert_dialog_holo = 2130903065;

	public static final int alert_dialog_progress_holo = 2130903066;

	public static final int breadcrumbs_in_fragment = 2130903092;

	public static final int date_picker_dialog = 2130903094;

	public static final int date_picker_done_button = 2130903095;

	public static final int date_picker_view_animator = 2130903096;

	public static final int expandable_list_content = 2130903103;

	public static final int expanded_menu_layout = 2130903105;

	public static final int fragment_bread_crumb_item = 2130903109;

	public static final int fragment_bread_crumbs = 2130903110;

	public static final int grid_content = 2130903120;

	public static final int list_content = 2130903121;

	public static final int list_menu_item_checkbox = 2130903122;

	public static final int list_menu_item_icon = 2130903123;

	public static final int list_menu_item_layout = 2130903124;

	public static final int list_menu_item_radio = 2130903125;

	public static final int number_picker_with_selector_wheel = 2130903137;

	/**
	 * The preference entries run without gaps from 2130903155 to 2130903171. progress_dialog_holo,
	 * resolve_list_item and resolver_grid continue the sequence to 2130903174.
	 */
	public static final int preference_category_holo = 2130903155;

	public static final int preference_child_holo = 2130903156;

	public static final int preference_dialog_edittext = 2130903157;

	public static final int preference_dialog_numberpicker = 2130903158;

	public static final int preference_dialog_seekbar = 2130903159;

	public static final int preference_dialog_seekbar_widget = 2130903160;

	public static final int preference_header_item = 2130903161;

	public static final int preference_holo = 2130903162;

	public static final int preference_information_holo = 2130903163;

	public static final int preference_list_content = 2130903164;

	public static final int preference_list_content_single = 2130903165;

	public static final int preference_list_fragment = 2130903166;

	public static final int preference_widget_checkbox = 2130903167;

	public static final int preference_widget_seekbar = 2130903168;

	public static final int preference_widget_switch = 2130903169;

	public static final int preference_widget_switch_screen = 2130903170;

	public static final int preference_widget_switch_screen_bar = 2130903171;

	public static final int progress_dialog_holo = 2130903172;

	public static final int resolve_list_item = 2130903173;

	public static final int resolver_grid = 2130903174;

	public static final int select_dialog_holo = 2130903176;

	public static final int select_dialog_item_holo = 2130903177;

	public static final int select_dialog_multichoice_holo = 2130903178;

	public static final int select_dialog_singlechoice_holo = 2130903179;

	public static final int simple_dropdown_hint = 2130903183;

	public static final int simple_dropdown_item_1line = 2130903184;

	public static final int simple_list_item_1 = 2130903185;

	public static final int simple_list_item_2 = 2130903186;

	public static final int simple_list_item_2_single_choice = 2130903187;

	public static final int simple_list_item_activated_1 = 2130903188;

	public static final int simple_list_item_activated_2 = 2130903189;

	public static final int simple_list_item_checked = 2130903190;

	public static final int simple_list_item_multiple_choice = 2130903191;

	public static final int simple_list_item_single_choice = 2130903192;

	public static final int simple_spinner_dropdown_item = 2130903193;

	public static final int simple_spinner_item = 2130903194;

	public static final int slider_default_layout = 2130903195;

	public static final int slider_default_list_layout = 2130903196;

	public static final int slider_menu_item = 2130903197;

	public static final int support_simple_spinner_dropdown_item = 2130903198;

	public static final int tab_swipe = 2130903199;

	public static final int time_header_label = 2130903200;

	public static final int time_picker_dialog = 2130903201;

	public static final int transient_notification = 2130903202;

	/**
	 * This entry holds the highest value in the class, 2130903203. A new constant can take any
	 * unused int, since nothing here derives a range or a count from these bounds.
	 */
	public static final int year_label_text_view = 2130903203;
}
