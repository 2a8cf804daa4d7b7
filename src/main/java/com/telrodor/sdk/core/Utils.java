/*
 * Reports whether the activity's current configuration is portrait; any other orientation value,
 * including undefined, counts as not portrait.
 */
package com.telrodor.sdk.core;

import android.app.Activity;
import android.content.res.Configuration;

public class Utils {

    public static boolean isScreenOrientationPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
