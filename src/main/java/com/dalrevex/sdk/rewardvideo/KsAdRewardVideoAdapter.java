/*
 * Loads and shows a Kuaishou reward video through the base full-screen adapter's callbacks. load
 * asks Kuaishou for ads, keeps the first one and calls onReady from the result callback. On the
 * later load callback it calls onFullClicked unless the adapter is preloading. showInActivity
 * wires the stored ad's playback callbacks and starts it, so it needs a load that delivered an ad.
 */
package com.dalrevex.sdk.rewardvideo;

import android.app.Activity;

import com.dalrevex.sdk.adapter.FullScreenVideoAdapter;
import com.dalrevex.sdk.adapter.KsKeys;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * Kuaishou reward video ("kuaishou_rewardvideo"): the key is the Kuaishou position id. The ad is
 * ready when Kuaishou returns it and cached when its video is loaded; showing reports display at
 * video start, completion at its end, the reward on verification and the close on dismissal.
 */
public class KsAdRewardVideoAdapter extends FullScreenVideoAdapter {
    private KsRewardVideoAd ad;

    @Override
    public void initialize() {
    }

    @Override
    public void load() {
        // A null scene ends the load silently, with no failure reported from this class.
        KsScene.Builder scene = KsKeys.scene(this);
        if (scene == null) {
            return;
        }
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene.build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Kuaishou's error code and message are passed on unchanged.
                onLoadFailed(code, msg);
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> ads) {
                // onReady fires only when KsKeys.first picks a non-null ad from the list.
                ad = KsKeys.first(KsAdRewardVideoAdapter.this, ads);
                if (ad != null) {
                    onReady();
                }
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                // This second callback acts only when the result callback already stored an ad and
                // the load is not a preload.
                if (ad != null && !isPreload()) {
                    onFullClicked();
                }
            }
        });
    }

    @Override
    public void showInActivity(Activity activity) {
        // The listener is attached before showRewardVideoAd, so callbacks from playback reach it.
        ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                reportExposure(ad);
            }

            @Override
            public void onPageDismiss() {
                // Dismissing the page calls notifyAdExposed.
                notifyAdExposed();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // The extra code goes into the message text. For example, extra 5 gives "play
                // error 5".
                onShowFailed(code, "play error " + extra);
            }

            @Override
            public void onVideoPlayEnd() {
                // Playback ending naturally and skipping both lead to onFullClosed.
                onFullClosed();
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
                // The skip's playDuration is not used.
                onFullClosed();
            }

            @Override
            public void onVideoPlayStart() {
                // At video start reportShow runs first, then onFullExposed.
                reportShow(ad);
                onFullExposed();
            }

            @Override
            public void onRewardVerify() {
                // Verification of the main reward calls onFullRewarded. The step and extra-reward
                // callbacks below do nothing.
                onFullRewarded();
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
            }

            @Override
            public void onExtraRewardVerify(int extraRewardType) {
            }
        });
        ad.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());
    }
}
