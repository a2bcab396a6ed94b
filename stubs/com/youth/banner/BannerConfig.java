// Replacement for the open-source youth Banner library (not served here): the settings Banner
// takes.
package com.youth.banner;

import android.view.Gravity;

public class BannerConfig {

    /** Banner style: a row of dots, one per image, the current one highlighted. */
    public static final int CIRCLE_INDICATOR = 1;

    /** Indicator gravity: centred along the bottom. */
    public static final int CENTER = Gravity.CENTER_HORIZONTAL;
}
