/*
 * Loads and shows a Kuaishou interstitial through the base adapter's callbacks. load builds a
 * scene with KsKeys, asks Kuaishou's load manager, keeps the first returned ad and calls onReady.
 * showInActivity then attaches the interaction listener to that stored ad and shows it, so it only
 * works after a load that delivered an ad.
 */
package com.dalrevex.sdk.interstitial;

import android.app.Activity;

import com.dalrevex.sdk.adapter.RewardVideoAdapter;
import com.dalrevex.sdk.adapter.KsKeys;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * Kuaishou interstitial ("kuaishou_instl"): the key is the Kuaishou position id. The ad is ready
 * when Kuaishou returns it; showing reports display, clicks and the dismissal when it closes.
 */
public class KsAdInterAdapter extends RewardVideoAdapter {
    private KsInterstitialAd ad;

    @Override
    public void initialize() {
    }

    @Override
    public void load() {
        KsScene.Builder scene = KsKeys.scene(this);
        // A null scene ends the load here, and this class then calls neither onReady nor a failure
        // callback.
        if (scene == null) {
            return;
        }
        KsAdSDK.getLoadManager().loadInterstitialAd(scene.build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> ads) {
                // Each delivery overwrites ad, and onReady fires only when KsKeys.first yields a
                // non-null ad.
                ad = KsKeys.first(KsAdInterAdapter.this, ads);
                if (ad != null) {
                    onReady();
                }
            }
        });
    }

    @Override
    public void showInActivity(Activity activity) {
        // The listener is set before showInterstitialAd so that callbacks raised while showing
        // reach it. A click goes to reportExposure, the show to reportShow, and closing to
        // onRewardDismissed.
        ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                reportExposure(ad);
            }

            @Override
            public void onAdShow() {
                reportShow(ad);
            }

            @Override
            public void onAdClosed() {
                onRewardDismissed();
            }
        });
        ad.showInterstitialAd(activity, new KsVideoPlayConfig.Builder().build());
    }
}
