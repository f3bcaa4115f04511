/*
 * Sends info-level messages to the Android log tagged juhe_sdk.
 */
package com.calroza.juhe_sdk.utils;

import android.util.Log;

public class LogUtils {
    public static void i(String msg) {
        Log.i("juhe_sdk", msg);
    }
}
