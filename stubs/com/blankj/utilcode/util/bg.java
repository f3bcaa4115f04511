// Stands in for blankj utilcode's ThreadUtils (minified name bg): work on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;

public class bg {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs r now when on the main thread, else posts it there. */
    public static void a(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    public static void a(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }
}
