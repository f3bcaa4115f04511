/*
 * Runs banner ads for one ad position: a cached manager per position id takes the caller's
 * activity, container and listener, loads on the shared executor, places the rendered view into
 * the container and reports requests, shows and clicks. The adapter's click callback clears the
 * container and triggers caching and preload. Its close callback is the one that tells the
 * listener of a click, records it and reports it.
 */
package com.dalrevex.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalrevex.sdk.ad.listener.ExpressAdListener;
import com.dalrevex.sdk.adapter.BannerAdapter2;
import com.dalrevex.sdk.entity.AdData;
import com.dalrevex.sdk.report.ReportModel;
import com.dalrevex.sdk.utils.CacheUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Banner广告管理类. One manager per ad position id; the adapter renders the banner view into the
 * caller's container.
 */
public class BannerListener extends AdViewManager<BannerAdapter2, ExpressAdListener> {
    private static final Map<String, BannerListener> managers = new HashMap<>();

    public BannerListener(Context context) {
        super(context);
    }

    /**
     * Managers are kept for the life of the process; each call replaces the stored context with
     * the one given, so the latest caller's context is used.
     */
    public static synchronized BannerListener getInstance(Context appContext, String adPositionId) {
        BannerListener manager = managers.get(adPositionId);
        if (manager == null) {
            manager = new BannerListener(appContext);
            manager.setAdPositionId(adPositionId);
            managers.put(adPositionId, manager);
        }
        manager.appContext = appContext;
        return manager;
    }

    /**
     * These fields live on the shared manager, so a second load for the same position replaces the
     * first caller's activity, container and listener.
     */
    public void load(Activity activity, ViewGroup container, ExpressAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        getExecutor().execute(new LoadAdRunnable(false, false));
    }

    /** The banner view is shown in place of the container's content. */
    public void onViewRender(View view, AdData<BannerAdapter2> ad) {
        if (container != null) {
            container.removeAllViews();
            container.addView(view);
        }
        triggerShowReport(ad);
        if (listener != null) {
            listener.onAdLoadSuccess();
        }
    }

    @Override
    public final void onAdLoad(AdData<BannerAdapter2> ad) {
        ReportModel.reportRequest2(appContext, adConfig, ad);
    }

    @Override
    public final void onAdShow(AdData<BannerAdapter2> ad) {
        reportShowSuccess(ad);
    }

    @Override
    public final void onAdClick2(AdData<BannerAdapter2> ad) {
        if (container != null) {
            container.removeAllViews();
        }
        dispatchCacheAndPreload(getActivity() != null ? getActivity() : appContext, ad);
    }

    @Override
    public final void onAdClose2(AdData<BannerAdapter2> ad) {
        if (listener != null) {
            listener.onAdClick();
        }
        CacheUtils.recordClick(getContext(), adConfig.getCacheKey());
        ReportModel.reportClick2(appContext, adConfig, ad);
    }
}
