/*
 * Runs draw-feed ads for one ad position: a cached manager per position id holds the width, height
 * and count set by loadAd, loads on the shared executor, and hands the returned item list to the
 * listener. Adapter video callbacks map to differently named listener events: exposed to start,
 * clicked to pause, rewarded to resume, closed to end and dismissed to half. Start, end and half
 * also go to the report model.
 */
package com.dalrevex.sdk.ad;

import android.app.Activity;
import android.content.Context;

import com.dalrevex.sdk.ad.listener.AdItem;
import com.dalrevex.sdk.ad.listener.AdResultCallback;
import com.dalrevex.sdk.ad.listener.DrawVideoAdListener;
import com.dalrevex.sdk.adapter.DrawNativeAdapter;
import com.dalrevex.sdk.entity.AdData;
import com.dalrevex.sdk.report.ReportModel;
import com.dalrevex.sdk.utils.CacheUtils;
import com.dalrevex.sdk.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draw 信息流（竖版视频流）广告管理类. One manager per ad position id; the ads come back as a list
 * of items whose views the app places between its videos.
 */
public class DrawFeedManager extends AdViewManager<DrawNativeAdapter, DrawVideoAdListener> {
    private static final String TAG = "AdViewDrawFeedManager";
    private static final Map<String, DrawFeedManager> managers = new HashMap<>();

    public DrawFeedManager(Context context) {
        super(context);
    }

    /**
     * Each call stores the given context on the cached manager, so the latest caller's context is
     * used; managers are never removed.
     */
    public static synchronized DrawFeedManager getInstance(Context appContext, String adPositionId) {
        DrawFeedManager manager = managers.get(adPositionId);
        if (manager == null) {
            manager = new DrawFeedManager(appContext);
            manager.setAdPositionId(adPositionId);
            managers.put(adPositionId, manager);
        }
        manager.appContext = appContext;
        return manager;
    }

    /** Runs on the caller's thread; needs init and the ad width from the app's options. */
    public void preload(Context appContext) {
        // Without the init config or a width (kept in sourceId) there is nothing to request, so
        // each case logs a warning and returns.
        if (adConfig == null) {
            Logger.warn(TAG, "预加载失败，初始化信息丢失");
            return;
        } else if (0 == sourceId) {
            Logger.warn(TAG, "DrawFeed 预加载参数width值为0，预加载失败");
            return;
        }
        // Runs the loader directly on the caller's thread, not on the executor, with both flags
        // true where loadAd passes false.
        new LoadAdRunnable(true, true).run();
    }

    public void loadAd(Activity activity, int width, int height, int count, DrawVideoAdListener listener) {
        this.activity = activity;
        this.sourceId = width;
        this.sourceIndex = height;
        this.requestCount = count;
        this.listener = listener;
        getExecutor().execute(new LoadAdRunnable(false, false));
    }

    @Override
    public final void onAdListReceived(AdData<DrawNativeAdapter> ad, List<AdItem> adItems) {
        // Each item's load callback calls triggerShowReport for the whole response, once per item
        // that loads. The request is then reported and the list handed to the listener. An empty
        // list counts as a failed request.
        if (adItems.size() > 0) {
            for (AdItem item : adItems) {
                item.setListener(new AdResultCallback() {
                    @Override
                    public void onAdLoaded(AdData<?> data) {
                        triggerShowReport(ad);
                    }
                });
            }
            ReportModel.reportRequest2(appContext, adConfig, ad);
            if (listener != null) {
                listener.onAdReturned(adItems);
            }
        } else {
            onRequestFailed(ad);
        }
        // Runs on both branches, so caching and preload follow an empty response as well as a full
        // one.
        dispatchCacheAndPreload(appContext, ad);
    }

    @Override
    public final void onAdLoad(AdData<DrawNativeAdapter> ad) {
        // Draw results arrive in onAdListReceived.
    }

    @Override
    public final void onAdShow(AdData<DrawNativeAdapter> ad) {
        reportShowSuccess(ad);
    }

    @Override
    public final void onAdClick2(AdData<DrawNativeAdapter> ad) {
    }

    /**
     * This close callback, not onAdClick2, notifies the listener of a click, records it under the
     * config's cache key and reports it.
     */
    @Override
    public final void onAdClose2(AdData<DrawNativeAdapter> ad) {
        if (listener != null) {
            listener.onAdClick();
        }
        CacheUtils.recordClick(getContext(), adConfig.getCacheKey());
        ReportModel.reportClick2(appContext, adConfig, ad);
    }

    public void onExposed(AdData<DrawNativeAdapter> ad) {
        if (listener != null) {
            listener.onAdDrawVideoStart();
        }
        ReportModel.reportVideoStart2(appContext, adConfig, ad);
    }

    public void onClicked(AdData<DrawNativeAdapter> ad) {
        if (listener != null) {
            listener.onAdDrawVideoPause();
        }
    }

    public void onRewarded(AdData<DrawNativeAdapter> ad) {
        if (listener != null) {
            listener.onAdDrawVideoResume();
        }
    }

    public void onClosed(AdData<DrawNativeAdapter> ad) {
        if (listener != null) {
            listener.onAdDrawVideoEnd();
        }
        ReportModel.reportVideoComplete2(appContext, adConfig, ad);
    }

    /** The video reached its half. */
    public void onDismissed(AdData<DrawNativeAdapter> ad) {
        ReportModel.reportVideoHalf2(appContext, adConfig, ad);
    }
}
