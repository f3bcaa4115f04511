// Stands in for Kuaishou's reward video: a show plays PLAY_MS to its end, verifies the reward and dismisses.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {
    public static final long PLAY_MS = 1000;

    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    public void setInnerAdInteractionListener(KsInnerAd.KsInnerAdInteractionListener listener) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Activity and config are ignored: no player opens, and every show ends in a verified reward,
     * never a skip or an error.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        KsLoadManager.MAIN.post(() -> {
            if (listener != null) listener.onVideoPlayStart();
        });
        KsLoadManager.MAIN.postDelayed(() -> {
            if (listener == null) return;
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        }, PLAY_MS);
    }
}
