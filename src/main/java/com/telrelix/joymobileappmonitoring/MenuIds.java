/*
 * Binds one menu name to a fixed int compile-time constant.
 */
package com.telrelix.joymobileappmonitoring;

public final class MenuIds {

	public static final int battery_seniority_system_menu = 2131755008;
}
