/*
 * Turns the ad server's JSON into model objects. getResponse hands the parsed object to toBean,
 * which calls each public one-argument setter whose derived key is present and recurses into lists
 * of objects. Any exception anywhere makes the whole response null. getDownLink reads the three
 * download tracker keys of a DownLink directly.
 */
package com.calroza.adsdk.utils;

import com.calroza.adsdk.model.ADResponseModel;
import com.calroza.adsdk.model.DownLink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the ad server's JSON. Keys are the models' setter names less "set" ("ic" -> setIc,
 * "download_url" -> setDownload_url); lists of objects become lists of the setter's item type.
 */
public class JSONUtils {
    /** The response, or null when it is no JSON object. */
    public static ADResponseModel getResponse(String json) {
        try {
            return toBean(new JSONObject(json), ADResponseModel.class);
        } catch (Exception e) {
            LogUtils.i("JSONUtils", "bad response: " + e);
            return null;
        }
    }

    public static DownLink getDownLink(String json) {
        DownLink dl = new DownLink();
        try {
            JSONObject o = new JSONObject(json);
            // optString gives "" for a missing key, so each field is non-null after a successful
            // parse.
            dl.download_complete = o.optString("download_complete");
            dl.install = o.optString("install");
            dl.installed = o.optString("installed");
        } catch (JSONException e) {
            LogUtils.i("JSONUtils", "bad dl: " + e);
            // A malformed dl leaves all three fields "" rather than null.
            dl.download_complete = dl.install = dl.installed = "";
        }
        return dl;
    }

    private static <T> T toBean(JSONObject json, Class<T> cls) throws Exception {
        // Needs a public no-argument constructor.
        T bean = cls.newInstance();
        for (Method m : cls.getMethods()) {
            String name = m.getName();
            // The length check skips a method named just "set", which would leave no key.
            if (!name.startsWith("set") || name.length() < 4 || m.getParameterTypes().length != 1) {
                continue;
            }
            // Lower-cases the fourth character and keeps the rest: setDownload_url gives
            // download_url, setS gives s.
            String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
            // isNull is true for a missing key and for JSON null, so the bean keeps its default
            // value.
            if (json.isNull(key)) {
                continue;
            }
            Class<?> type = m.getParameterTypes()[0];
            Object value;
            if (type == int.class) {
                value = json.getInt(key);
            } else if (type == long.class) {
                value = json.getLong(key);
            } else if (type == boolean.class) {
                value = json.getBoolean(key);
            } else if (type == String.class) {
                value = json.getString(key);
            } else if (type == List.class) {
                // The item class comes from the setter's generic parameter, so a List setter must
                // declare its element type, and each array element must be a JSON object.
                Class<?> item = (Class<?>) ((ParameterizedType) m.getGenericParameterTypes()[0]).getActualTypeArguments()[0];
                JSONArray array = json.getJSONArray(key);
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(toBean(array.getJSONObject(i), item));
                }
                value = list;
            } else {
                // Setters of any other parameter type are left uncalled.
                continue;
            }
            m.invoke(bean, value);
        }
        return bean;
    }
}
