// Stands in for Umeng's UMConfigure (the served umeng common 9.5.6 fails bytecode verification on Java 17): a device here has no OAID.
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public interface OnGetOaidListener {
        void onGetOaid(String oaid);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    /** Answers on the main looper, as the SDK does from its worker: null, no OAID provider on this device. */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(null));
    }
}
