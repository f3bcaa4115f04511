// Stands in for Kuaishou's load manager: every ad loads at once; content, feed and tube pages are built locally.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.kwad.sdk.api.tube.KSTubeParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class KsLoadManager {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        // Loads never fail here, so onError is never called, while the real SDK requests ads over
        // the network and reports failures through it.
        MAIN.post(() -> {
            List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd());
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public interface SplashScreenAdListener {
        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface InterstitialAdListener {
        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface FeedAdListener {
        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        MAIN.post(() -> listener.onSplashScreenAdLoad(new KsSplashScreenAd()));
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        MAIN.post(() -> listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd())));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        MAIN.post(() -> {
            List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd());
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    /** As many template ads as the scene asks for. */
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        MAIN.post(() -> listener.onFeedAdLoad(ads(scene, KsFeedAd::new)));
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        MAIN.post(() -> listener.onDrawAdLoad(ads(scene, KsDrawAd::new)));
    }

    private static <T> List<T> ads(KsScene scene, Supplier<T> ad) {
        List<T> ads = new ArrayList<>();
        // Exactly adNum ads always come back here, while the real SDK may fill fewer.
        for (int i = 0; i < scene.getAdNum(); i++) ads.add(ad.get());
        return ads;
    }

    /** The plain view every stand-in ad shows: "Ad" on a coloured background. */
    static TextView adView(Context context, int color) {
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(color);
        return ad;
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage();
    }

    public KsFeedPage loadFeedPage(KsScene scene) {
        return new KsFeedPage();
    }

    public KsTubePage loadTubePage(KsScene scene, KSTubeParam param) {
        return new KsTubePage(param);
    }
}
