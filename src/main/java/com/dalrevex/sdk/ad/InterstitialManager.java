package com.dalrevex.sdk.ad;

import android.app.Activity;
import android.content.Context;

import com.dalrevex.sdk.ad.listener.FullScreenAdDismissListener;
import com.dalrevex.sdk.adapter.RewardVideoAdapter;
import com.dalrevex.sdk.entity.AdData;
import com.dalrevex.sdk.report.ReportModel;
import com.dalrevex.sdk.utils.CacheUtils;
import com.dalrevex.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告管理类. One manager per ad position id. Its adapters report video start, cache,
 * completion, reward, skip and dismissal through the callbacks below.
 */
public class InterstitialManager extends AdViewManager<RewardVideoAdapter, FullScreenAdDismissListener> {
    private static final String TAG = "AdViewInterstitialManager";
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

    public void show(Activity activity) {
        if (isAdReady()) {
            this.activity = activity;
            triggerShowReport(currentAd.getAdEntry());
            currentAd.showInActivity(activity);
        } else {
            Logger.info(TAG, "interstitial ad is not ready");
        }
    }

    @Override
    public final void onAdLoad(AdData<RewardVideoAdapter> ad) {
        if (listener != null) {
            listener.onAdReady();
        }
        ReportModel.reportRequest2(appContext, adConfig, ad);
    }

    @Override
    public final void onAdShow(AdData<RewardVideoAdapter> ad) {
        reportShowSuccess(ad);
    }

    /** Closing: the listener hears onAdDismiss, then the cache is refilled. */
    @Override
    public final void onAdClick2(AdData<RewardVideoAdapter> ad) {
        if (listener != null) {
            listener.onAdDismiss();
        }
        dispatchCacheAndPreload(getActivity() != null ? getActivity() : appContext, ad);
    }

    @Override
    public final void onAdClose2(AdData<RewardVideoAdapter> ad) {
        if (listener != null) {
            listener.onAdClick();
        }
        CacheUtils.recordClick(getContext(), adConfig.getCacheKey());
        ReportModel.reportClick2(appContext, adConfig, ad);
    }

    public void onExposed(AdData<RewardVideoAdapter> ad) {
        ReportModel.reportVideoStart2(appContext, adConfig, ad);
    }

    public void onClicked(AdData<RewardVideoAdapter> ad) {
        if (listener != null) {
            listener.onAdFullScreenVideoCached();
        }
    }

    public void onClosed(AdData<RewardVideoAdapter> ad) {
        if (listener != null) {
            listener.onAdFullScreenVideoComplete();
        }
        ReportModel.reportVideoComplete2(appContext, adConfig, ad);
    }

    public void onRewarded(AdData<RewardVideoAdapter> ad) {
        if (listener != null) {
            listener.onAdFullScreenVideoReward();
        }
    }

    /** The video was skipped. */
    public void onShow(AdData<RewardVideoAdapter> ad) {
        if (listener != null) {
            listener.onSkippedVideo();
        }
        ReportModel.reportVideoSkip2(appContext, adConfig, ad, System.currentTimeMillis() - ad.getRequestTime());
    }

    public void onDismissed(AdData<RewardVideoAdapter> ad) {
        onAdClick2(ad);
    }
}
