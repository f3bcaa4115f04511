/*
 * Writes every message under the single Android log tag "dalrevex", with the caller's tag in
 * brackets at the start of the text. The short-named methods, log and warnException all forward to
 * the four level methods. logLevel is stored here but none of these methods checks it.
 */
package com.dalrevex.sdk.utils;

import android.util.Log;

/**
 * The SDK's log, tagged "dalrevex". logLevel 3 also broadcasts the init data (InitModel).
 */
public class Logger {
    public static int logLevel = 0;
    private static final String TAG = "dalrevex";

    private static String text(String tag, Object msg) {
        // A Throwable is logged with its full stack trace, and anything else goes through
        // String.valueOf, so null prints "null". For example, warn("CacheStore", "x") logs
        // "[CacheStore] x".
        return "[" + tag + "] " + (msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) { Log.d(TAG, text(tag, msg)); }
    public static void info(String tag, Object msg) { Log.i(TAG, text(tag, msg)); }
    public static void warn(String tag, Object msg) { Log.w(TAG, text(tag, msg)); }
    public static void error(String tag, Object msg) { Log.e(TAG, text(tag, msg)); }
    public static void warnException(String tag, Throwable e) { warn(tag, e); }
    public static void log(String tag, Object msg) { debug(tag, msg); }
    public static void d(String tag, Object msg) { debug(tag, msg); }
    public static void i(String tag, Object msg) { info(tag, msg); }
    public static void w(String tag, Object msg) { warn(tag, msg); }
    public static void e(String tag, Object msg) { error(tag, msg); }
}
