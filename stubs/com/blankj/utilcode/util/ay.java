// Stands in for blankj utilcode's SPUtils (minified name ay): one SharedPreferences file per name.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class ay {
    private static final Map<String, ay> INSTANCES = new HashMap<>();
    private final SharedPreferences sp;

    private ay(String name) {
        sp = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static ay a() {
        return a("spUtils");
    }

    /**
     * A blank name opens a file of that name here, not utilcode's "spUtils" fallback.
     */
    public static synchronized ay a(String name) {
        ay instance = INSTANCES.get(name);
        if (instance == null) INSTANCES.put(name, instance = new ay(name));
        return instance;
    }

    public void a(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void a(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void a(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void b(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String b(String key, String def) {
        return sp.getString(key, def);
    }

    public long b(String key, long def) {
        return sp.getLong(key, def);
    }

    public boolean b(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public int c(String key, int def) {
        return sp.getInt(key, def);
    }

    public void c() {
        sp.edit().clear().apply();
    }
}
