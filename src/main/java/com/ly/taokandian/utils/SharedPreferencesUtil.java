package com.ly.taokandian.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage. saveData/getData use the app's main file; the ByName forms use a named file,
 * "today" being the one that clearTodayData empties when the day changes. A value is read back in
 * the type of the default given (a stored number as int or long, anything as String); a value of
 * another type, or none, gives the default.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "share_data";
    private static final String TODAY = "today";
    private static final String START_TIME = "SP_START_TIME";

    public static void saveData(Context context, String key, Object value) {
        saveDataByName(context, FILE_NAME, key, value);
    }

    public static <T> T getData(Context context, String key, T defValue) {
        return getDataByName(context, FILE_NAME, key, defValue);
    }

    public static void saveDataByName(Context context, String name, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getDataByName(Context context, String name, String key, T defValue) {
        Object value = context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll().get(key);
        if (value == null || defValue == null) {
            return value == null ? defValue : (T) value;
        }
        if (defValue instanceof Integer && value instanceof Number) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        if (defValue instanceof Long && value instanceof Number) {
            return (T) Long.valueOf(((Number) value).longValue());
        }
        if (defValue instanceof String) {
            return (T) value.toString();
        }
        return defValue.getClass().isInstance(value) ? (T) value : defValue;
    }

    /** When the app last checked for a day change (ms), 0 if never. */
    public static long getStartTime(Context context) {
        return getData(context, START_TIME, 0L);
    }

    public static void saveStartTime(Context context) {
        saveData(context, START_TIME, System.currentTimeMillis());
    }

    /** Empties the "today" file: the counters and flags that hold for one day. */
    public static void clearTodayData(Context context) {
        context.getSharedPreferences(TODAY, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
