/*
 * Runs full-screen video ads for one ad position: a cached manager per position id takes the
 * caller's activity and listener, loads on the shared executor, and implements the base video
 * manager's hooks. It shows the current ad in an activity and passes each video event straight to
 * the listener.
 */
package com.dalrevex.sdk.ad;

import android.app.Activity;
import android.content.Context;

import com.dalrevex.sdk.ad.listener.FullScreenVideoAdListener;
import com.dalrevex.sdk.adapter.InterstitialAdapter;
import com.dalrevex.sdk.entity.AdData;

import java.util.HashMap;
import java.util.Map;

/**
 * 全屏视频广告管理类. One manager per ad position id.
 */
public class FullScreenVideoManager extends VideoAdManager<InterstitialAdapter, FullScreenVideoAdListener> {
    private static final Map<String, FullScreenVideoManager> managers = new HashMap<>();

    public FullScreenVideoManager(Context context) {
        super(context);
    }

    /**
     * The stored context is replaced on each call, so the latest caller's context is used.
     */
    public static synchronized FullScreenVideoManager getInstance(Context appContext, String adPositionId) {
        FullScreenVideoManager manager = managers.get(adPositionId);
        if (manager == null) {
            manager = new FullScreenVideoManager(appContext);
            manager.setAdPositionId(adPositionId);
            managers.put(adPositionId, manager);
        }
        manager.appContext = appContext;
        return manager;
    }

    public void load(Activity activity, FullScreenVideoAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        getExecutor().execute(new LoadAdRunnable(false, false));
    }

    @Override
    void showAd(Activity activity) {
        // Uses the ad the base class holds as current, so it must be called only after one has
        // loaded.
        currentAd.showInActivity(activity);
    }

    /**
     * The hooks call the listener without a null check, so load must have set one before any hook
     * runs.
     */
    @Override
    void onReady() {
        listener.onAdReady();
    }

    @Override
    void onClose() {
        listener.onAdClose();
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
    public void onDismissed(AdData<InterstitialAdapter> ad) {
        skipped(ad);
    }
}
