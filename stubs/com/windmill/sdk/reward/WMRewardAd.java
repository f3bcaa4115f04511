// Stands in for WindMill's reward video: loads at once, and a show plays PLAY_MS to its end, rewards and closes.
package com.windmill.sdk.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public class WMRewardAd {
    public static final long PLAY_MS = 1000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private boolean ready;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        MAIN.post(() -> {
            ready = true;
            if (listener != null) listener.onVideoAdLoadSuccess(request.getPlacementId());
        });
    }

    /** Callbacks go to the listener set at the time each one fires. */
    public void show(Activity activity, HashMap<String, String> options) {
        String placementId = request.getPlacementId();
        if (!ready) {
            MAIN.post(() -> {
                if (listener != null) listener.onVideoAdPlayError(new WindMillError(-1, "ad not ready"), placementId);
            });
            return;
        }
        ready = false;
        AdInfo info = new AdInfo(placementId);
        MAIN.post(() -> {
            if (listener != null) listener.onVideoAdPlayStart(info);
        });
        // In this stub every show ends, rewards and closes after a fixed PLAY_MS with no click,
        // while a WindMill video runs for the ad's length and rewards only as its ad network
        // decides.
        MAIN.postDelayed(() -> {
            if (listener == null) return;
            listener.onVideoAdPlayEnd(info);
            listener.onVideoRewarded(info, new WMRewardInfo(true));
            listener.onVideoAdClosed(info);
        }, PLAY_MS);
    }
}
