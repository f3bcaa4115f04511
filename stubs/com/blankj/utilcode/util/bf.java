// Stands in for blankj utilcode's StringUtils (minified name bf).
package com.blankj.utilcode.util;

public class bf {

    /** True for null or "". */
    public static boolean a(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static String a(int resId) {
        return Utils.getApp().getString(resId);
    }
}
