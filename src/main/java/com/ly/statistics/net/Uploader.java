package com.ly.statistics.net;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts one batch as a form. It runs on the caller's thread (the EventWorker), so the callback
 * has finished before the worker takes its next message.
 */
public class Uploader {
    private static Uploader instance;
    private final OkHttpClient client = new OkHttpClient();

    public interface UploadCallback {
        void onSuccess(Object result);

        void onFailure(String msg);
    }

    public static synchronized Uploader getInstance(Context context) {
        if (instance == null) {
            instance = new Uploader();
        }
        return instance;
    }

    /**
     * Values are sent as given: the caller has already URL-encoded them. Any 2xx answer is a
     * success and hands on the body; anything else, or no answer, is a failure.
     */
    public void upload(Map<String, Object> params, UploadCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            form.addEncoded(e.getKey(), String.valueOf(e.getValue()));
        }
        String url = System.getProperty("tkd.stats.url", "https://api.app-backend.example/");
        Request request = new Request.Builder().url(url).post(form.build()).build();
        String failure;
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (response.isSuccessful()) {
                callback.onSuccess(body);
                return;
            }
            failure = "HTTP " + response.code() + " " + body;
        } catch (IOException e) {
            failure = "" + e;
        }
        callback.onFailure(failure);
    }
}
