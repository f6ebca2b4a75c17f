/*
 * Maps ninety-seven layout names to int ids so code can pick a layout by name. Every value is
 * distinct, but the values are neither sorted in declaration order nor contiguous: they span
 * 2130903040 through 2130903203 with gaps, such as nothing between 2130903066 and 2130903092.
 * Eighty-seven fields get their value inline. The ten clean_one_key_clean_view and
 * garbage_cleaner_* fields are blank finals, each filled once by the static block when the class
 * is initialized.
 */
package com.ixdano.garbagecleaner;

/**
 * Wrapper for layout resources
 */
public final class LayoutRes {

    /**
     * The abc_ layouts fill the low end, 2130903040 through 2130903062, with no gap, though
     * declaration order starts at 2130903052 and wraps back to 2130903040 at abc_action_bar_decor.
     */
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
    public static final int abc_search_view = 2130903062;
    /**
     * The select_dialog_* ids 2130903176 to 2130903179 are declared among the dialog layouts. By
     * value they fall between section_item 2130903175 and simple_dropdown_hint 2130903183.
     */
    public static final int alert_dialog_holo = 2130903065;
    public static final int alert_dialog_progress_holo = 2130903066;
    public static final int select_dialog_holo = 2130903176;
    public static final int select_dialog_item_holo = 2130903177;
    public static final int select_dialog_multichoice_holo = 2130903178;
    public static final int select_dialog_singlechoice_holo = 2130903179;
    public static final int breadcrumbs_in_fragment = 2130903092;
    /**
     * A blank final whose value comes from the static block: 2130903093, which sits between
     * breadcrumbs_in_fragment 2130903092 and date_picker_dialog 2130903094. Because it is not a
     * constant expression, it cannot serve as a switch case label.
     */
    public static final int clean_one_key_clean_view;
    public static final int date_picker_dialog = 2130903094;
    public static final int date_picker_done_button = 2130903095;
    public static final int date_picker_view_animator = 2130903096;
    public static final int expandable_list_content = 2130903103;
    public static final int expandable_section_list = 2130903104;
    public static final int expanded_menu_layout = 2130903105;
    public static final int fragment_bread_crumb_item = 2130903109;
    public static final int fragment_bread_crumbs = 2130903110;
    /**
     * All nine garbage_cleaner_* layouts are blank finals holding the unbroken run 2130903111 to
     * 2130903119. Code that branches on them must use if/else comparisons, and reading any of them
     * from another class first triggers this class's static initialization.
     */
    public static final int garbage_cleaner_actionbar_custom_view_activity_main;
    public static final int garbage_cleaner_activity_main;
    public static final int garbage_cleaner_activity_white_list;
    public static final int garbage_cleaner_dialog_fragment_add_to_white_list;
    public static final int garbage_cleaner_fragment_main;
    public static final int garbage_cleaner_fragment_white_list;
    public static final int garbage_cleaner_item_garbage_child;
    public static final int garbage_cleaner_item_garbage_group;
    public static final int garbage_cleaner_item_white_list;
    /**
     * grid_content resumes at 2130903120, right after the static block's garbage_cleaner run ends
     * at 2130903119.
     */
    public static final int grid_content = 2130903120;
    public static final int list_content = 2130903121;
    public static final int list_menu_item_checkbox = 2130903122;
    public static final int list_menu_item_icon = 2130903123;
    public static final int list_menu_item_layout = 2130903124;
    public static final int list_menu_item_radio = 2130903125;
    /**
     * A lone id, 2130903137; the values declared on either side, 2130903125 and 2130903155, leave
     * gaps that no field here uses.
     */
    public static final int number_picker_with_selector_wheel = 2130903137;
    /**
     * From here to the end, values rise with declaration order one step at a time: 2130903155 to
     * 2130903175, then 2130903183 to 2130903203.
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
    public static final int section_item = 2130903175;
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
    public static final int year_label_text_view = 2130903203;

    static {
        // Each blank final must be assigned exactly once here, or the class fails to compile. The
        // order of these independent literal assignments has no effect.
        clean_one_key_clean_view = 2130903093;
        garbage_cleaner_actionbar_custom_view_activity_main = 2130903111;
        garbage_cleaner_activity_main = 2130903112;
        garbage_cleaner_activity_white_list = 2130903113;
        garbage_cleaner_dialog_fragment_add_to_white_list = 2130903114;
        garbage_cleaner_fragment_main = 2130903115;
        garbage_cleaner_fragment_white_list = 2130903116;
        garbage_cleaner_item_garbage_child = 2130903117;
        garbage_cleaner_item_garbage_group = 2130903118;
        garbage_cleaner_item_white_list = 2130903119;
    }
}
