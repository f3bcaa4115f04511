/*
 * Wraps one shared Gson instance to parse JSON into a class or a generic type, and to write
 * objects as JSON.
 */
package com.ly.taokandian.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * JSON by Gson. Text that is null or not JSON of the asked type gives null.
 */
public class GsonUtils {
    /**
     * A Gson instance is thread-safe, so one static instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static <T> T convertObj(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            LogUtils.e("GsonUtils", "convertObj: " + e);
            return null;
        }
    }

    /**
     * Takes a TypeToken so that generic types keep their element type, e.g. new
     * TypeToken<List<VideoEntity>>(){}.
     */
    public static <T> T convertList(String json, TypeToken<T> type) {
        try {
            return GSON.fromJson(json, type.getType());
        } catch (JsonParseException e) {
            LogUtils.e("GsonUtils", "convertList: " + e);
            return null;
        }
    }

    public static String toJson(Object obj) {
        // This never returns null: a null obj gives the text "null".
        return GSON.toJson(obj);
    }
}
