/*
 * Maps integer resource names to int ids in the 0x7f0e range; each field holds the key used to
 * look up a configured number, not the number itself.
 */
package org.holoeverywhere.slider;

public final class R$integer {
    public static final int abc_max_action_buttons=0x7f0e0005;
    public static final int config_activityDefaultDur=0x7f0e0007;
    public static final int config_activityShortDur=0x7f0e0006;
    public static final int config_longAnimTime=0x7f0e000a;
    public static final int config_maxResolverActivityColumns=0x7f0e000b;
    public static final int config_mediumAnimTime=0x7f0e0009;
    public static final int config_shortAnimTime=0x7f0e0008;
    public static final int date_year_view_num_columns=0x7f0e000c;
}
