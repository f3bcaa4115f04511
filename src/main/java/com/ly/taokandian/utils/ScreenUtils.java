/*
 * Converts between dp and px using the display's density, and reads the screen's size and the
 * status bar's height from the context's resources.
 */
package com.ly.taokandian.utils;

import android.content.Context;

public class ScreenUtils {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest px: 10dp at density 2.625 gives 26.25 +
        // 0.5 = 26.75, which is cast to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The status bar's height in px, 0 where the system names none. */
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, hence the check before reading the
        // size.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
