// Stands in for blankj utilcode's GsonUtils (minified name ae), over Gson.
package com.blankj.utilcode.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ae {
    private static final Gson GSON = new Gson();

    public static String a(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T a(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T a(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /** rawType parameterised with typeArguments, e.g. BaseEntity&lt;TaskRewardEntity&gt;. */
    public static Type getType(Type rawType, Type... typeArguments) {
        return TypeToken.getParameterized(rawType, typeArguments).getType();
    }
}
