// Stands in for Torch (360) native ad: impression and click reports.
package com.ak.torch.core.ad;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

public interface TorchNativeAd {
    void onAdShowed(View view);

    void onAdClick(Activity activity, View view, Point down, Point up);

    boolean hasVideo();
}
