/*
 * Sends a protobuf body by POST through one shared OkHttp client and reports the outcome to the
 * callback once. A transport error or an unreadable body becomes code -1. A non-2xx answer keeps
 * its HTTP status and message. Only a 2xx body that was read reaches onSuccess.
 */
package com.dalrevex.sdk.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** POSTs protobuf bodies to the SDK's servers, asynchronously. */
public class HttpClient {
    private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");
    /**
     * One static client serves every call, so OkHttp can reuse connections. Connecting and reading
     * each give up after 10 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public static void post(String url, byte[] body, final HttpCallbacks.HttpCallback callback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(PROTOBUF, body)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null exception message into the text "null" rather than
                // passing null on.
                callback.onFailure(-1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                byte[] data = null;
                // The status and message are read before try-with-resources closes the response,
                // so onFailure can still report them afterwards.
                int code = response.code();
                String msg = response.message();
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        data = r.body().bytes();
                    }
                } catch (IOException e) {
                    code = -1;
                    msg = String.valueOf(e.getMessage());
                }
                if (data != null) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure(code, msg);
                }
            }
        });
    }
}
