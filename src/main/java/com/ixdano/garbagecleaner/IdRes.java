/*
 * Int ID constants read by name from Java code. Most are inline literals, so they are compile-time
 * constants that javac copies into each reading class; those readers keep the old number until
 * they are recompiled. The garbage_cleaner and btn_one_key_clean fields declared without a value
 * are blank finals. The static block assigns them once when the class initializes, so readers
 * fetch them at runtime, and they cannot appear as switch case labels. Four fields in that family
 * are still assigned inline.
 */
package com.ixdano.garbagecleaner;

public final class IdRes {

    /**
     * Values here do not follow declaration order, so a field's number cannot be inferred from its
     * neighbours'; look each one up.
     */
    public static final int action_bar = 2131427374;

    public static final int action_bar_activity_content = 2131427343;

    public static final int action_bar_container = 2131427373;

    public static final int action_bar_root = 2131427372;

    public static final int action_bar_overlay_layout = 2131427377;

    public static final int action_context_bar = 2131427375;

    public static final int action_bar_subtitle = 2131427381;

    public static final int action_bar_title = 2131427380;

    public static final int action_mode_close_button = 2131427382;

    public static final int activity_chooser_view_content = 2131427383;

    public static final int action_menu_divider = 2131427344;

    public static final int action_menu_presenter = 2131427345;

    public static final int action_mode_bar = 2131427395;

    public static final int expand_activities_button = 2131427384;

    public static final int expanded_menu = 2131427390;

    public static final int image = 2131427385;

    public static final int icon = 2131427388;

    public static final int default_activity_button = 2131427386;

    public static final int list_item = 2131427387;

    public static final int home = 2131427342;

    public static final int up = 2131427379;

    public static final int split_action_bar = 2131427376;

    public static final int edit = 2131427346;

    public static final int action_mode_bar_stub = 2131427394;

    /**
     * The eight fields from disableHome to homeAsUp take eight consecutive values, lowest at
     * listMode and highest at disableHome, assigned out of declaration order.
     */
    public static final int disableHome = 2131427341;

    public static final int showCustom = 2131427340;

    public static final int showHome = 2131427337;

    public static final int showTitle = 2131427339;

    public static final int tabMode = 2131427335;

    public static final int listMode = 2131427334;

    public static final int useLogo = 2131427336;

    public static final int homeAsUp = 2131427338;

    /**
     * By value the order is none, triangle, underline, bottom, top, normal: six consecutive
     * numbers, which differs from the declaration order.
     */
    public static final int none = 2131427328;

    public static final int triangle = 2131427329;

    public static final int underline = 2131427330;

    public static final int normal = 2131427333;

    public static final int selectionHandler = 2131427718;

    public static final int top = 2131427332;

    public static final int bottom = 2131427331;

    /**
     * By value the order is hour_space, separator, hours, minutes_space, minutes, ampm_label, six
     * consecutive numbers interleaved unlike the declarations.
     */
    public static final int hour_space = 2131427720;

    public static final int separator = 2131427721;

    public static final int minutes_space = 2131427723;

    public static final int ampm_label = 2131427725;

    public static final int hours = 2131427722;

    public static final int minutes = 2131427724;

    public static final int switchWidget = 2131427683;

    public static final int title = 2131427389;

    public static final int summary = 2131427692;

    public static final int title_container = 2131427396;

    public static final int left_icon = 2131427397;

    public static final int right_container = 2131427398;

    public static final int right_icon = 2131427399;

    public static final int progress_circular = 2131427400;

    public static final int progress_horizontal = 2131427401;

    /**
     * The twelve search fields from search_bar to search_voice_btn form one consecutive run that
     * starts at edit_query's value, one below search_bar's.
     */
    public static final int search_bar = 2131427403;

    public static final int edit_query = 2131427402;

    public static final int search_badge = 2131427404;

    public static final int search_button = 2131427405;

    public static final int search_edit_frame = 2131427406;

    public static final int search_mag_icon = 2131427407;

    public static final int search_plate = 2131427408;

    public static final int search_src_text = 2131427409;

    public static final int search_close_btn = 2131427410;

    public static final int submit_area = 2131427411;

    public static final int search_go_btn = 2131427412;

    public static final int search_voice_btn = 2131427413;

    public static final int widget_frame = 2131427693;

    /**
     * The fields from headers to select_dialog_listview form one consecutive run; button_bar sits
     * above prefs_frame and prefs by value although it is declared before them.
     */
    public static final int headers = 2131427696;

    public static final int list_footer = 2131427697;

    public static final int button_bar = 2131427700;

    public static final int prefs_frame = 2131427698;

    public static final int prefs = 2131427699;

    public static final int back_button = 2131427701;

    public static final int skip_button = 2131427702;

    public static final int next_button = 2131427703;

    public static final int button_always = 2131427705;

    public static final int button_once = 2131427706;

    public static final int resolver_grid = 2131427704;

    public static final int childLayout = 2131427708;

    public static final int groupLayout = 2131427707;

    public static final int moreLayout = 2131427709;

    public static final int select_dialog_listview = 2131427710;

    public static final int tabSwipePager = 2131427719;

    /**
     * The eight fields from date_picker_week to done form a consecutive run starting at
     * day_picker_selected_date_layout; animator is one above done though declared first.
     */
    public static final int date_picker_week = 2131427538;

    public static final int day_picker_selected_date_layout = 2131427537;

    public static final int date_picker_month_and_day = 2131427539;

    public static final int date_picker_month = 2131427540;

    public static final int date_picker_day = 2131427541;

    public static final int date_picker_year = 2131427542;

    public static final int animator = 2131427544;

    public static final int done = 2131427543;

    /**
     * These four take consecutive values in declaration order, directly after ampm_label's.
     */
    public static final int time_picker_dialog = 2131427726;

    public static final int time_picker = 2131427727;

    public static final int done_button = 2131427728;

    public static final int month_text_view = 2131427729;

    public static final int checkbox = 2131427391;

    public static final int shortcut = 2131427392;

    public static final int radio = 2131427393;

    /**
     * By value the order is progress, progress_percent, progress_number.
     */
    public static final int progress = 2131427435;

    public static final int progress_number = 2131427437;

    public static final int progress_percent = 2131427436;

    public static final int edittext_container = 2131427694;

    public static final int seekbar = 2131427695;

    /**
     * The sixteen fields from button1 to titleDivider fill one consecutive run from parentPanel's
     * value up to button1's.
     */
    public static final int button1 = 2131427434;

    public static final int buttonPanel = 2131427430;

    public static final int buttonPanelTopDivivder = 2131427431;

    public static final int button2 = 2131427432;

    public static final int button3 = 2131427433;

    public static final int customPanel = 2131427428;

    public static final int custom = 2131427429;

    public static final int contentPanel = 2131427425;

    public static final int parentPanel = 2131427419;

    public static final int topPanel = 2131427420;

    public static final int scrollView = 2131427426;

    public static final int message = 2131427427;

    public static final int alertTitle = 2131427423;

    public static final int title_template = 2131427422;

    public static final int titleDividerTop = 2131427421;

    public static final int titleDivider = 2131427424;

    /**
     * From leftSpacer to yes the values are consecutive except numberpicker_input, which lies far
     * outside that run; by value, contentView falls between rightView and slider.
     */
    public static final int leftSpacer = 2131427347;

    public static final int rightSpacer = 2131427348;

    public static final int typeface = 2131427349;

    public static final int increment = 2131427350;

    public static final int decrement = 2131427351;

    public static final int numberpicker_input = 2131427649;

    public static final int empty = 2131427352;

    public static final int fontLoaderFont = 2131427353;

    public static final int fontLoaderFontStyle = 2131427354;

    public static final int fontLoaderFontFamily = 2131427355;

    public static final int floating = 2131427356;

    public static final int atThumb = 2131427357;

    public static final int invalid = 2131427358;

    public static final int dark = 2131427359;

    public static final int light = 2131427360;

    public static final int mixed = 2131427361;

    public static final int preference = 2131427362;

    public static final int dialog = 2131427363;

    public static final int dropdown = 2131427364;

    public static final int leftView = 2131427365;

    public static final int rightView = 2131427366;

    public static final int slider = 2131427368;

    public static final int no = 2131427369;

    public static final int contentView = 2131427367;

    public static final int auto = 2131427370;

    public static final int yes = 2131427371;

    public static final int top_action_bar = 2131427378;

    /**
     * expandablelist and headerLayout are adjacent values, and progressContainer, listContainer
     * and internalEmpty ascend in that order.
     */
    public static final int expandablelist = 2131427569;

    public static final int headerLayout = 2131427570;

    public static final int internalEmpty = 2131427615;

    public static final int listContainer = 2131427614;

    public static final int progressContainer = 2131427613;

    /**
     * Blank final; its value, like that of every other field below with no initializer, comes from
     * the static block.
     */
    public static final int garbage_cleaner_actionbar_custom_view_activity_main_btn_white_list;

    /**
     * Assigned inline, so unlike its blank-final neighbours this is a compile-time constant that
     * may serve as a switch case label.
     */
    public static final int garbage_cleaner_fragment_main = 2131427584;

    /**
     * The garbage_cleaner fields other than this one fill thirty consecutive values, from the
     * actionbar button's to item_white_list_title's. This one lies far above them.
     */
    public static final int garbage_cleaner_menu_action_white_list = 2131427732;

    public static final int garbage_cleaner_white_list_tab_bar;

    public static final int garbage_cleaner_view_pager_white_list;

    public static final int garbage_cleaner_dialog_add_to_white_list_btn_cancel;

    public static final int garbage_cleaner_dialog_add_to_white_list_btn_ok;

    public static final int garbage_cleaner_one_key_clean;

    public static final int garbage_cleaner_garbage_list_container;

    public static final int garbage_cleaner_garbage_list;

    public static final int garbage_cleaner_clean_result_container;

    public static final int garbage_cleaner_clean_result_text;

    public static final int garbage_cleaner_clean_result_btn_share;

    public static final int garbage_cleaner_clean_result_btn;

    public static final int garbage_cleaner_item_garbage_child_icon;

    public static final int garbage_cleaner_item_garbage_child_title;

    public static final int garbage_cleaner_item_garbage_child_size;

    public static final int garbage_cleaner_item_garbage_child_checkbox;

    /**
     * Also inline; by value it sits between the group icon and the group checkbox.
     */
    public static final int garbage_cleaner_item_garbage_group_indicator_container = 2131427604;

    public static final int garbage_cleaner_item_garbage_group_icon;

    public static final int garbage_cleaner_item_garbage_group_loading;

    public static final int garbage_cleaner_item_garbage_group_checkbox;

    public static final int garbage_cleaner_item_garbage_group_indicator;

    public static final int garbage_cleaner_item_garbage_group_size;

    public static final int garbage_cleaner_item_garbage_group_title;

    public static final int garbage_cleaner_item_white_list_icon;

    public static final int garbage_cleaner_item_white_list_btn_op;

    public static final int garbage_cleaner_item_white_list_title;

    public static final int garbage_cleaner_lv_white_list_loading;

    public static final int garbage_cleaner_lv_white_list_empty;

    public static final int garbage_cleaner_lv_white_list;

    /**
     * Inline, while the four btn_one_key_clean_ fields below are blank finals. The five form a
     * consecutive run, with glow_bg lowest and state highest.
     */
    public static final int btn_one_key_clean = 2131427533;

    public static final int btn_one_key_clean_glow_bg;

    public static final int btn_one_key_clean_loading;

    public static final int btn_one_key_clean_title;

    public static final int btn_one_key_clean_state;

    static {
        // Runs once when IdRes is first initialized. Each blank final above must be assigned
        // exactly once here or compilation fails. Assignments are sorted by field name rather than
        // by declaration order.
        btn_one_key_clean_glow_bg = 2131427532;
        btn_one_key_clean_loading = 2131427534;
        btn_one_key_clean_state = 2131427536;
        btn_one_key_clean_title = 2131427535;
        garbage_cleaner_actionbar_custom_view_activity_main_btn_white_list = 2131427583;
        garbage_cleaner_clean_result_btn = 2131427595;
        garbage_cleaner_clean_result_btn_share = 2131427594;
        garbage_cleaner_clean_result_container = 2131427592;
        garbage_cleaner_clean_result_text = 2131427593;
        garbage_cleaner_dialog_add_to_white_list_btn_cancel = 2131427587;
        garbage_cleaner_dialog_add_to_white_list_btn_ok = 2131427588;
        garbage_cleaner_garbage_list = 2131427591;
        garbage_cleaner_garbage_list_container = 2131427590;
        // The child item fields take consecutive values in the order icon, title, size, checkbox.
        garbage_cleaner_item_garbage_child_checkbox = 2131427602;
        garbage_cleaner_item_garbage_child_icon = 2131427599;
        garbage_cleaner_item_garbage_child_size = 2131427601;
        garbage_cleaner_item_garbage_child_title = 2131427600;
        // The group item fields run icon, indicator_container, checkbox, loading, indicator, size,
        // title as consecutive values.
        garbage_cleaner_item_garbage_group_checkbox = 2131427605;
        garbage_cleaner_item_garbage_group_icon = 2131427603;
        garbage_cleaner_item_garbage_group_indicator = 2131427607;
        garbage_cleaner_item_garbage_group_loading = 2131427606;
        garbage_cleaner_item_garbage_group_size = 2131427608;
        garbage_cleaner_item_garbage_group_title = 2131427609;
        // By value the white-list item fields run icon, btn_op, title, and the list fields run
        // lv_white_list, loading, empty.
        garbage_cleaner_item_white_list_btn_op = 2131427611;
        garbage_cleaner_item_white_list_icon = 2131427610;
        garbage_cleaner_item_white_list_title = 2131427612;
        garbage_cleaner_lv_white_list = 2131427596;
        garbage_cleaner_lv_white_list_empty = 2131427598;
        garbage_cleaner_lv_white_list_loading = 2131427597;
        garbage_cleaner_one_key_clean = 2131427589;
        garbage_cleaner_view_pager_white_list = 2131427586;
        garbage_cleaner_white_list_tab_bar = 2131427585;
    }
}
