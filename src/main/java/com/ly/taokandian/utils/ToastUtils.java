/*
 * Every public method funnels into show, which drops empty text and then builds and shows the
 * toast on the main thread. It runs at once when the caller is already on that thread and is
 * posted to the main looper otherwise.
 */
package com.ly.taokandian.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.ly.taokandian.app.TaoApplication;

/**
 * Toasts on the application context, from any thread; an empty message shows nothing.
 */
public class ToastUtils {
    public static void showShort(CharSequence msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    /**
     * The resource id is turned into text through the application before the empty check in show.
     */
    public static void showShort(int resId) {
        show(TaoApplication.getInstance().getString(resId), Toast.LENGTH_SHORT, false);
    }

    public static void showLong(CharSequence msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    public static void showCenter(CharSequence msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    private static void show(final CharSequence msg, final int duration, final boolean center) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable show = () -> {
            Toast toast = Toast.makeText(TaoApplication.getInstance(), msg, duration);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        };
        // A toast needs a looper thread, so a call from a worker thread is handed to the main
        // looper instead of running where it is.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
