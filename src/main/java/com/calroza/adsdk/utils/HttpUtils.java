/*
 * Runs HTTP GETs on a shared pool of three worker threads and hands each body, or null, to an
 * optional callback. doGetAsyn builds the full URL and catches I/O failures. doGet opens the
 * connection, sends the user agent from setUserAgent if one is set, and reads the body as UTF-8.
 * The callback runs on the worker thread, so callers post to the main thread themselves.
 */
package com.calroza.adsdk.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    /**
     * With three threads, at most three requests run at once; further ones wait in the pool's
     * queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static String userAgent;

    /** Called on a worker thread; result is the body, or null when the request failed. */
    public interface CallBack {
        void onRequestComplete(String result);
    }

    public static void setUserAgent(String ua) {
        userAgent = ua;
    }

    /** GETs url with params (a query string, may be null) on a worker thread. */
    public static void doGetAsyn(final String url, final String params, final CallBack callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                if (!TextUtils.isEmpty(url)) {
                    try {
                        // Joins params with & when the URL already has a query, else with ?: a URL
                        // ending "?a=1" plus params "b=2" becomes "...?a=1&b=2".
                        result = doGet(TextUtils.isEmpty(params) ? url : url + (url.contains("?") ? "&" : "?") + params);
                    } catch (IOException e) {
                        LogUtils.i("HttpUtils", "GET " + url + " failed: " + e);
                    }
                }
                // Also reached on an empty URL and on I/O failure, with result null, so the
                // callback hears back in those cases too.
                if (callBack != null) {
                    callBack.onRequestComplete(result);
                }
            }
        });
    }

    private static String doGet(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (!TextUtils.isEmpty(userAgent)) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            // Any status other than 200 becomes an IOException, which doGetAsyn turns into a null
            // result.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            // In finally, so the connection is released on success and on every exception path.
            conn.disconnect();
        }
    }
}
