package com.ly.taokandian.utils;

import android.content.Context;
import android.text.TextUtils;

public class ProxyUtils {
    /** Whether traffic goes through an HTTP proxy (as set for the Wi-Fi network). */
    public static boolean isWifiProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !"-1".equals(port);
    }
}
