// Stands in for blankj utilcode's ActivityUtils under its minified name a.
package com.blankj.utilcode.util;

import android.app.Activity;

public class a_2 extends ActivityUtils {

    public static Activity f() {
        return getTopActivity();
    }

    public static boolean c(Class<?> cls) {
        return finishToActivity(cls);
    }
}
