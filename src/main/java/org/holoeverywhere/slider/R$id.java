/*
 * Maps view and element names to int resource ids in the 0x7f0b range, so code can refer to an id
 * by field name instead of a raw number. Most fields are compile-time constants with inline
 * initializers. Five fields (contentView, leftView, rightView, selectionHandler, slider) are blank
 * finals set once in the static initializer. Because of that, those five are read from this class
 * when it is initialized rather than copied into callers at compile time, and they cannot appear
 * in switch case labels or annotation values.
 */
package org.holoeverywhere.slider;

/**
 * Has only static final int fields, and every value shares the high half 0x7f0b and differs only
 * in the low half, e.g. action_bar_root is 0x7f0b002c and action_bar is 0x7f0b002e.
 */
public final class R$id {
    /**
     * Values do not follow declaration order: action_bar is 0x7f0b002e while the next field,
     * action_bar_activity_content, is 0x7f0b000f, so nothing can assume adjacent fields hold
     * adjacent ids.
     */
    public static final int action_bar=0x7f0b002e;
    public static final int action_bar_activity_content=0x7f0b000f;
    public static final int action_bar_container=0x7f0b002d;
    public static final int action_bar_overlay_layout=0x7f0b0031;
    public static final int action_bar_root=0x7f0b002c;
    public static final int action_bar_subtitle=0x7f0b0035;
    public static final int action_bar_title=0x7f0b0034;
    public static final int action_context_bar=0x7f0b002f;
    public static final int action_menu_divider=0x7f0b0010;
    public static final int action_menu_presenter=0x7f0b0011;
    public static final int action_mode_bar=0x7f0b0043;
    public static final int action_mode_bar_stub=0x7f0b0042;
    public static final int action_mode_close_button=0x7f0b0036;
    public static final int activity_chooser_view_content=0x7f0b0037;
    public static final int alertTitle=0x7f0b005f;
    public static final int ampm_label=0x7f0b018d;
    public static final int animator=0x7f0b00d8;
    public static final int atThumb=0x7f0b001d;
    /**
     * The digit in the name does not match id order: button1 is 0x7f0b006a, while button2 and
     * button3 are 0x7f0b0068 and 0x7f0b0069.
     */
    public static final int button1=0x7f0b006a;
    public static final int button2=0x7f0b0068;
    public static final int button3=0x7f0b0069;
    public static final int buttonPanel=0x7f0b0066;
    public static final int buttonPanelTopDivivder=0x7f0b0067;
    public static final int button_always=0x7f0b0179;
    public static final int button_bar=0x7f0b0174;
    public static final int button_once=0x7f0b017a;
    public static final int checkbox=0x7f0b003f;
    public static final int contentPanel=0x7f0b0061;
    /**
     * Blank final with no initializer here, so Java requires exactly one assignment in the static
     * block below; dropping that assignment or adding a second one fails compilation.
     */
    public static final int contentView;
    public static final int custom=0x7f0b0065;
    public static final int customPanel=0x7f0b0064;
    public static final int dark=0x7f0b001f;
    /**
     * The date picker ids form one run: week 0x7f0b00d2, month_and_day 0x7f0b00d3, month
     * 0x7f0b00d4, day 0x7f0b00d5 and year 0x7f0b00d6, with done and animator following at
     * 0x7f0b00d7 and 0x7f0b00d8.
     */
    public static final int date_picker_day=0x7f0b00d5;
    public static final int date_picker_month=0x7f0b00d4;
    public static final int date_picker_month_and_day=0x7f0b00d3;
    public static final int date_picker_week=0x7f0b00d2;
    public static final int date_picker_year=0x7f0b00d6;
    public static final int day_picker_selected_date_layout=0x7f0b00d1;
    public static final int decrement=0x7f0b0017;
    public static final int default_activity_button=0x7f0b003a;
    public static final int dialog=0x7f0b0023;
    public static final int disableHome=0x7f0b000d;
    public static final int done=0x7f0b00d7;
    public static final int done_button=0x7f0b0190;
    public static final int dropdown=0x7f0b0024;
    public static final int edit=0x7f0b0012;
    public static final int edit_query=0x7f0b004a;
    public static final int empty=0x7f0b0018;
    public static final int expand_activities_button=0x7f0b0038;
    public static final int expanded_menu=0x7f0b003e;
    public static final int floating=0x7f0b001c;
    public static final int fontLoaderFont=0x7f0b0019;
    public static final int fontLoaderFontFamily=0x7f0b001b;
    public static final int fontLoaderFontStyle=0x7f0b001a;
    public static final int home=0x7f0b000e;
    public static final int homeAsUp=0x7f0b000a;
    public static final int hour_space=0x7f0b0188;
    public static final int hours=0x7f0b018a;
    public static final int icon=0x7f0b003c;
    public static final int image=0x7f0b0039;
    public static final int increment=0x7f0b0016;
    public static final int internalEmpty=0x7f0b011f;
    public static final int invalid=0x7f0b001e;
    public static final int leftSpacer=0x7f0b0013;
    /**
     * Same blank-final rule as contentView; the static block gives it 0x7f0b0025.
     */
    public static final int leftView;
    public static final int left_icon=0x7f0b0045;
    public static final int light=0x7f0b0020;
    public static final int listContainer=0x7f0b011e;
    public static final int listMode=0x7f0b0006;
    public static final int list_item=0x7f0b003b;
    public static final int message=0x7f0b0063;
    public static final int minutes=0x7f0b018c;
    public static final int minutes_space=0x7f0b018b;
    public static final int mixed=0x7f0b0021;
    public static final int month_text_view=0x7f0b0191;
    public static final int normal=0x7f0b0005;
    public static final int numberpicker_input=0x7f0b0141;
    public static final int parentPanel=0x7f0b005b;
    public static final int preference=0x7f0b0022;
    public static final int progress=0x7f0b006b;
    public static final int progressContainer=0x7f0b011d;
    public static final int progress_circular=0x7f0b0048;
    public static final int progress_horizontal=0x7f0b0049;
    public static final int progress_number=0x7f0b006d;
    public static final int progress_percent=0x7f0b006c;
    public static final int radio=0x7f0b0041;
    public static final int resolver_grid=0x7f0b0178;
    public static final int rightSpacer=0x7f0b0014;
    /**
     * Set to 0x7f0b0026 in the static block, one above leftView's 0x7f0b0025.
     */
    public static final int rightView;
    public static final int right_container=0x7f0b0046;
    public static final int right_icon=0x7f0b0047;
    public static final int scrollView=0x7f0b0062;
    /**
     * The search_* ids cover 0x7f0b004b (search_bar) to 0x7f0b0055 (search_voice_btn), except
     * 0x7f0b0053, which belongs to submit_area.
     */
    public static final int search_badge=0x7f0b004c;
    public static final int search_bar=0x7f0b004b;
    public static final int search_button=0x7f0b004d;
    public static final int search_close_btn=0x7f0b0052;
    public static final int search_edit_frame=0x7f0b004e;
    public static final int search_go_btn=0x7f0b0054;
    public static final int search_mag_icon=0x7f0b004f;
    public static final int search_plate=0x7f0b0050;
    public static final int search_src_text=0x7f0b0051;
    public static final int search_voice_btn=0x7f0b0055;
    public static final int select_dialog_listview=0x7f0b017e;
    /**
     * Assigned 0x7f0b0186 below; as a non-constant field, any class reading it gets the value at
     * run time.
     */
    public static final int selectionHandler;
    public static final int separator=0x7f0b0189;
    public static final int shortcut=0x7f0b0040;
    public static final int showCustom=0x7f0b000c;
    public static final int showHome=0x7f0b0009;
    public static final int showTitle=0x7f0b000b;
    /**
     * Gets 0x7f0b0028 below, so together with leftView, rightView and contentView it fills
     * 0x7f0b0025 through 0x7f0b0028.
     */
    public static final int slider;
    public static final int split_action_bar=0x7f0b0030;
    public static final int submit_area=0x7f0b0053;
    public static final int tabMode=0x7f0b0007;
    public static final int tabSwipePager=0x7f0b0187;
    public static final int time_picker=0x7f0b018f;
    public static final int time_picker_dialog=0x7f0b018e;
    public static final int title=0x7f0b003d;
    public static final int titleDivider=0x7f0b0060;
    public static final int titleDividerTop=0x7f0b005d;
    public static final int title_container=0x7f0b0044;
    public static final int title_template=0x7f0b005e;
    public static final int topPanel=0x7f0b005c;
    public static final int top_action_bar=0x7f0b0032;
    public static final int typeface=0x7f0b0015;
    public static final int up=0x7f0b0033;
    public static final int useLogo=0x7f0b0008;

    static {
        // Runs once, when the class is first initialized and before any of these five fields can
        // be read; after that the values never change.
        contentView = 0x7f0b0027;
        leftView = 0x7f0b0025;
        rightView = 0x7f0b0026;
        selectionHandler = 0x7f0b0186;
        slider = 0x7f0b0028;
    }

}
