// Stands in for blankj utilcode's ToastUtils: b short toast, c long toast, shown on the main thread.
package com.blankj.utilcode.util;

import android.widget.Toast;

public class ToastUtils {

    public static void b(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void c(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        bg.a(() -> Toast.makeText(Utils.getApp(), text, duration).show());
    }
}
