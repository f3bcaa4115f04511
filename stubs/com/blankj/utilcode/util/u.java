// Stands in for blankj utilcode's SizeUtils (minified name u).
package com.blankj.utilcode.util;

public class u {

    /** dp to px, rounded. */
    public static int a(float dp) {
        return (int) (dp * Utils.getApp().getResources().getDisplayMetrics().density + 0.5f);
    }
}
