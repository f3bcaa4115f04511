// Stands in for Baidu's native ad loader: a request returns one stand-in ad on the main looper.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BaiduNative {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final BaiduNativeNetworkListener listener;

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(NativeErrorCode code);
    }

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void makeRequest(RequestParameters parameters) {
        MAIN.post(() -> listener.onNativeLoad(Collections.singletonList(new NativeResponse("Ad"))));
    }
}
