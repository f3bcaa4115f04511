package com.ly.taokandian.utils;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class StringUtil {
    /**
     * The request body form: "k1=v1&k2=v2", in the map's order. Values go as they are (a caller
     * URL-encodes what needs it); a null value gives an empty one.
     */
    public static String getMapToString(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }

    /** A count as shown under a video: 9999 stays "9999", 12345 becomes "1.2w". */
    public static String numToLength(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        return String.format(Locale.US, "%.1fw", num / 10000f);
    }

    public static String objToJson(Object obj) {
        return GsonUtils.toJson(obj);
    }

    /** The device and app parameters that go, encrypted, with the web pages' requests. */
    public static String getParem(Context context) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("version", DeviceUtils.getVersionName(context));
        map.put("model", DeviceUtils.getDeviceModel());
        map.put("android_id", DeviceUtils.getAndroidId(context));
        map.put("timestamp", System.currentTimeMillis() / 1000);
        return getMapToString(map);
    }
}
