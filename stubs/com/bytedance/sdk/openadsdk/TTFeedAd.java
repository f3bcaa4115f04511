// Stands in for Pangle's feed ad: its video view and video callbacks.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTFeedAd extends TTNativeAd {
    View getAdView();

    void setVideoAdListener(VideoAdListener listener);

    interface VideoAdListener {
        void onVideoAdComplete(TTFeedAd ad);
    }
}
