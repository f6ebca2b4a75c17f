/*
 * Holds ids as literal ints rather than references to R, so they do not follow a change in the
 * generated ids.
 */
package com.telrelix.joymobileappmonitoring;

/**
 * Values skip 2131165185 and 2131165186, so always look up an entry by name.
 */
public final class RawIds {

	public static final int ad_features = 2131165184;

	public static final int roboto_bold = 2131165187;

	public static final int roboto_bolditalic = 2131165188;

	public static final int roboto_condensed = 2131165189;

	public static final int roboto_italic = 2131165190;

	public static final int roboto_regular = 2131165191;

}
