/*
 * Int constants named after animations. Each is an inline literal except
 * garbage_cleaner_translate_with_fade_in, which the static block sets. The inline ones are
 * compile-time constants that javac copies into every class that reads them, so changing a value
 * needs those readers recompiled. The blank final is read at runtime instead and cannot be used as
 * a switch case label.
 */
package com.ixdano.garbagecleaner;

public final class AnimRes {

	public static final int dialog_enter = 2130968578;

	public static final int dialog_exit = 2130968579;

	public static final int fade_in = 2130968580;

	public static final int fade_out = 2130968581;

	public static final int garbage_cleaner_layout_anim_garbage_list = 2130968582;

	public static final int garbage_cleaner_slide_from_right_to_left = 2130968583;

	/**
	 * Blank final: the static block below must assign it exactly once or the class does not
	 * compile.
	 */
	public static final int garbage_cleaner_translate_with_fade_in;

	public static final int grow_fade_in = 2130968585;

	public static final int grow_fade_in_center = 2130968586;

	public static final int grow_fade_in_from_bottom = 2130968587;

	public static final int shrink_fade_out = 2130968591;

	public static final int shrink_fade_out_center = 2130968592;

	public static final int shrink_fade_out_from_bottom = 2130968593;

	public static final int slide_in_bottom = 2130968594;

	public static final int slide_in_top = 2130968595;

	public static final int slide_out_bottom = 2130968596;

	public static final int slide_out_top = 2130968597;

	public static final int toast_enter = 2130968598;

	public static final int toast_exit = 2130968599;

	static {
		garbage_cleaner_translate_with_fade_in = 2130968584;
	}
}
