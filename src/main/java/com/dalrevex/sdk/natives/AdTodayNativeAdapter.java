/*
 * Loads one Pangle feed ad and plays its view inside the listener's container3. load asks for a
 * single ad for the source item's key and stores it before calling onReady. When the base class
 * later runs onLoadComplete, the stored ad's view is bound to Pangle's video, click and show
 * callbacks and placed in the container, so onLoadComplete relies on load having stored an ad.
 */
package com.dalrevex.sdk.natives;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.dalrevex.sdk.adapter.NativeAdapter;

import java.util.List;

/**
 * Pangle video patch ("snssdk_native"): the key is the Pangle code id. Once the feed ad is
 * delivered its video view plays in the manager's container; Pangle's callbacks report display,
 * clicks, and the reward and play end when the video completes.
 */
public class AdTodayNativeAdapter extends NativeAdapter {
    private TTFeedAd ad;

    @Override
    public void initialize() {
    }

    @Override
    public void load() {
        // setAdCount(1) requests one ad, which matches the single field that onFeedAdLoad fills
        // from index 0.
        AdSlot slot = new AdSlot.Builder().setCodeId(adEntry.getSourceItem().getKey()).setAdCount(1).build();
        TTAdSdk.getAdManager().createAdNative(listener.getContext()).loadFeedAd(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty delivery is turned into failure code -1000, so the base adapter
                // gets a failure instead of waiting for onReady.
                if (ads == null || ads.isEmpty()) {
                    onLoadFailed(-1000, "no ad");
                    return;
                }
                ad = ads.get(0);
                onReady();
            }
        });
    }

    @Override
    protected void onLoadComplete() {
        // The base work runs first. Without a container the ad stays loaded but is never attached
        // or shown.
        super.onLoadComplete();
        ViewGroup container = listener.container3;
        if (container == null) {
            return;
        }
        View view = ad.getAdView();
        // Video completion, not the show callback, is what triggers onNativeExposed and
        // notifyAdExposed.
        ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoAdComplete(TTFeedAd feedAd) {
                onNativeExposed();
                notifyAdExposed();
            }
        });
        // The ad-area click and the creative click both go to reportExposure, while onAdShow goes
        // to reportShow.
        ad.registerViewForInteraction(container, view, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View v, TTNativeAd nativeAd) {
                reportExposure(ad);
            }

            @Override
            public void onAdCreativeClick(View v, TTNativeAd nativeAd) {
                reportExposure(ad);
            }

            @Override
            public void onAdShow(TTNativeAd nativeAd) {
                reportShow(ad);
            }
        });
        // Earlier child views are removed, so only this ad's view stays in the container and fills
        // it in both directions.
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
