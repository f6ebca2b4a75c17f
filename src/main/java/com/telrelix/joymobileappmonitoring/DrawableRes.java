/*
 * Every field is a straight copy of the R field of the same name, so a renamed or removed drawable
 * fails compilation here as well as at its uses.
 */
package com.telrelix.joymobileappmonitoring;

import com.ixdano.phoneguard.R;

/**
 * Drawable ids of the app monitor, one field per drawable name used by its screens.
 */
public final class DrawableRes {
    /**
     * Also the fallback header icon in HighVersionNotificationDetailsFragment when the package
     * cannot be found.
     */
    public static final int ic_launcher = R.drawable.ic_launcher;
    /**
     * The next four are named after the monitor's entries; three of them match the event names
     * logged by the Monitor click listener classes.
     */
    public static final int app_monitor_escape_traffic = R.drawable.app_monitor_escape_traffic;
    public static final int app_monitor_auto_start = R.drawable.app_monitor_auto_start;
    public static final int app_monitor_battery_seniority = R.drawable.app_monitor_battery_seniority;
    public static final int app_monitor_notification_intercept = R.drawable.app_monitor_notification_intercept;
    /**
     * A pair named for the two outcomes of a detection result, health and unhealth.
     */
    public static final int app_monitor_detect_result_health = R.drawable.app_monitor_detect_result_health;
    public static final int app_monitor_detect_result_unhealth = R.drawable.app_monitor_detect_result_unhealth;
    /**
     * An up and a down arrow, both prefixed auto_start_.
     */
    public static final int auto_start_up_arrow = R.drawable.auto_start_up_arrow;
    public static final int auto_start_down_arrow = R.drawable.auto_start_down_arrow;
    /**
     * One icon per danger category; the suffixes auto_start, electric, notification, permission
     * and traffic line up with the categories AppDangerLoader emits, though its keys spell
     * auto-start as autostart.
     */
    public static final int app_danger_item_auto_start = R.drawable.app_danger_item_auto_start;
    public static final int app_danger_item_electric = R.drawable.app_danger_item_electric;
    public static final int app_danger_item_notification = R.drawable.app_danger_item_notification;
    public static final int app_danger_item_permission = R.drawable.app_danger_item_permission;
    public static final int app_danger_item_traffic = R.drawable.app_danger_item_traffic;
    /**
     * Two tips for the high and low version notification intercept paths; the field names keep the
     * drawable names' spelling, which must match the resource files.
     */
    public static final int app_monitor_notificaiton_intercept_high_version_tip = R.drawable.app_monitor_notificaiton_intercept_high_version_tip;
    public static final int app_monitor_notificaiton_intercept_low_version_tip = R.drawable.app_monitor_notificaiton_intercept_low_version_tip;
    /**
     * Background selector that HighVersionNotificationDetailsFragment sets on its clean-all
     * button; a blue variant follows.
     */
    public static final int app_monitor_textview_back_selector = R.drawable.app_monitor_textview_back_selector;
    public static final int app_monitor_textview_back_selector_blue = R.drawable.app_monitor_textview_back_selector_blue;
    /**
     * Power and settings icons, named for system, bluetooth, cell standby, display, phone idle,
     * voice calls and wifi.
     */
    public static final int ic_power_system = R.drawable.ic_power_system;
    public static final int ic_settings_bluetooth = R.drawable.ic_settings_bluetooth;
    public static final int ic_settings_cell_standby = R.drawable.ic_settings_cell_standby;
    public static final int ic_settings_display = R.drawable.ic_settings_display;
    public static final int ic_settings_phone_idle = R.drawable.ic_settings_phone_idle;
    public static final int ic_settings_voice_calls = R.drawable.ic_settings_voice_calls;
    public static final int ic_settings_wifi = R.drawable.ic_settings_wifi;
    /**
     * Permission icons, one per permission name in the suffix.
     */
    public static final int show_permission_access_fine_location = R.drawable.show_permission_access_fine_location;
    public static final int show_permission_call_phone = R.drawable.show_permission_call_phone;
    public static final int show_permission_read_call_log = R.drawable.show_permission_read_call_log;
    public static final int show_permission_read_contacts = R.drawable.show_permission_read_contacts;
    public static final int show_permission_read_phone_state = R.drawable.show_permission_read_phone_state;
    public static final int show_permission_read_sms = R.drawable.show_permission_read_sms;
    public static final int show_permission_write_sms = R.drawable.show_permission_write_sms;
}
