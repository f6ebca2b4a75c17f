/*
 * Maps raw resource names to int ids 0x7f070003 through 0x7f070007, one per roboto_* field.
 */
package org.holoeverywhere.slider;

public final class R$raw {
    public static final int roboto_bold = 0x7f070003;
    public static final int roboto_bolditalic = 0x7f070004;
    public static final int roboto_condensed = 0x7f070005;
    public static final int roboto_italic = 0x7f070006;
    public static final int roboto_regular = 0x7f070007;
}
