/*
 * Manages template-style feed ads, keeping one manager per ad position id in a static map. load
 * and preload start a LoadAdRunnable whose results come back through the adapter callbacks below.
 * When a list of items arrives, each item gets a callback that triggers the show report once it
 * loads. The list then goes to the FeedAdListener, and the base class caches and preloads
 * afterwards. preload refuses to run until adConfig exists and sourceId is nonzero; load is what
 * sets sourceId here.
 */
package com.dalrevex.sdk.ad;

import android.content.Context;

import com.dalrevex.sdk.ad.listener.AdItem;
import com.dalrevex.sdk.ad.listener.AdResultCallback;
import com.dalrevex.sdk.ad.listener.FeedAdListener;
import com.dalrevex.sdk.adapter.NativeTemplateAdapter;
import com.dalrevex.sdk.entity.AdData;
import com.dalrevex.sdk.report.ReportModel;
import com.dalrevex.sdk.utils.CacheUtils;
import com.dalrevex.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeTemplateManager
        extends AdViewManager<NativeTemplateAdapter, FeedAdListener> {
    private final static String TAG2 = "AdViewNativeTemplateManager";
    protected final static List<AdEntity> loadedAds = new ArrayList<>();
    /**
     * Static, so one map is shared by every NativeTemplateManager whatever its ad position.
     */
    protected final static Map<String, AdData<NativeTemplateAdapter>> adCache = new HashMap<>();
    /**
     * Maps position id to manager; getManagerMap creates it on first access.
     */
    private static Map<String, NativeTemplateManager> managers;

    public NativeTemplateManager(Context context) {
        super(context);
    }

    /**
     * Creates and registers a manager the first time a position id is seen. Every call overwrites
     * appContext with the caller's context, so later loads and reports use the most recent one.
     * The raw Map cast is needed because the new instance is held as the base type.
     */
    public static NativeTemplateManager getInstance(final Context appContext, final String adPositionId) {
        if (!getManagerMap().containsKey(adPositionId) && null == getManagerMap().get(adPositionId)) {
            AdViewManager<NativeTemplateAdapter, FeedAdListener> nativeAdManager = new NativeTemplateManager(appContext);
            nativeAdManager.setAdPositionId(adPositionId);
            ((Map) getManagerMap()).put(adPositionId, nativeAdManager);
        }
        NativeTemplateManager manager = getManagerMap().get(adPositionId);
        manager.appContext = appContext;
        return manager;
    }

    private static Map<String, NativeTemplateManager> getManagerMap() {
        if (managers == null) {
            managers = new HashMap<>();
        }
        return managers;
    }

    /**
     * Runs the load on the calling thread rather than the executor, with both runnable flags true.
     * It stops with a warning if the config has not arrived yet or sourceId is still 0.
     */
    public void preload(final Context appContext) {
        if (adConfig == null) {
            Logger.warn(TAG2, "预加载失败，初始化信息丢失");
            return;
        } else if (0 == sourceId) {
            Logger.warn(TAG2, "NativeTemplate 预加载参数width值为0，预加载失败");
            return;
        }
        this.appContext = appContext;
        new LoadAdRunnable(true, true).run();
    }

    /**
     * Stores the request parameters and listener on the shared instance, then schedules the load.
     * A later call overwrites them, so one manager holds one request setup at a time.
     */
    public void load(final Context appContext, int sourceId, int sourceIndex, int requestCount, FeedAdListener feedAdListener) {
        this.requestCount = requestCount;
        this.sourceId = sourceId;
        this.sourceIndex = sourceIndex;
        this.appContext = appContext;
        this.listener = feedAdListener;
        getExecutor().execute(new LoadAdRunnable(false, false));
    }


    /**
     * Each item's callback reports a show for the whole AdData, not for that item alone. An empty
     * list counts as a failed request, and dispatchCacheAndPreload runs in both cases.
     */
    @Override
    public final void onAdListReceived(AdData<NativeTemplateAdapter> ad, List<AdItem> adItems) {
        if (adItems.size() > 0) {
            for (int i = 0; i < adItems.size(); i++) {
                adItems.get(i).setListener(new AdResultCallback() {
                    @Override
                    public void onAdLoaded(AdData adData) {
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
        super.dispatchCacheAndPreload(appContext, ad);
    }

    @Override
    public final void onAdLoad(AdData<NativeTemplateAdapter> ad) {
        //信息流广告的加载结果都在onAdListReceived中处理
    }

    @Override
    public final void onAdShow(AdData<NativeTemplateAdapter> ad) {
        reportShowSuccess(ad);
    }

    @Override
    public final void onAdClick2(AdData<NativeTemplateAdapter> ad) {
    }

    /**
     * Notifies the listener's onAdClick, records a click under the config's cache key and sends
     * the click report. adConfig must be non-null here.
     */
    @Override
    public final void onAdClose2(AdData<NativeTemplateAdapter> ad) {
        if (listener != null) {
            listener.onAdClick();
        }
        CacheUtils.recordClick(getContext(), adConfig.getCacheKey());
        ReportModel.reportClick2(appContext, adConfig, ad);
    }
}
