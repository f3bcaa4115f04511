package com.dalrevex.sdk.net;

public class HttpCallbacks {

    /** Called once per request, on a network thread. */
    public interface HttpCallback {
        void onSuccess(byte[] data);

        /** code is the HTTP status, or -1 when no answer came. */
        void onFailure(int code, String msg);
    }
}
