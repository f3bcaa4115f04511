/*
 * Reads the display density factor from the context's display metrics.
 */
package com.calroza.juhe_sdk.utils;

import android.content.Context;

public class ScreenUtils {
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
