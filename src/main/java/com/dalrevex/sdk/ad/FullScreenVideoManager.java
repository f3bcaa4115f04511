package com.dalrevex.sdk.ad;

import android.app.Activity;
import android.content.Context;

import com.dalrevex.sdk.ad.listener.FullScreenVideoAdListener;
import com.dalrevex.sdk.adapter.InterstitialAdapter;
import com.dalrevex.sdk.entity.AdData;
import com.dalrevex.sdk.report.ReportModel;
import com.dalrevex.sdk.utils.CacheUtils;
import com.dalrevex.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 全屏视频广告管理类. One manager per ad position id.
 */
public class FullScreenVideoManager extends AdViewManager<InterstitialAdapter, FullScreenVideoAdListener> {
    private static final String TAG = "AdViewFullScreenVideoManager";
    private static final Map<String, FullScreenVideoManager> managers = new HashMap<>();

    public FullScreenVideoManager(Context context) {
        super(context);
    }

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

    public void show(Activity activity) {
        if (isAdReady()) {
            this.activity = activity;
            triggerShowReport(currentAd.getAdEntry());
            currentAd.showInActivity(activity);
        } else {
            Logger.info(TAG, "full screen video ad is not ready");
        }
    }

    @Override
    public final void onAdLoad(AdData<InterstitialAdapter> ad) {
        if (listener != null) {
            listener.onAdReady();
        }
        ReportModel.reportRequest2(appContext, adConfig, ad);
    }

    @Override
    public final void onAdShow(AdData<InterstitialAdapter> ad) {
        reportShowSuccess(ad);
    }

    /** Closing: the listener hears onAdClose, then the cache is refilled. */
    @Override
    public final void onAdClick2(AdData<InterstitialAdapter> ad) {
        if (listener != null) {
            listener.onAdClose();
        }
        dispatchCacheAndPreload(getActivity() != null ? getActivity() : appContext, ad);
    }

    @Override
    public final void onAdClose2(AdData<InterstitialAdapter> ad) {
        if (listener != null) {
            listener.onAdClick();
        }
        CacheUtils.recordClick(getContext(), adConfig.getCacheKey());
        ReportModel.reportClick2(appContext, adConfig, ad);
    }

    public void onExposed(AdData<InterstitialAdapter> ad) {
        ReportModel.reportVideoStart2(appContext, adConfig, ad);
    }

    public void onClicked(AdData<InterstitialAdapter> ad) {
        if (listener != null) {
            listener.onAdFullScreenVideoCached();
        }
    }

    public void onClosed(AdData<InterstitialAdapter> ad) {
        if (listener != null) {
            listener.onAdFullScreenVideoComplete();
        }
        ReportModel.reportVideoComplete2(appContext, adConfig, ad);
    }

    public void onRewarded(AdData<InterstitialAdapter> ad) {
        if (listener != null) {
            listener.onAdFullScreenVideoReward();
        }
    }

    /** The video was skipped. */
    public void onDismissed(AdData<InterstitialAdapter> ad) {
        if (listener != null) {
            listener.onSkippedVideo();
        }
        ReportModel.reportVideoSkip2(appContext, adConfig, ad, System.currentTimeMillis() - ad.getRequestTime());
    }
}
