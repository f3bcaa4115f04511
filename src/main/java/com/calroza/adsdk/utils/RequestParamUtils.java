package com.calroza.adsdk.utils;

import com.calroza.adsdk.constant.Constant;
import com.calroza.adsdk.model.ADModel;
import com.calroza.adsdk.model.ADRequestModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The query string of a request to the ad server: the slot and device always; an ad request adds
 * the ad type and count, a report adds the ad (id, union), the response stamp t and, for a
 * download report, the step (dt).
 */
public class RequestParamUtils {
    public static String getParams(ADRequestModel r, ADModel model, Constant.REQUEST_TYPE type, int t) {
        StringBuilder sb = new StringBuilder();
        add(sb, "pid", r.pid);
        add(sb, "sid", r.adverId);
        add(sb, "v", r.sdkVersion);
        add(sb, "pkg", r.packageName);
        add(sb, "os", "android");
        add(sb, "osv", r.osVersion);
        add(sb, "brand", r.brand);
        add(sb, "model", r.model);
        add(sb, "did", r.deviceId);
        add(sb, "sw", r.screenWidth);
        add(sb, "sh", r.screenHeight);
        add(sb, "net", r.net);
        add(sb, "lat", r.lat);
        add(sb, "lng", r.lng);
        if (type == Constant.REQUEST_TYPE.INIT_AD) {
            add(sb, "adtype", r.adType);
            add(sb, "count", r.count);
        } else {
            add(sb, "id", model.getId());
            add(sb, "union", model.getUnion());
            add(sb, "t", t);
            if (type == Constant.REQUEST_TYPE.DOWNLOAD_REPORT_AD) {
                add(sb, "dt", model.getType());
            }
        }
        return sb.toString();
    }

    private static void add(StringBuilder sb, String key, Object value) {
        try {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(value == null ? "" : URLEncoder.encode(String.valueOf(value), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
