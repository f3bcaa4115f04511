// Stands in for WindMill's splash ad: loads at once, shows a plain "Ad" view for SHOW_MS, then closes.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public class WMSplashAd {
    public static final long SHOW_MS = 3000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final WMSplashAdRequest request;
    private final WMSplashAdListener listener;
    private boolean ready;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        MAIN.post(() -> {
            ready = true;
            listener.onSplashAdSuccessLoad(request.getPlacementId());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(ViewGroup container) {
        if (!ready) {
            MAIN.post(() -> listener.onSplashAdFailToLoad(new WindMillError(-1, "ad not ready"), request.getPlacementId()));
            return;
        }
        ready = false;
        AdInfo info = new AdInfo(request.getPlacementId());
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setOnClickListener(v -> listener.onSplashAdClicked(info));
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MAIN.post(() -> listener.onSplashAdSuccessPresent(info));
        // In this stub the splash always closes after a fixed SHOW_MS with no skip, while
        // WindMill's closes on its own countdown or a skip tap.
        MAIN.postDelayed(() -> {
            container.removeView(ad);
            listener.onSplashClosed(info, null);
        }, SHOW_MS);
    }
}
