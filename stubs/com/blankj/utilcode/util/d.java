// Stands in for blankj utilcode's AppUtils under its minified name d.
package com.blankj.utilcode.util;

public class d extends AppUtils {

    public static void h(String packageName) {
        launchApp(packageName);
    }

    public static String j() {
        return getAppPackageName();
    }

    public static String m() {
        return getAppVersionName();
    }
}
