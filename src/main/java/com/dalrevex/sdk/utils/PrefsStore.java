/*
 * Reads and writes typed values in the SharedPreferences file "dalrevex_sdk". put picks the
 * storage type from the value's runtime class and get from the default's, so a value must be read
 * with a default of the type it was written with.
 */
package com.dalrevex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's SharedPreferences; a value is read back in the type of its default.
 */
public class PrefsStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("dalrevex_sdk", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defValue) {
        SharedPreferences p = prefs(context);
        // An absent key returns the default object itself, even when that default is null.
        if (!p.contains(key)) return defValue;
        // If the stored type differs, SharedPreferences throws ClassCastException. For example, a
        // Long put and then read with the Integer default 0 fails.
        if (defValue instanceof Long) return (T) Long.valueOf(p.getLong(key, (Long) defValue));
        if (defValue instanceof Integer) return (T) Integer.valueOf(p.getInt(key, (Integer) defValue));
        if (defValue instanceof Boolean) return (T) Boolean.valueOf(p.getBoolean(key, (Boolean) defValue));
        // Any other default, null included, is read as a String. A default of another class would
        // make this cast throw.
        return (T) p.getString(key, (String) defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context, key, defValue);
    }

    public static <T> T getValue(Context context, String key, T defValue) {
        return get(context, key, defValue);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor e = prefs(context).edit();
        // Types other than Long, Integer and Boolean are stored as their toString text. A null
        // value stores a null string, which SharedPreferences treats as removing the key.
        if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else e.putString(key, value == null ? null : value.toString());
        // apply updates memory at once and writes to disk later without reporting errors.
        e.apply();
    }
}
