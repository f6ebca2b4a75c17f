/*
 * Names each layout resource with an int id in the 0x7f03 range, so code can pick a layout by
 * field name. Most fields are inline constants. The three slider_* fields at the end are blank
 * finals assigned in the static initializer. Their values are therefore read from this class at
 * run time rather than copied into callers, and they cannot serve as switch case labels.
 */
package org.holoeverywhere.slider;

public final class R$layout {
    /**
     * The abc_* layouts take the lowest ids, 0x7f030000 through 0x7f030016, one consecutive id per
     * field in the order listed.
     */
    public static final int abc_action_bar_decor=0x7f030000;
    public static final int abc_action_bar_decor_include=0x7f030001;
    public static final int abc_action_bar_decor_overlay=0x7f030002;
    public static final int abc_action_bar_home=0x7f030003;
    public static final int abc_action_bar_tab=0x7f030004;
    public static final int abc_action_bar_tabbar=0x7f030005;
    public static final int abc_action_bar_title_item=0x7f030006;
    public static final int abc_action_bar_view_list_nav_layout=0x7f030007;
    public static final int abc_action_menu_item_layout=0x7f030008;
    public static final int abc_action_menu_layout=0x7f030009;
    public static final int abc_action_mode_bar=0x7f03000a;
    public static final int abc_action_mode_close_item=0x7f03000b;
    public static final int abc_activity_chooser_view=0x7f03000c;
    public static final int abc_activity_chooser_view_list_item=0x7f03000d;
    public static final int abc_expanded_menu_layout=0x7f03000e;
    public static final int abc_list_menu_item_checkbox=0x7f03000f;
    public static final int abc_list_menu_item_icon=0x7f030010;
    public static final int abc_list_menu_item_layout=0x7f030011;
    public static final int abc_list_menu_item_radio=0x7f030012;
    public static final int abc_popup_menu_item_layout=0x7f030013;
    public static final int abc_screen=0x7f030014;
    public static final int abc_search_dropdown_item_icons_2line=0x7f030015;
    public static final int abc_search_view=0x7f030016;
    public static final int alert_dialog_holo=0x7f030019;
    public static final int alert_dialog_progress_holo=0x7f03001a;
    public static final int date_picker_dialog=0x7f030036;
    public static final int date_picker_done_button=0x7f030037;
    public static final int date_picker_view_animator=0x7f030038;
    public static final int expandable_list_content=0x7f03003f;
    public static final int expanded_menu_layout=0x7f030041;
    public static final int grid_content=0x7f030050;
    public static final int list_content=0x7f030051;
    public static final int list_menu_item_checkbox=0x7f030052;
    public static final int list_menu_item_icon=0x7f030053;
    public static final int list_menu_item_layout=0x7f030054;
    public static final int list_menu_item_radio=0x7f030055;
    public static final int number_picker_with_selector_wheel=0x7f030061;
    public static final int progress_dialog_holo=0x7f030084;
    public static final int resolve_list_item=0x7f030085;
    /**
     * This resolver_grid is a layout id, 0x7f030086; the view id of the same name in R$id is
     * 0x7f0b0178, so the two are not interchangeable.
     */
    public static final int resolver_grid=0x7f030086;
    public static final int select_dialog_holo=0x7f030088;
    public static final int select_dialog_item_holo=0x7f030089;
    public static final int select_dialog_multichoice_holo=0x7f03008a;
    public static final int select_dialog_singlechoice_holo=0x7f03008b;
    public static final int simple_dropdown_hint=0x7f03008f;
    public static final int simple_dropdown_item_1line=0x7f030090;
    public static final int simple_list_item_1=0x7f030091;
    public static final int simple_list_item_2=0x7f030092;
    public static final int simple_list_item_2_single_choice=0x7f030093;
    public static final int simple_list_item_activated_1=0x7f030094;
    public static final int simple_list_item_activated_2=0x7f030095;
    public static final int simple_list_item_checked=0x7f030096;
    public static final int simple_list_item_multiple_choice=0x7f030097;
    public static final int simple_list_item_single_choice=0x7f030098;
    public static final int simple_spinner_dropdown_item=0x7f030099;
    public static final int simple_spinner_item=0x7f03009a;
    public static final int support_simple_spinner_dropdown_item=0x7f03009e;
    public static final int tab_swipe=0x7f03009f;
    public static final int time_header_label=0x7f0300a0;
    /**
     * Likewise, time_picker_dialog is the layout id 0x7f0300a1 here, while the view id of that
     * name in R$id is 0x7f0b018e.
     */
    public static final int time_picker_dialog=0x7f0300a1;
    public static final int transient_notification=0x7f0300a2;
    public static final int year_label_text_view=0x7f0300a3;
    /**
     * Declared without an initializer, so Java requires the static block to assign it exactly
     * once.
     */
    public static final int slider_default_layout;
    public static final int slider_default_list_layout;
    public static final int slider_menu_item;

    static {
        // Assigns the slider_* ids 0x7f03009b, 0x7f03009c and 0x7f03009d once, when the class
        // initializes; these fall between simple_spinner_item (0x7f03009a) and
        // support_simple_spinner_dropdown_item (0x7f03009e).
        slider_default_layout = 0x7f03009b;
        slider_default_list_layout = 0x7f03009c;
        slider_menu_item = 0x7f03009d;
    }

}
