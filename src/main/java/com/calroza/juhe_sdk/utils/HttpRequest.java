/*
 * Provides one shared HTTP helper: a two-thread pool for background work and a blocking GET. The
 * GET sends a user agent built from the system agent plus the app package and returns only the
 * status code.
 */
package com.calroza.juhe_sdk.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The aggregation's HTTP: a worker pool (getScheduler) and a blocking GET.
 */
public class HttpRequest {
    private static HttpRequest httpRequest;
    private final ExecutorService scheduler = Executors.newFixedThreadPool(2);
    private final String userAgent;

    private HttpRequest(Context context) {
        userAgent = System.getProperty("http.agent") + " " + context.getPackageName();
    }

    public static synchronized HttpRequest getHttpRequest(Context context) {
        if (httpRequest == null) {
            // Built from the application context so the singleton keeps no reference to an
            // activity; later calls ignore the context they pass.
            httpRequest = new HttpRequest(context.getApplicationContext());
        }
        return httpRequest;
    }

    public ExecutorService getScheduler() {
        return scheduler;
    }

    /** GETs url and returns the HTTP status; the body is read and dropped. */
    public int get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("User-Agent", userAgent);
            int code = conn.getResponseCode();
            // Responses of 400 and above come through the error stream, which can be null, hence
            // the check; a 404, for example, is drained and returned, not thrown.
            try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                if (in != null) {
                    while (in.read() != -1) {
                        // drain so the connection can be reused
                    }
                }
            }
            return code;
        } finally {
            conn.disconnect();
        }
    }
}
