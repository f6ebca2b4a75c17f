package com.ixdano.common;

import com.ixdano.phoneguard.R;

/**
 * Attribute arrays for obtainStyledAttributes, from the declare-styleable resources.
 * Preference: index 12 is defaultValue. ProgressWheel: 0 text ... 13 contourSize.
 */
public class StyleableIds {
    public static final int[] Preference = R.styleable.Preference;
    public static final int[] ProgressWheel = R.styleable.ProgressWheel;
}
