/*
 * Opens the private "statistics" preferences file once, through AppInfo's context, on first
 * getInstance. Writes use apply, so later reads see them at once while the disk write happens in
 * the background.
 */
package com.ly.statistics.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file. getString and getSPStringValue read the same store.
 */
public class Prefs {
    private static Prefs instance;
    private final SharedPreferences sp;

    private Prefs(Context context) {
        sp = context.getSharedPreferences("statistics", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads calling this at the same time cannot create two instances.
     */
    public static synchronized Prefs getInstance() {
        if (instance == null) {
            instance = new Prefs(AppInfo.getContext());
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public String getSPStringValue(String key, String defValue) {
        return getString(key, defValue);
    }

    public void setSPStringValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
