// Stands in for blankj utilcode's BarUtils (minified name f).
package com.blankj.utilcode.util;

import android.app.Activity;
import android.os.Build;

public class f {

    /** Colours the navigation bar (Lollipop and later). */
    public static void b(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(color);
        }
    }
}
