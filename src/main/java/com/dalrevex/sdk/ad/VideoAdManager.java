package com.dalrevex.sdk.ad;

import android.app.Activity;
import android.content.Context;

import com.dalrevex.sdk.ad.listener.AdListener;
import com.dalrevex.sdk.adapter.AdAdapter;
import com.dalrevex.sdk.entity.AdData;
import com.dalrevex.sdk.report.ReportModel;
import com.dalrevex.sdk.utils.CacheUtils;
import com.dalrevex.sdk.utils.Logger;

/**
 * 全屏视频与插屏广告共用的管理部分: showing, and the video events their adapters report. Each
 * listener type names these events itself, so the subclass hands each one on.
 */
public abstract class VideoAdManager<T extends AdAdapter, U extends AdListener> extends AdViewManager<T, U> {

    public VideoAdManager(Context context) {
        super(context);
    }

    public void show(Activity activity) {
        if (isAdReady()) {
            this.activity = activity;
            triggerShowReport(currentAd.getAdEntry());
            showAd(activity);
        } else {
            Logger.info(getClass().getSimpleName(), "ad is not ready");
        }
    }

    /** Shows the ready ad (currentAd) in the activity. */
    abstract void showAd(Activity activity);

    /** The listener hears that the ad can be shown. */
    abstract void onReady();

    /** The listener hears that the ad closed. */
    abstract void onClose();

    abstract void onVideoCached();

    abstract void onVideoComplete();

    abstract void onVideoReward();

    abstract void onVideoSkipped();

    @Override
    public final void onAdLoad(AdData<T> ad) {
        if (listener != null) {
            onReady();
        }
        ReportModel.reportRequest2(appContext, adConfig, ad);
    }

    @Override
    public final void onAdShow(AdData<T> ad) {
        reportShowSuccess(ad);
    }

    /** Closing: the listener hears it, then the cache is refilled. */
    @Override
    public final void onAdClick2(AdData<T> ad) {
        if (listener != null) {
            onClose();
        }
        dispatchCacheAndPreload(getActivity() != null ? getActivity() : appContext, ad);
    }

    @Override
    public final void onAdClose2(AdData<T> ad) {
        if (listener != null) {
            listener.onAdClick();
        }
        CacheUtils.recordClick(getContext(), adConfig.getCacheKey());
        ReportModel.reportClick2(appContext, adConfig, ad);
    }

    public void onExposed(AdData<T> ad) {
        ReportModel.reportVideoStart2(appContext, adConfig, ad);
    }

    public void onClicked(AdData<T> ad) {
        if (listener != null) {
            onVideoCached();
        }
    }

    public void onClosed(AdData<T> ad) {
        if (listener != null) {
            onVideoComplete();
        }
        ReportModel.reportVideoComplete2(appContext, adConfig, ad);
    }

    public void onRewarded(AdData<T> ad) {
        if (listener != null) {
            onVideoReward();
        }
    }

    /** The video was skipped. */
    void skipped(AdData<T> ad) {
        if (listener != null) {
            onVideoSkipped();
        }
        ReportModel.reportVideoSkip2(appContext, adConfig, ad, System.currentTimeMillis() - ad.getRequestTime());
    }
}
