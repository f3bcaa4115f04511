package com.dalrevex.sdk.ad;

import android.app.Activity;
import android.content.Context;

import com.dalrevex.sdk.ad.listener.FullScreenAdDismissListener;
import com.dalrevex.sdk.adapter.RewardVideoAdapter;
import com.dalrevex.sdk.entity.AdData;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告管理类. One manager per ad position id. Its adapters report video start, cache,
 * completion, reward, skip and dismissal through the callbacks below.
 */
public class InterstitialManager extends VideoAdManager<RewardVideoAdapter, FullScreenAdDismissListener> {
    private static final Map<String, InterstitialManager> managers = new HashMap<>();

    public InterstitialManager(Context context) {
        super(context);
    }

    public static synchronized InterstitialManager getInstance(Context appContext, String adPositionId) {
        InterstitialManager manager = managers.get(adPositionId);
        if (manager == null) {
            manager = new InterstitialManager(appContext);
            manager.setAdPositionId(adPositionId);
            managers.put(adPositionId, manager);
        }
        manager.appContext = appContext;
        return manager;
    }

    /** Runs the load on the caller's thread. */
    public void preload(Context appContext) {
        new LoadAdRunnable(true, true).run();
    }

    /** width and height are the ad size; the listener hears onAdReady when it can be shown. */
    public void load(Activity activity, int width, int height, FullScreenAdDismissListener listener) {
        this.activity = activity;
        this.sourceId = width;
        this.sourceIndex = height;
        this.listener = listener;
        getExecutor().execute(new LoadAdRunnable(false, false));
    }

    public boolean isReady() {
        return isAdReady();
    }

    @Override
    void showAd(Activity activity) {
        currentAd.showInActivity(activity);
    }

    @Override
    void onReady() {
        listener.onAdReady();
    }

    @Override
    void onClose() {
        listener.onAdDismiss();
    }

    @Override
    void onVideoCached() {
        listener.onAdFullScreenVideoCached();
    }

    @Override
    void onVideoComplete() {
        listener.onAdFullScreenVideoComplete();
    }

    @Override
    void onVideoReward() {
        listener.onAdFullScreenVideoReward();
    }

    @Override
    void onVideoSkipped() {
        listener.onSkippedVideo();
    }

    /** The video was skipped. */
    public void onShow(AdData<RewardVideoAdapter> ad) {
        skipped(ad);
    }

    public void onDismissed(AdData<RewardVideoAdapter> ad) {
        onAdClick2(ad);
    }
}
