/*
 * Manages video-patch ads backed by NativeAdapter, keeping one manager per position id in a static
 * map. load stores the container and listener, then runs a LoadAdRunnable on the executor. Each
 * adapter callback forwards to one NativeAdListener method. Request reports are sent on load, and
 * click records and reports are sent on close.
 */
package com.dalrevex.sdk.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.dalrevex.sdk.ad.listener.NativeAdListener;
import com.dalrevex.sdk.adapter.NativeAdapter;
import com.dalrevex.sdk.entity.AdData;
import com.dalrevex.sdk.report.ReportModel;
import com.dalrevex.sdk.utils.CacheUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频贴片广告管理类
 */
public class VideoPatchManager
        extends AdViewManager<NativeAdapter,
        NativeAdListener> {


    private final static String TAG4 = "AdViewVideoPatchManager";
    private static Map<String, VideoPatchManager> managers;
    /**
     * load sets this container; readCacheMemoryLimit removes its child views and then clears it.
     */
    public ViewGroup container3;


    public VideoPatchManager(Context context) {
        super(context);
    }

    /**
     * Creates and registers a manager on the first request for a position id; every call replaces
     * appContext with the caller's.
     */
    public static VideoPatchManager getInstance(final Context appContext, final String adPositionId) {
        if (!getManagerMap().containsKey(adPositionId) && null == getManagerMap().get(adPositionId)) {
            AdViewManager<NativeAdapter, NativeAdListener> nativeAdManager = new
                    VideoPatchManager(appContext);
            nativeAdManager.setAdPositionId(adPositionId);
            ((Map) getManagerMap()).put(adPositionId, nativeAdManager);
        }
        VideoPatchManager manager = getManagerMap().get(adPositionId);
        manager.appContext = appContext;
        return manager;
    }

    private static Map<String, VideoPatchManager> getManagerMap() {
        if (null == managers) {
            managers = new HashMap<>();
        }
        return managers;
    }

    public void readCacheMemoryLimit() {
        if (container3!=null){
            container3.removeAllViews();
            container3 = null;
        }
    }

    /**
     * Overwrites the container and listener of any earlier load on this position before scheduling
     * the new one.
     */
    public void load(final Context appContext, ViewGroup parentViewGroup, NativeAdListener nativeAdListener) {
        this.container3 = parentViewGroup;
        this.listener = nativeAdListener;
        getExecutor().execute(new LoadAdRunnable(false, false));
    }


    /**
     * Signals onAdPlayStart and sends the request report.
     */
    @Override
    public final void onAdLoad(AdData<NativeAdapter> ad) {
        if (listener != null) {
            listener.onAdPlayStart();
        }
        ReportModel.reportRequest2(appContext, adConfig, ad);
    }

    @Override
    public final void onAdShow(AdData<NativeAdapter> ad) {
        reportShowSuccess(ad);
    }

    /**
     * Only notifies onAdPlayEnd; nothing is reported or cached.
     */
    @Override
    public final void onAdClick2(AdData<NativeAdapter> ad) {
        if (listener != null) {
            listener.onAdPlayEnd();
        }
    }

    /**
     * Notifies onAdClick, records a click for the config's cache key and sends the click report.
     */
    @Override
    public final void onAdClose2(AdData<NativeAdapter> ad) {
        if (listener != null) {
            listener.onAdClick();
        }
        CacheUtils.recordClick(getContext(), adConfig.getCacheKey());
        ReportModel.reportClick2(appContext, adConfig, ad);
    }

    /**
     * The exposed, clicked and closed events map to onAdReward, onAdClickClose and onAdSkip
     * respectively, and none of them sends a report.
     */
    public void onExposed(AdData<NativeAdapter> ad) {
        if (listener!=null){
            listener.onAdReward();
        }
    }

    public void onClicked(AdData<NativeAdapter> ad) {
        if (listener!=null){
            listener.onAdClickClose();
        }
    }

    public void onClosed(AdData<NativeAdapter> ad) {
        if (listener!=null){
            listener.onAdSkip();
        }
    }
}
