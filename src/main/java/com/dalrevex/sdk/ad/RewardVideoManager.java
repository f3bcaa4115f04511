/*
 * Controls rewarded full-screen video ads, keeping one manager per position id in a static map.
 * load hands a LoadAdRunnable to the executor, and preload runs one on the calling thread. When
 * the adapter reports a load, the listener hears onAdReady and a request report is sent. show then
 * plays the current ad if isAdReady holds, triggering the show report first. Each adapter callback
 * below forwards to one listener method, and some also send a report.
 */
package com.dalrevex.sdk.ad;

import android.app.Activity;
import android.content.Context;

import com.dalrevex.sdk.ad.listener.RewardVideoAdListener;
import com.dalrevex.sdk.adapter.FullScreenVideoAdapter;
import com.dalrevex.sdk.entity.AdData;
import com.dalrevex.sdk.report.ReportModel;
import com.dalrevex.sdk.utils.CacheUtils;
import com.dalrevex.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于控制全屏激励视频广告生命周期的管理类
 *
 */
public class RewardVideoManager
        extends AdViewManager<FullScreenVideoAdapter, RewardVideoAdListener> {

    private static final String TAG = "AdViewRewardVideoManager";
    private static Map<String, RewardVideoManager> managers;

    public RewardVideoManager(Context context) {
        super(context);
    }

    /**
     * Creates and registers a manager the first time a position id is seen. Every call replaces
     * appContext with the caller's context, which later reports use.
     */
    public static RewardVideoManager getInstance(final Context appContext, final String adPositionId) {
        if (!getManagerMap().containsKey(adPositionId) && null == getManagerMap().get(adPositionId)) {
            AdViewManager<FullScreenVideoAdapter, RewardVideoAdListener> rewardVideoAdManager = new
                    RewardVideoManager(appContext);
            rewardVideoAdManager.setAdPositionId(adPositionId);
            ((Map) getManagerMap()).put(adPositionId, rewardVideoAdManager);
        }
        RewardVideoManager manager = getManagerMap().get(adPositionId);
        manager.appContext = appContext;
        return manager;
    }

    private static Map<String, RewardVideoManager> getManagerMap() {
        if (null == managers) {
            managers = new HashMap<>();
        }
        return managers;
    }

    /**
     * Only logs when no ad is ready. Otherwise the show report is triggered from the current
     * adapter's AdData before showInActivity draws the ad.
     */
    public void show(final Activity activity) {
        if (isAdReady()) {
            Logger.info(TAG, "showAd");
            FullScreenVideoAdapter ad = currentAd;
            AdData<FullScreenVideoAdapter> adEntity = ad.getAdEntry();
            triggerShowReport(adEntity);
            currentAd.showInActivity(activity);
        } else {
            Logger.info(TAG, "reward video ad is not ready");
        }
    }

    public void preload(Context appContext) {
        // Runs synchronously on the calling thread with both runnable flags true, unlike load,
        // which goes through the executor.
        new LoadAdRunnable(true, true).run();
    }

    public void load(Context context, RewardVideoAdListener rewardVideoListener) {
        this.listener = rewardVideoListener;
        getExecutor().execute(new LoadAdRunnable(false, false));
    }


    @Override
    public final void onAdLoad(AdData<FullScreenVideoAdapter> ad) {
        if (listener != null) {
            listener.onAdReady();
        }
        ReportModel.reportRequest2(appContext, adConfig, ad);
    }

    @Override
    public final void onAdShow(AdData<FullScreenVideoAdapter> ad) {
        reportShowSuccess(ad);
    }

    /**
     * Notifies the listener's onAdClose, then lets the base class cache the ad and preload the
     * next one.
     */
    @Override
    public final void onAdClick2(AdData<FullScreenVideoAdapter> ad) {
        if (listener != null) {
            listener.onAdClose();
        }
        dispatchCacheAndPreload(appContext, ad);
    }

    /**
     * Notifies onAdClick, records a click for the config's cache key and sends a click report;
     * adConfig must be non-null.
     */
    @Override
    public final void onAdClose2(AdData<FullScreenVideoAdapter> ad) {
        if (listener != null) {
            listener.onAdClick();
        }
        CacheUtils.recordClick(getContext(), adConfig.getCacheKey());
        ReportModel.reportClick2(appContext, adConfig, ad);
    }

    /**
     * Sends the video-start report only; the listener is not called.
     */
    public void onExposed(AdData<FullScreenVideoAdapter> ad) {
        ReportModel.reportVideoStart2(appContext, adConfig, ad);
    }

    /**
     * Forwards to the listener's onAdRewardVideoCached with no report.
     */
    public void onClicked(AdData<FullScreenVideoAdapter> ad) {
        if (listener != null) {
            listener.onAdRewardVideoCached();
        }
    }

    /**
     * Notifies the listener of completion and sends the video-complete report.
     */
    public void onClosed(AdData<FullScreenVideoAdapter> ad) {
        if (listener != null) {
            listener.onAdRewardVideoComplete();
        }
        ReportModel.reportVideoComplete2(appContext, adConfig, ad);
    }

    public void onRewarded(AdData<FullScreenVideoAdapter> ad) {
        if (listener != null) {
            listener.onAdRewardVideoReward();
        }
    }
}
