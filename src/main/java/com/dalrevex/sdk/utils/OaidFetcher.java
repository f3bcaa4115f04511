package com.dalrevex.sdk.utils;

import android.content.Context;

/**
 * Asks the device for its OAID. It is read from the vendor id service, which is not part of the
 * SDK: on a device without one the answer is an empty OAID.
 */
public class OaidFetcher {

    public interface Listener {
        void onOtherResult(String value);

        void onOaid(String oaid);

        void onExtraResult(String value);
    }

    private final Listener listener;

    public OaidFetcher(Listener listener) {
        this.listener = listener;
    }

    public void fetch(Context context) {
        listener.onOaid("");
    }
}
