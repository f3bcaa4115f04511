package com.calroza.adsdk.view.natives;

import java.util.List;

/** Called on the main thread. */
public interface NativeAdLoadListener {
    void onNativeLoad(List<LYNativeResponse> nativeResponses);

    void onNativeFail();
}
