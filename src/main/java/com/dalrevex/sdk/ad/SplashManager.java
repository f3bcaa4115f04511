/*
 * Drives splash ads. load first checks that both source values are nonzero, then waits with short
 * delayed retries until adConfig exists. After that it stores the container and listener and
 * starts a LoadAdRunnable on the executor. When the adapter reports a load, onAdLoad notifies the
 * listener, sends the request report and, if a container is still held and the ad is ready, shows
 * the ad there. readCacheMemoryLimit empties and drops the container, after which a loaded ad is
 * not drawn.
 */
package com.dalrevex.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.dalrevex.sdk.ad.listener.SplashAdListener;
import com.dalrevex.sdk.adapter.SplashAdapter;
import com.dalrevex.sdk.entity.AdData;
import com.dalrevex.sdk.report.ReportModel;
import com.dalrevex.sdk.utils.CacheUtils;
import com.dalrevex.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏广告管理类
 */
public class SplashManager
        extends AdViewManager<SplashAdapter,
        SplashAdListener> {


    private final static String TAG3 = "AdViewSplashManager";
    private static Map<String, SplashManager> managers;
    /**
     * Target view for the splash; load sets it and readCacheMemoryLimit clears it.
     */
    public ViewGroup container2;
    /**
     * Counts attempts made while adConfig is null. It lives on the instance, so it carries over
     * across load calls.
     */
    private int retryCount;

    public SplashManager(Context context) {
        super(context);
    }

    /**
     * Creates and registers a manager on the first request for a position id; each call replaces
     * appContext.
     */
    public static SplashManager getInstance(final Context appContext, final String adPositionId) {
        if (!getManagerMap().containsKey(adPositionId) && null == getManagerMap().get(adPositionId)) {
            AdViewManager<SplashAdapter, SplashAdListener> splashAdManager = new
                    SplashManager(appContext);
            splashAdManager.setAdPositionId(adPositionId);
            ((Map) getManagerMap()).put(adPositionId, splashAdManager);
        }
        SplashManager manager = getManagerMap().get(adPositionId);
        manager.appContext = appContext;
        return manager;
    }

    private static Map<String, SplashManager> getManagerMap() {
        if (null == managers) {
            managers = new HashMap<>();
        }
        return managers;
    }

    public void readCacheMemoryLimit() {
        if (container2!=null){
            container2.removeAllViews();
            container2 = null;
        }
    }

    /**
     * The activity is stored first, so it is set even when the size check or the retries fail.
     */
    public void load(final Activity activity, int sourceId, int sourceIndex, ViewGroup parentViewGroup, SplashAdListener splashAdListener) {

        this.activity = activity;
        if (sourceId != 0 && sourceIndex != 0) {
            if (adConfig == null) {
                // 配置尚未就绪时延迟重试，超过3次则失败
                retryCount++;
                if (retryCount > 3) {
                    Logger.error(TAG3, "没有合适的广告平台 检查本广告类型或广告位广告分层条件下的广告平台配置是否正确");
                    if (splashAdListener != null) {
                        splashAdListener.onAdFailed("没有合适的广告平台 检查本广告类型或广告位广告分层条件下的广告平台配置是否正确");
                    }
                    return;
                }
                // Handler() binds to the calling thread's Looper, so load must run on a thread
                // that has one. Delays grow with the count: 300 ms, then 600 ms, then 900 ms. The
                // fourth attempt with a null config makes retryCount 4, which exceeds 3 and
                // reports failure.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load(activity, sourceId, sourceIndex, parentViewGroup, splashAdListener);
                    }
                }, retryCount * 300);
            } else {
                this.sourceId = sourceId;
                this.sourceIndex = sourceIndex;
                this.container2 = parentViewGroup;
                this.listener = splashAdListener;
                getExecutor().execute(new LoadAdRunnable(false, false));
            }
        } else {
            Logger.error(TAG3, "必须设置图片素材尺寸");
            if (splashAdListener != null) {
                splashAdListener.onAdFailed("必须设置图片素材尺寸");
            }
        }

    }

    /**
     * Both log lines dereference ad.getPlatform(), so the AdData must carry a platform.
     */
    @Override
    public final void onAdLoad(AdData<SplashAdapter> ad) {
        Logger.debug(TAG3, ad.getPlatform().getName() + ":Splash onAdReady");
        if (listener != null) {
            listener.onAdReady();
        }
        ReportModel.reportRequest2(appContext, adConfig, ad);
        Logger.debug(TAG3, ad.getPlatform().getName() + ": showSplash(ViewGroup viewGroup)");
        // The splash is shown immediately on load when a container is set. The container is
        // emptied first so only this ad remains, and the show report is triggered before drawing.
        if (isAdReady() && container2 != null) {
            container2.removeAllViews();

            triggerShowReport(ad);
            currentAd.showInContainer(getActivity(), container2);
        }
    }

    @Override
    public final void onAdShow(AdData<SplashAdapter> ad) {
        reportShowSuccess(ad);
    }

    /**
     * Notifies onAdClose, then caches and preloads using the activity rather than appContext.
     */
    @Override
    public final void onAdClick2(AdData<SplashAdapter> ad) {
        if (listener != null) {
            listener.onAdClose();
        }
        dispatchCacheAndPreload(getActivity(), ad);
    }

    /**
     * Notifies onAdClick, records a click under the config's cache key and sends the click report.
     */
    @Override
    public final void onAdClose2(AdData<SplashAdapter> ad) {
        if (listener != null) {
            listener.onAdClick();
        }
        CacheUtils.recordClick(getContext(), adConfig.getCacheKey());
        ReportModel.reportClick2(appContext, adConfig, ad);
    }

}
