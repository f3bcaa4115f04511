/*
 * Drives one ad position through layer lookup, platform choice, key choice and adapter loading,
 * and reuses preloaded or borrowed ads where it can. A LoadAdRunnable fetches the layer and
 * compares it with the last one seen, then either hands over a cached ad or calls startRequest.
 * startRequest runs requestPlatform and requestKey for platform 1 and, in parallel mode, for
 * platform 2. requestKey borrows a cached adapter or calls startLoad, whose AdLoadTask runs
 * loadAd. Adapter failures return through onRequestFailed, which cools the key down and retries;
 * without initializeWithOptions, loading fails.
 */
package com.dalrevex.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dalrevex.sdk.AdKeyManager;
import com.dalrevex.sdk.AdOptions;
import com.dalrevex.sdk.AdRequestHost;
import com.dalrevex.sdk.adapter.AdAdapter;
import com.dalrevex.sdk.core.AdSupportChecker;
import com.dalrevex.sdk.core.StatReporter;
import com.dalrevex.sdk.entity.AdData;
import com.dalrevex.sdk.entity.AdParams;
import com.dalrevex.sdk.entity.AdPlatformConfig;
import com.dalrevex.sdk.entity.platform.AdCampaign;
import com.dalrevex.sdk.entity.platform.AdInfo2;
import com.dalrevex.sdk.entity.platform.AdSourceItem;
import com.dalrevex.sdk.ad.listener.AdListener;
import com.dalrevex.sdk.ad.listener.AdRequestCallback;
import com.dalrevex.sdk.ad.listener.AdItem;
import com.dalrevex.sdk.protoentity.InitResponseOuterClass;
import com.dalrevex.sdk.protoentity.LayerProto;
import com.dalrevex.sdk.protoentity.LayeredResult;
import com.dalrevex.sdk.report.AdCacheManager;
import com.dalrevex.sdk.report.AdGroupRegistry;
import com.dalrevex.sdk.report.KeySelector;
import com.dalrevex.sdk.report.LayeredModel;
import com.dalrevex.sdk.report.PlatformFetcher;
import com.dalrevex.sdk.report.ReportModel;
import com.dalrevex.sdk.utils.CacheUtils;
import com.dalrevex.sdk.utils.ConfigStore;
import com.dalrevex.sdk.utils.DateUtils;
import com.dalrevex.sdk.utils.Logger;
import com.dalrevex.sdk.utils.NetworkUtils2;
import com.dalrevex.sdk.view.AdViewLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 广告控制器
 * 主要方法有 <ol>
 * <li><tt>{@link #initialize(AdRequestHost,AdParams)}</tt> ：初始化广告控制器相关信息 </li>
 * <li><tt>{@link #isAdReady()}</tt>  ：广告是否已准备好。</li>
 * </ol>
 * 主要属性有 <ol>
 * <li><tt>{@link #mainHandler}</tt>  ：主线程Handler</li>
 * <li><tt>{@link #appContext}</tt>  ：ApplicationContext </li>
 * <li><tt>{@link #activity}</tt>  ：Activity </li>
 * <li><tt>{@link #adConfig}</tt>  ：广告参数配置</li>
 * <li><tt>{@link #listener}</tt>  ：广告状态监听器</li>
 * <li><tt>{@link #adViewLayout}</tt>  ：广告布局</li>
 * <li><tt>{@link #adPlatformConfig}</tt>  ：上游SDK配置信息</li>
 * <li><tt>{@link #requestCount}</tt>  ：请求的广告条数</li>
 * <li><tt>{@link #sourceId}</tt>  ：上游来源ID</li>
 * <li><tt>{@link #sourceIndex}</tt>  ：上游来源pos</li>
 * </ol>
 * @param <T> AdAdapter具体实现子类
 * @param <U> AdListener 任何子类
 */
@SuppressWarnings("unused")
public abstract class AdViewManager<T extends AdAdapter, U extends AdListener> {

    /**
     * 主线程Handler
     */
    protected Handler mainHandler = null;
    /**
     * ApplicationContext
     */
    protected Context appContext;
    /**
     * Activity
     */
    protected Activity activity;
    /**
     * 广告参数配置
     */
    protected AdParams adConfig;
    /**
     * 广告状态监听器
     */
    protected U listener;
    /**
     * 广告布局
     */
    protected ViewGroup container;
    /**
     * 广告控件
     */
    protected AdViewLayout adViewLayout;
    /**
     * 上游SDK配置信息
     */
    protected AdPlatformConfig adPlatformConfig;

    /**
     * 请求的广告条数
     */
    protected int requestCount;
    private static final String TAG = "AdViewManager";
    /**
     * 上游来源ID
     */
    protected int sourceId;
    /**
     * 上游来源pos
     */
    protected int sourceIndex;
    /**
     * Adapter this position will show, and the one isAdReady checks. loadAd replaces it for
     * non-parallel or platform-1 loads. requestPlatform, requestKey and the layer callback replace
     * it when they take a cached or borrowed adapter.
     */
    protected T currentAd;
    /**
     * Set through setAdPositionId and used as the slot argument in every AdCacheManager call and
     * in log prefixes. An adapter whose slot id differs from it came from another position's
     * cache.
     */
    private String adPositionId;
    /**
     * Return codes of requestPlatform and requestKey, read by startRequest: NO_PLATFORM when no
     * platform was fetched; OK once the preload copy or requestKey has handled the entry; DONE
     * when a same-platform preload was served or relinked; RETRY when startRequest should still
     * run requestKey for that platform; DELAYED when requestKey re-ran platform selection or gave
     * up.
     */
    private static final int RESULT_NO_PLATFORM = -1;
    private static final int RESULT_OK = 0;
    private static final int RESULT_DONE = 1;
    private static final int RESULT_RETRY = 2;
    private static final int RESULT_DELAYED = -2;
    /**
     * Static, so every manager in the process shares it; it holds the last valid layer response
     * per ad type. It replaces lastLayer whenever AdGroupRegistry returns slot names for this
     * position, so grouped positions of one type compare against the same previous layer.
     */
    private final static HashMap<InitResponseOuterClass.AdType.Type, LayerProto.AdResponse> PROTO_CACHE_BY_TYPE = new HashMap<>();
    /**
     * Per-type record of the last layer response obtained during a preload run. requestPlatform
     * reads it for grouped positions to try copyCacheAd2 with that layer id.
     */
    private final static HashMap<InitResponseOuterClass.AdType.Type, LayerProto.AdResponse> PRELOAD_CACHE_BY_TYPE = new HashMap<>();
    /**
     * Per-instance counterpart of PRELOAD_CACHE_BY_TYPE, used when the position has no group in
     * AdGroupRegistry.
     */
    private LayerProto.AdResponse lastPreloadLayer;
    /**
     * Per-instance last valid layer response. The layer callback compares its id with the new one
     * to decide between the unchanged and switched paths.
     */
    private LayerProto.AdResponse lastLayer;
    /**
     * Stored by initializeWithOptions and passed on to verifyLayered in requestPlatformList.
     */
    private AdRequestHost requestHost;

    /**
     * Keeps the application context and creates a handler on the main looper for every later post.
     * When the stored reset date differs from today, it clears the daily data first and then saves
     * the reset time, so a second construction on the same date skips the reset.
     */
    public AdViewManager(Context context) {
        appContext = context.getApplicationContext();
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // Reset the stored daily data once the day has changed
        if (DateUtils.toDateInt(CacheUtils.getLastResetTime(appContext)) != DateUtils.toDateInt(System.currentTimeMillis())) {
            CacheUtils.resetDailyData(appContext);
            CacheUtils.saveResetTime(context);
        }
    }

    /**
     * Reads the CACHE_MEMORY_AD setting from ConfigStore, with Integer.MAX_VALUE passed as the
     * default value.
     */
    private int readCacheMemoryLimit() {
        return ConfigStore.get("CACHE_MEMORY_AD", Integer.MAX_VALUE).getValue();
    }

    /**
     * Counts keys that AdKeyManager reports as neither parallel nor busy, across every platform in
     * the campaign; a null or empty campaign yields 0. Example: a platform with three primary
     * keys, one parallel and one busy, plus two free backup keys in DEFAULT mode gives 1 + 2 = 3.
     * requestKey treats a count above 0 as a reason to rerun platform selection, and
     * onRequestFailed treats 0 as a reason to stop retrying.
     */
    private int countAvailableKeys(AdData<T> data) {
        AdCampaign campaign = data.getCampaign();
        if (campaign == null || campaign.getPlatformCount() == 0) return 0;
        int availableKeyCount = 0;
        for (int i = 0; i < campaign.getPlatformCount(); i++) {
            AdInfo2 adInfo = campaign.getPlatform(i);
            // Null platform entries are skipped, so they add nothing to the count.
            if (adInfo == null) continue;
            // Channel primary key list
            for (int j = 0; j < adInfo.getKeyCount(); j++) {
                String key = adInfo.getKeyItem(j).getKey();
                // A parallel key is logged and, like a busy key, left out of the count.
                boolean parallelFlag = AdKeyManager.isParallel(key);
                if (parallelFlag) {
                    Logger.info(TAG, "[" + adPositionId + "]平台" + data.getPlatformIndex() + ":" + key + "已经并行");
                }
                if (!parallelFlag && !AdKeyManager.isKeyBusy(key)) {
                    availableKeyCount++;
                }
            }
            // Channel backup key list (intelligence or default mode)
            InitResponseOuterClass.PlatFormAccount.Mode mode = adInfo.getMode();
            // Backup keys count only in these two modes; in any other mode the backup list is
            // ignored.
            if (mode == InitResponseOuterClass.PlatFormAccount.Mode.INTELLIGENCE || mode == InitResponseOuterClass.PlatFormAccount.Mode.DEFAULT) {
                for (int k = 0; k < adInfo.getBackupKeyCount(); k++) {
                    String key = adInfo.getBackupKeyItem(k).getKey();
                    boolean parallelFlag = AdKeyManager.isParallel(key);
                    if (parallelFlag) {
                        Logger.info(TAG, "[" + adPositionId + "]平台" + data.getPlatformIndex() + ":" + key + "已经并行");
                    }
                    if (!parallelFlag && !AdKeyManager.isKeyBusy(key)) {
                        availableKeyCount++;
                    }
                }
            }
        }
        Logger.info(TAG, "[" + adPositionId + "]剩余可用key数量：" + availableKeyCount);
        return availableKeyCount;
    }

    /**
     * Decides whether the entry runs in parallel, then requests platform 1 and, when needed,
     * platform 2 on a copy. Finally it sends any platform that answered RETRY on to key selection.
     * The parallel rules are checked in this order: preload, then banner type, then parallelMode
     * 1.
     */
    private void startRequest(final AdData<T> adEntry) {
        boolean isPreload = adEntry.isPreload();
        int parallelMode = adEntry.getCampaign().getParallelMode();
        InitResponseOuterClass.AdType.Type adType = adConfig.getAdType();
        // Determine whether to use parallel requests (Banner ad does not support parallel, and it must be a sequential request during preloading)
        if (isPreload) {
            adEntry.setParallel(false);
            Logger.info(TAG, "[" + adPositionId + "]预加载时不并行请求");
        } else if (adType == InitResponseOuterClass.AdType.Type.BANNER) {
            adEntry.setParallel(false);
            Logger.info(TAG, "[" + adPositionId + "]Banner不支持并行请求");
        } else if (parallelMode == 1) {
            adEntry.setParallel(true);
            // Only the parallel branch sets the platform index. In the other branches the entry
            // keeps whatever index it already carries.
            adEntry.setPlatformIndex(1);
            Logger.info(TAG, "[" + adPositionId + "]并行请求");
        } else {
            adEntry.setParallel(false);
            Logger.info(TAG, "[" + adPositionId + "]非并行请求");
        }
        // Request platform 1 and check its result
        int result1 = requestPlatform(adEntry);
        boolean isParallel = adEntry.isParallel();
        // The parallel flag can only be true for non-preload entries here, so the preload check
        // repeats the rule above. When platform 1 answers DONE, platform 2 is never requested.
        if (isParallel && !isPreload) {
            if (result1 == RESULT_DONE) {
                Logger.info(TAG, "[" + adPositionId + "]正常请求，并且平台1有一个预加载验证通过");
            } else {
                // Platform 2 works on adEntry.copy() with index 2. An index of 2 or more stops
                // requestPlatform and requestKey from reporting failure and notifying the
                // listener, so only platform 1 produces failure notices.
                AdData<T> platform2AdEntry = adEntry.copy();
                platform2AdEntry.setPlatformIndex(2);
                int result2 = requestPlatform(platform2AdEntry);
                if (result2 == RESULT_DONE) {
                    Logger.info(TAG, "[" + adPositionId + "]正常请求，并且平台2有一个预加载验证通过");
                } else if (result1 == RESULT_RETRY && result2 == RESULT_RETRY) {
                    Logger.info(TAG, "[" + adPositionId + "]预加载缓存全部匹配失败，清除缓存");
                    requestKey(adEntry);
                    requestKey(platform2AdEntry);
                } else if (result1 == RESULT_RETRY) {
                    requestKey(adEntry);
                }
            }
        } else {
            // In sequential mode, RETRY can only come from a cached ad of another platform or a
            // failed cached ad. The entry then moves on to key selection.
            if (result1 == RESULT_RETRY) {
                requestKey(adEntry);
            }
        }
    }

    /**
     * Fetches the platform for the campaign and stores it on the entry. A preload first tries to
     * copy from the last preload layer's cache. Any cached ad of the same platform is then
     * relinked (preload) or taken as currentAd (normal request). Otherwise stale cache links for
     * the campaign are purged, and the method either waits for the other parallel platform or goes
     * straight to requestKey.
     */
    @SuppressWarnings("unchecked")
    private int requestPlatform(final AdData<T> adEntry) {
        StatReporter.report(appContext, 18, adPositionId, adConfig.getAdType().getNumber());
        Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":请求跑分");
        PlatformFetcher platformFetcher = new PlatformFetcher();
        AdInfo2 adInfo = platformFetcher.fetch(appContext, adConfig.getAdTypeName(), adEntry.getCampaign(), adConfig.getPositionId(), adConfig.getExtra());
        StatReporter.report(appContext, 19, adPositionId, adConfig.getAdType().getNumber());
        if (adInfo == null) {    // No platform information available
            // Only platform 1 reports and notifies. A parallel platform 2 that finds no platform
            // returns quietly and leaves the outcome to platform 1.
            if (adEntry.getPlatformIndex() < 2) {
                adEntry.setStatus(20000);
                adEntry.setErrorCode(70000);
                ReportModel.reportRequest2(appContext, adConfig, adEntry);
                notifyAdFailed("no platform");
            }
            return RESULT_NO_PLATFORM;
        }
        Logger.debug(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":结果上游平台:" + adInfo.getName());
        adEntry.setPlatformInfo(adInfo);
        LayerProto.AdResponse lastPreloadLayer;
        // The presence of slot names decides between the shared per-type preload layer and this
        // instance's own field; the layer callback uses the same rule.
        boolean isSdkLayered = AdGroupRegistry.getSlotNamesByKey(adPositionId) != null;
        if (isSdkLayered) {
            lastPreloadLayer = PRELOAD_CACHE_BY_TYPE.get(adConfig.getAdType());
        } else {
            lastPreloadLayer = this.lastPreloadLayer;
        }
        // This runs only for preloads that know a previous preload layer. When copyCacheAd2
        // succeeds for that layer id, the method returns OK and no further lookup or key selection
        // happens.
        if (adEntry.isPreload() && lastPreloadLayer != null && AdCacheManager.getInstance().copyCacheAd2(lastPreloadLayer.getLayerId(), adEntry, adPositionId)) {
            return RESULT_OK;
        }
        // Start cascade technology
        Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":判断是否存在预加载");
        // Determine whether there is a preload, [false] -> requestKey and end method
        if (AdCacheManager.getInstance().hasCachedAdForSlot(adEntry, adPositionId)) {
            Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":预加载存在");
            // Looks up the cached ad with the flag false. The normal-request branch below fetches
            // again with the flag true before using the ad.
            final AdAdapter ad = AdCacheManager.getInstance().getCacheAdBySlot(adEntry, adPositionId, false);
            final AdData<T> cachedAdEntry = ad.getAdEntry();
            StatReporter.report(appContext, 20, adPositionId, adConfig.getAdType().getNumber());
            // [true] -> Start cascading verification
            if (TextUtils.equals(cachedAdEntry.getPlatformName(), adEntry.getPlatformName())) {
                Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":存在相同平台的预加载内容");
                if (adEntry.isPreload()) {
                    Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":当前是预加载，将缓存分层ID切换至当前分层");
                    // For a preload the cached ad stays cached and is only moved onto the current
                    // campaign, and DONE tells startRequest not to request anything else.
                    cachedAdEntry.setCampaign(adEntry.getCampaign());
                    return RESULT_DONE;
                } else {
                    Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":当前是是正常请求");
                    AdAdapter cachedAd = AdCacheManager.getInstance().getCacheAdBySlot(adEntry, adPositionId, true);
                    // A different slot id means the ad was cached by another position. The ad is
                    // pointed at this manager as listener and given this campaign, so its
                    // callbacks and reports belong to this request.
                    if (!TextUtils.equals(cachedAd.getSlotId(), adPositionId)) {
                        if (AdGroupRegistry.containsBothKeys(cachedAd.getSlotId(), adPositionId)) {
                            Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":跑平台阶段取异位缓存(同一广告类型配置)");
                        } else {
                            Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":跑平台阶段取异位缓存");
                        }
                        cachedAd.setListener(this);
                        cachedAdEntry.attachCampaign(adEntry.getCampaign());
                    } else {
                        Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":跑平台阶段使用同位缓存");
                    }
                    // The ad is taken off this position's preload list under its key before it
                    // becomes currentAd.
                    AdCacheManager.getInstance().removePreloadAd(adPositionId, cachedAd.getAdEntry().getSourceItem().getKey());
                    currentAd = (T) cachedAd;
                    // The merge, report, item hand-over and showIfReady run later on the main
                    // thread, while DONE is returned at once. Items are appended before
                    // showIfReady, so the show sees them.
                    if (!currentAd.isFailed()) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                StatReporter.report(appContext, 21, adPositionId, adConfig.getAdType().getNumber());
                                AdData<T> merged = cachedAdEntry.mergeFrom(adEntry);
                                if (merged != null) {
                                    ReportModel.reportRequest2(appContext, adConfig, merged);
                                }
                                cachedAdEntry.getAdItems().addAll(adEntry.getAdItems());
                                currentAd.showIfReady();
                            }
                        });
                        Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + "预加载上游请求成功");
                        return RESULT_DONE;
                    } else {
                        // A failed cached ad is reported on the main thread, and only while a
                        // listener is set. The listener then gets a failure notice, and both
                        // parallel and sequential entries return RETRY to go on to key selection.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    ReportModel.reportRequest2(appContext, adConfig, cachedAdEntry);
                                }
                            }
                        });
                        notifyAdFailed("inner error");
                        Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + "预加载上游请求失败");
                    }
                    if (adEntry.isParallel()) {
                        return RESULT_RETRY;
                    }
                }
            }
            Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":预加载存在，但不存在匹配的预加载内容");
            return RESULT_RETRY;
        }
        // Clear cache links that are no longer valid
        if (AdCacheManager.getInstance().removePreloadAdsById(adEntry.getCampaign().getId(), adPositionId)) {
            Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":清除无效缓存链接");
        }
        // In parallel mode, key selection is left to startRequest so it can decide once both
        // platforms have answered.
        if (adEntry.isParallel()) {
            Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":预加载不存在，当前是并行请求，等待全部平台匹配结果");
            return RESULT_RETRY;
        }
        Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":预加载不存在，跑Key");
        return requestKey(adEntry);
    }

    /**
     * Picks a key for the chosen platform. If KeySelector finds none, it resets key state for the
     * campaign and platform, retries platform selection while keys remain free, and otherwise
     * falls back to AdKeyManager.pickKey. With a key, a preload registers and dispatches a preload
     * ad. A normal request borrows a cached adapter with the same key or starts a fresh load.
     */
    @SuppressWarnings("unchecked")
    private int requestKey(final AdData<T> adEntry) {
        StatReporter.report(appContext, 16, adPositionId, adConfig.getAdType().getNumber());
        KeySelector selector = new KeySelector();
        AdSourceItem item = selector.selectKey(appContext, adConfig.getPositionId(), adEntry.getCampaign().getId(), adEntry.getPlatformInfo());
        StatReporter.report(appContext, 17, adPositionId, adConfig.getAdType().getNumber());
        if (item == null) {
            AdKeyManager.resetKeyState(adEntry.getCampaign().getId(), adEntry.getPlatformInfo().getId());
            int availableKeyCount = countAvailableKeys(adEntry);
            // Example: if selectKey returns null while two keys are still free, requestPlatform
            // runs again for the same entry and may choose another platform. Its own result is not
            // passed up; the caller sees DELAYED.
            if (availableKeyCount > 0) {
                requestPlatform(adEntry);
                return RESULT_DELAYED;
            }
            // pickKey is tried only once the free-key count is 0. If it also returns null, only
            // platform 1 reports and notifies.
            item = AdKeyManager.pickKey(adEntry.getCampaign());
            if (item == null) {
                // 错误上报 和 退出尝试
                if (adEntry.getPlatformIndex() < 2) {
                    adEntry.setStatus(20000);
                    adEntry.setErrorCode(70001);
                    ReportModel.reportRequest2(appContext, adConfig, adEntry);
                    notifyAdFailed("no platform");
                }
                return RESULT_DELAYED;
            }
        }
        Logger.debug(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":结果上游Key:" + item.getKey());
        adEntry.setSourceItem(item);
        // Only parallel requests mark their chosen key as used in AdKeyManager.
        if (adEntry.isParallel()) {
            AdKeyManager.markKeyUsed(adEntry.getSourceItem().getKey());
        }
        // Open preloading
        if (adEntry.isPreload()) {
            // Every preload registers an entry in AdCacheManager first. An initial preload with no
            // items waits in the queue; an initial preload that already holds items, and any later
            // preload, is dispatched at once.
            AdEntity adEntity = AdCacheManager.getInstance().addPreloadAd(adEntry, adPositionId, adEntry.getCacheGroup(), adEntry.getCacheSlot(), adConfig.getAdType(), true);
            if (adEntry.isInitialPreload()) {
                if (adEntry.getAdItems().size() > 0) {
                    Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":初始化预加载失败重试，请求上游");
                    boolean support = AdSupportChecker.getInstance().checkSupport(adEntity.getPlatformName(), adEntity.getAdType());
                    AdCacheManager.getInstance().dispatchPreloadAd(appContext, adEntity, support);
                } else {
                    Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":初始化预加载，等待排队");
                }
            } else {
                Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":普通预加载，直接请求上游");
                boolean support = AdSupportChecker.getInstance().checkSupport(adEntity.getPlatformName(), adEntity.getAdType());
                AdCacheManager.getInstance().dispatchPreloadAd(appContext, adEntity, support);
            }
        } else {
            Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":正常请求，判断是否存在相同key的缓存");
            // A normal request first checks whether an ad with the same key already succeeded in
            // this cache group and slot, and if so avoids a second upstream request for that key.
            boolean existed = AdCacheManager.getInstance().isCacheSuccess(item.getKey(), adEntry.getCacheGroup(), adEntry.getCacheSlot());
            if (existed) {
                // Platform 2 does not borrow the ad. It only links a preload record to the
                // existing cache and returns OK.
                if (adEntry.getPlatformIndex() >= 2) {
                    AdCacheManager.getInstance().addPreloadAd(adEntry, adPositionId, adEntry.getCacheGroup(), adEntry.getCacheSlot(), adConfig.getAdType(), false);
                    Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":存在相同key缓存，不再重复请求上游");
                    return RESULT_OK;
                }
                // Platform 1 borrows the cached adapter. If getCacheAd2 returns none, the request
                // ends with OK and nothing is loaded.
                AdAdapter backupAd = AdCacheManager.getInstance().getCacheAd2(item.getKey(), adEntry.getCacheGroup(), adEntry.getCacheSlot());
                if (backupAd == null) {
                    Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":缓存不存在");
                    return RESULT_OK;
                }
                Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":存在，借用" + backupAd.getSlotId() + "广告位缓存");
                if (backupAd != null) {
                    final AdData<T> backupAdEntry = backupAd.getAdEntry();
                    // A ready backup moves every item whose source state is 0 into this entry;
                    // items left behind are reported under the backup entry. Example: three items,
                    // two with state 0, means two move and one remains, so a report is sent. The
                    // adapter is then rebound to this manager, entry and config, and shown from
                    // the main thread.
                    if (backupAd.isReady()) {
                        List<AdData.AdItem> backupItems = backupAdEntry.getAdItems();
                        // The iterator's remove() deletes each moved item while the list is being
                        // walked, which a plain for-each loop over the same list cannot do.
                        for (Iterator<AdData.AdItem> it = backupItems.iterator(); it.hasNext(); ) {
                            AdData.AdItem adItem = it.next();
                            if (adItem.getSource().getState() == 0) {
                                adEntry.getAdItems().add(adItem);
                                it.remove();
                            }
                        }
                        if (backupItems.size() > 0) {
                            ReportModel.reportRequest2(appContext, backupAd.getAdPlatform(), backupAdEntry);
                        }
                        backupAd.setListener(this);
                        backupAd.setAdEntry(adEntry);
                        adEntry.setPreload(backupAdEntry.isPreload());
                        ((AdData) adEntry).setAdapter(backupAd);
                        backupAd.setAdPlatform(adConfig);
                        currentAd = (T) backupAd;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                currentAd.showIfReady();
                            }
                        });
                        return RESULT_OK;
                    } else if (backupAd.isFailed()) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    ReportModel.reportRequest2(appContext, adConfig, backupAdEntry);
                                }
                            }
                        });
                        Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":预加载上游请求失败");
                        AdSupportChecker supportChecker = AdSupportChecker.getInstance();
                        boolean validNetwork = supportChecker.checkSupport(adEntry.getPlatformName(), adConfig.getAdType());
                        startLoad(adEntry, validNetwork);
                    }
                }
                return RESULT_OK;
            }
            Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":不存在，请求上游");
            // No cached ad exists for this key, so preload links for this platform name in this
            // slot are removed before loading.
            if (AdCacheManager.getInstance().removePreloadAdsBySlot(adEntry.getPlatformInfo().getName(), adPositionId)) {
                Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ":" + adEntry.getPlatformInfo().getName() + " 清除无效缓存链接");
            }
            AdSupportChecker supportChecker = AdSupportChecker.getInstance();
            // The checkSupport result becomes startLoad's useMainThread argument: true loads on
            // the main handler, and false loads on the work executor.
            boolean validNetwork = supportChecker.checkSupport(adEntry.getPlatformName(), adConfig.getAdType());
            startLoad(adEntry, validNetwork);
        }
        return RESULT_OK;
    }

    /**
     * Clears all AdKeyManager state; prepareRequest calls it before every layer request.
     */
    private void resetKeyState() {
        AdKeyManager.resetAll();
    }

    /**
     * 处理展示失败的回调
     * @param newErrorCode 错误码
     * @param adEntity 请求数据
     */
    protected void handleShowFailure(int newErrorCode, AdData<T> adEntity) {
        // The show error code is stored on the entry before the impression-error report, so the
        // report carries it. The listener is then told of the failure.
        Logger.info(TAG, adEntity.getDescription() + " 展示失败上报");
        adEntity.setShowErrorCode(newErrorCode);
        ReportModel.reportImpressError2(getContext(), adConfig, adEntity);
        notifyAdFailed("ad show error");
    }

    // Notifies the borrowed slot to refill its cache and starts the next preload when the layer supports it
    protected void dispatchCacheAndPreload(Context context, AdData<T> adEntry) {
        // The activity is recorded only when the given context is an Activity; otherwise the
        // previous value stays.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        // The adapter's slot id shows whose cache was used. A foreign slot always triggers a
        // refill for this position's group and slot, while an own preload triggers one only when
        // hasConflictingPreload agrees.
        String slotId = adEntry.getAdapter().getSlotId();
        if (!TextUtils.equals(slotId, adPositionId)) {
            Logger.info(TAG, "[" + adPositionId + "]使用的是非本广告位缓存，通知被借用广告位补位");
            AdCacheManager.getInstance().startCacheThreadIfNeeded(context, adPositionId, adEntry.getCacheGroup(), adEntry.getCacheSlot());
        } else if (adEntry.isPreload()) {
            Logger.info(TAG, "[" + adPositionId + "]使用本广告位缓存，判断存在与当前key关联的缓存位");
            boolean hasLinkedSlot = AdCacheManager.getInstance().hasConflictingPreload(adPositionId, adEntry.getSourceItem().getKey(), adEntry.getCacheGroup(), adEntry.getCacheSlot());
            if (hasLinkedSlot) {
                Logger.info(TAG, "[" + adPositionId + "]存在与当前key关联的缓存位，并且缓存已不存在，通知补位");
                AdCacheManager.getInstance().startCacheThreadIfNeeded(context, adPositionId, adEntry.getCacheGroup(), adEntry.getCacheSlot());
            } else {
                Logger.info(TAG, "[" + adPositionId + "]不存在与当前key关联的缓存位，无需通知补位");
            }
        } else {
            Logger.info(TAG, "[" + adPositionId + "]使用本广告位正常请求广告，无需通知补位");
        }
        // With preloadMode 1, a LoadAdRunnable with preload true and retry false is queued on the
        // shared executor. It repeats the whole layer lookup in preload mode.
        if (adEntry.getCampaign().getPreloadMode() == 1) {
            Logger.info(TAG, "[" + adPositionId + "]当前分层支持预加载，进行预加载");
            getExecutor().execute(new LoadAdRunnable(true, false));
        }
    }

    /**
     * 初始化
     * @param mPlatformData 请求数据
     * @param config 广告配置参数
     */
    public void initialize(AdRequestHost mPlatformData, AdParams config) {
        // Passing null options leaves sourceId and sourceIndex untouched, which means 0 on a fresh
        // manager.
        initializeWithOptions(mPlatformData, config, null);
    }

    /**
     * 处理请求失败的回调
     *
     * @param adEntity  请求数据
     * @param errorInfo 错误信息
     */
    public final void handleRequestError(AdData<T> adEntity, String errorInfo) {
        // Being final, every adapter request error goes through onRequestFailed's cooldown and
        // retry logic.
        onRequestFailed(adEntity);
    }

    /**
     * Expects the entry to carry platform info and a source item, because both the log and
     * clearAdCache read them. Stored counters for this campaign are cleared and the error code
     * reset to 0 before AdLoadTask runs on the chosen thread.
     */
    public void startLoad(AdData<T> adEntry, boolean useMainThread) {
        Logger.info(TAG, "[" + adPositionId + "]平台" + adEntry.getPlatformIndex() + ": 选中平台:" + adEntry.getPlatformInfo().getName() + "  选中key:" + adEntry.getSourceItem().getKey());
        clearAdCache(adEntry);
        adEntry.setErrorCode(0);
        if (useMainThread) {
            mainHandler.post(new AdLoadTask(adEntry));
        } else {
            AdSupportChecker.getInstance().getWorkExecutor().execute(new AdLoadTask(adEntry));
        }
    }

    /**
     * Synchronized on the manager, so layer requests from different runnables run one at a time.
     * When the config or its platform key list is null or empty, it returns without calling the
     * callback, so the listener hears nothing.
     */
    protected synchronized void requestPlatformList(final AdPlatformConfig adSegment, final boolean preload, final AdRequestCallback callback) {
        if (adSegment == null || adSegment.getPlatformKey() == null || adSegment.getPlatformKey().size() == 0) {
            Logger.debug(TAG, "[" + adPositionId + "]" + "getAdModel is null");
            return;
        }
        LayeredModel layeredModel = new LayeredModel();
        // verifyLayered runs only when filterLayers returns at least one result, and the outcome
        // arrives through the callback.
        List<LayeredResult> layeredResults = layeredModel.filterLayers(appContext, adConfig.getAdTypeName(), adSegment.getPlatformKey(), preload, callback);
        if (layeredResults != null && layeredResults.size() > 0) {
            LayeredModel.getInstance().verifyLayered(appContext, requestHost, adConfig.getPositionId(), adConfig.getAdType(), layeredResults, callback);
        }
    }

    /**
     * 设置广告位ID
     * @param positionId 广告位ID
     */
    protected void setAdPositionId(String positionId) {
        adPositionId = positionId;
    }

    /**
     * 展示失败通知
     * @param newErrorCode 错误码
     * @param adData 请求数据
     */
    public void handleShowError(int newErrorCode, AdData<T> adData) {
        //  失败逻辑
        handleShowFailure(newErrorCode, adData);
    }

    /**
     * 广告控制器 失败处理逻辑
     * @param message 失败消息
     */
    protected void notifyAdFailed(final String message) {
        // The listener is called from a Runnable on the main handler. It is copied into a local so
        // the null check and the call use the same reference.
        StatReporter.report(appContext, 25, adPositionId, adConfig.getAdType().getNumber());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final U tmpListener = listener;
                if (tmpListener != null) {
                    tmpListener.onAdFailed(message);
                }
            }
        });
    }

    /**
     * 获取广告位ID
     * @return 广告位ID
     */
    protected String getAdPositionId() {
        return adPositionId;
    }

    /**
     * 获取线程池对象
     * @return 线程池对象
     */
    protected ScheduledExecutorService getExecutor() {
        // All managers share AdSupportChecker's scheduled executor; dispatchCacheAndPreload queues
        // preload runs on it.
        return AdSupportChecker.getInstance().getScheduledExecutor();
    }

    /**
     * 获取广告控件对象
     */
    protected synchronized AdViewLayout getAdViewLayout() {
        // Created lazily under the manager's lock, so concurrent callers share one layout. If
        // construction throws, the stack trace is printed and null is returned.
        try {
            if (adViewLayout == null) {
                adViewLayout = new AdViewLayout(appContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adViewLayout;
    }

    public boolean isAdReady() {
        // Returns false until some path sets currentAd, and afterwards follows the adapter's own
        // ready state.
        return currentAd != null && currentAd.isReady();
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 获取上下文
     * @return 上下文
     */
    public Context getContext() {
        // Returns the application context kept by the constructor, not the activity.
        return appContext;
    }

    /**
     * 加载广告数据
     * @param adEntity 请求数据
     */
    @SuppressWarnings("unchecked")
    protected void loadAd(AdData<T> adEntity) {
        // Creates the adapter through AdAdapter.loadAdapter and decides where it goes. A preload
        // is put into the cache, parallel platform 1 becomes currentAd, and parallel platform 2 is
        // marked as preload and cached. A sequential request becomes currentAd. Any exception
        // becomes a failure notice that carries the subclass name.
        try {
            StatReporter.report(appContext, 22, adPositionId, adConfig.getAdType().getNumber());
            if (adConfig == null) {
                notifyAdFailed("ad model is null");
                return;
            }
            // Without a network connection no adapter is created, and the listener gets a failure.
            if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                notifyAdFailed("network not available");
                return;
            }
            Logger.info(TAG, "[" + adPositionId + "]" + "\n\t\t\t\t\t[平台" + adEntity.getPlatformIndex() + (adEntity.isPreload() ? "开始预加载" : "开始加载:") + adConfig.getPositionId() + "]" + "\n\t\t\t\t\t平台:" + adEntity.getPlatformName() + "\n\t\t\t\t\t类型:" + adConfig.getAdTypeName() + "\n\t\t\t\t\tID:" + (adEntity.getSourceItem() == null ? "" : adEntity.getSourceItem().getKey()) + ((requestCount == 0) ? "" : ("\n\t\t\t\t\t请求条数:" + requestCount)));
            AdAdapter baseAd = AdAdapter.loadAdapter(this, adConfig, adEntity, requestCount, mainHandler);
            StatReporter.report(appContext, 23, adPositionId, adConfig.getAdType().getNumber());
            if (baseAd != null) {
                if (adEntity.isPreload()) {
                    Logger.info(TAG, "[" + adPositionId + "]平台" + adEntity.getPlatformIndex() + ":是预加载 " + adEntity.getDescription() + ":" + adEntity.getSourceItem().getKey());
                    baseAd.setPreload(true);
                    AdCacheManager.getInstance().putCacheAd(adEntity.getSourceItem().getKey(), adEntity.getCacheGroup(), adEntity.getCacheSlot(), adEntity.getAdapter());

                } else {
                    if (adEntity.isParallel()) {
                        // 并行
                        if (adEntity.getPlatformIndex() == 1) {
                            this.currentAd = (T) baseAd;
                        } else if (adEntity.getPlatformIndex() == 2) {
                            // Platform 2's ad is marked as caching and stored under its key, cache
                            // group and cache slot, the same triple requestKey uses for
                            // isCacheSuccess and getCacheAd2.
                            baseAd.setPreload(true);
                            AdCacheManager.getInstance().markCaching(adEntity.getSourceItem().getKey(), adEntity.getCacheGroup(), adEntity.getCacheSlot());
                            AdCacheManager.getInstance().addPreloadAd(adEntity, adPositionId, adEntity.getCacheGroup(), adEntity.getCacheSlot(), adConfig.getAdType(), false);
                            AdCacheManager.getInstance().putCacheAd(adEntity.getSourceItem().getKey(), adEntity.getCacheGroup(), adEntity.getCacheSlot(), adEntity.getAdapter());
                        }
                    } else {
                        this.currentAd = (T) baseAd;
                    }
                }
                // The start time is set immediately before load(), whatever branch placed the
                // adapter.
                baseAd.loadStartTime = System.currentTimeMillis();
                baseAd.load();
                StatReporter.report(appContext, 24, adPositionId, adConfig.getAdType().getNumber());
            }
        } catch (Exception e) {
            Logger.debug(TAG, e);
            notifyAdFailed(getClass().getSimpleName() + " handle catch Exception");
        }
    }

    protected void triggerShowReport(AdData<T> adEntry) {
        Logger.info(TAG, adEntry.getDescription() + " 触发展示上报");
        // Reports the triggered impression together with this manager's config.
        ReportModel.reportTouchImpress2(getContext(), adConfig, adEntry);
    }

    /**
     * 上报广告展示成功
     * @param adEntry 广告实体类
     */
    protected void reportShowSuccess(AdData<T> adEntry) {
        // The listener hears onAdDisplay directly on the calling thread before the impression
        // report is sent.
        final U tmpListener = listener;
        if (tmpListener != null) {
            tmpListener.onAdDisplay();
        }
        Logger.debug(TAG, adEntry.getDescription() + " 展示成功上报");
        ReportModel.reportImpress2(appContext, adConfig, adEntry);
    }

    /**
     * 清除广告缓存数据
     * @param adEntry 广告实体类
     */
    public void clearAdCache(AdData<T> adEntry) {
        // Clears the type-wide cache for this ad type name, then per-campaign entries keyed by the
        // source key and by the platform id. Both the source item and the platform info must be
        // set.
        CacheUtils.clearTypeCache(appContext, adConfig.getAdTypeName());
        CacheUtils.clearSlot(appContext, adEntry.getCampaign().getId(), adEntry.getSourceItem().getKey());
        CacheUtils.clearSlot(appContext, adEntry.getCampaign().getId(), adEntry.getPlatformInfo().getId());
        CacheUtils.clearSlotRequest(appContext, adEntry.getCampaign().getId(), adEntry.getSourceItem().getKey());
        CacheUtils.clearSlotCount(appContext, adEntry.getCampaign().getId(), adEntry.getPlatformInfo().getId());
    }

    /**
     * Request failure callback
     * @param request request
     */
    public void onRequestFailed(AdData<T> request) {
        // Handles an adapter failure in a fixed order. It cools the key down, drops its cache
        // entry, stops for backfills and for requests over 10 s old, releases the adapter, stops
        // when no key is free or after too many errors, and otherwise retries key selection.
        Logger.warn(TAG, "[" + adPositionId + "]平台" + request.getPlatformIndex() + ":" + request.getSourceItem().getKey() + " " + request.getDescription() + " 请求失败 ");
        // The cooldown is applied only when both the source item and the campaign are present.
        if (request.getSourceItem() != null && request.getCampaign() != null) {
            Logger.info(TAG, "[" + adPositionId + "]平台" + request.getPlatformIndex() + ":" + request.getSourceItem().getKey() + " 进入冷却");
            AdKeyManager.enterCooldown(appContext, request.getCampaign().getId(), request.getSourceItem().getKey());
        }
        // The failed key's cache entry is removed so later lookups in this group and slot do not
        // return it.
        AdCacheManager.getInstance().removeCacheAd(request.getSourceItem().getKey(), request.getCacheGroup(), request.getCacheSlot());
        // A failed backfill is reported and ends here without a retry or a listener notice.
        if (request.isBackfill()) {
            Logger.info(TAG, request.getBackfillInfo() + " " + request.getPlatformName() + " " + request.getSourceItem().getKey() + " 补位失败，上报错误，等待下一次轮询");
            ReportModel.reportRequest2(appContext, adConfig, request);
            return;
        }
        AdCacheManager.getInstance().removePreloadAd(adPositionId, request.getSourceItem().getKey());
        long requestTime = request.getRequestTime();
        long currentTime2 = System.currentTimeMillis();
        // Example: with requestTime 1000 and now 12500, 11.5 s have passed, so the request is
        // reported and ends; after 9 s it goes on. Preload entries then reset requestTime to now,
        // so each preload retry gets a new window, while normal requests keep measuring from the
        // first request.
        if (currentTime2 - requestTime > 10000) {
            Logger.info(TAG, request.getDescription() + " 请求超时10s ");
            ReportModel.reportRequest2(appContext, adConfig, request);
            if (listener != null) {
                notifyAdFailed("platform error");
            }
            return;
        }
        if (request.isPreload()) {
            request.setRequestTime(currentTime2);
        }
        T mAdapter = request.getAdapter();
        if (mAdapter != null) {
            // The failed adapter is released before another key is tried.
            mAdapter.release();
        }
        int availableKeyCount = countAvailableKeys(request);
        // With no free key left, the failure is reported with error code 0 and, if a listener is
        // set, the position fails.
        if (availableKeyCount == 0) {
            request.setStatus(20000);
            request.setErrorCode(0);
            ReportModel.reportRequest2(appContext, adConfig, request);
            if (listener != null) {
                notifyAdFailed("platform error");
            }
            return;
        }
        int errorCount = request.getErrorCount();
        // Starting from 0, failures 1 to 11 each raise the count and retry. At the 12th failure
        // the count is already 11, so the method returns silently with no report or notice.
        if (errorCount > 10) return;
        errorCount++;
        Logger.warn(TAG, "[" + adPositionId + "]平台" + request.getPlatformIndex() + ":" + request.getSourceItem().getKey() + " 错误次数 " + errorCount);
        request.setErrorCount(errorCount);
        // The retry reuses the same entry and platform and goes straight to key selection.
        requestKey(request);
    }

    /**
     * Called when an adapter has loaded for the entry; each ad kind decides how to present it.
     */
    public abstract void onAdLoad(AdData<T> adEntry);

    /**
     * 接收广告数据列表，默认不做处理
     * @param adEntry 广告请求实体对象
     * @param adList 广告列表
     */
    public void onAdListReceived(AdData<T> adEntry, List<AdItem> adList) {
    }

    /**
     * Show, close and click callbacks that each concrete manager must supply.
     */
    public abstract void onAdShow(AdData<T> adEntry);

    public abstract void onAdClose2(AdData<T> adEntry);

    public abstract void onAdClick2(AdData<T> adEntry);

    /**
     * Each reportX method passes the entry and adConfig to one ReportModel call, paired as
     * written. For example, reportLoadStart calls reportAppActive2 and reportLoadSuccess calls
     * reportDeeplinkFail2.
     */
    public void reportLoadStart(AdData<T> mRequestInfo) {
        ReportModel.reportAppActive2(appContext, adConfig, mRequestInfo);
    }

    public void reportLoadSuccess(AdData<T> mRequestInfo) {
        ReportModel.reportDeeplinkFail2(appContext, adConfig, mRequestInfo);
    }

    public void reportLoadFailure(AdData<T> mRequestInfo) {
        ReportModel.reportDeeplinkSuccess2(appContext, adConfig, mRequestInfo);
    }

    public void reportAdShow(AdData<T> mRequestInfo) {
        ReportModel.reportDownComplete2(appContext, adConfig, mRequestInfo);
    }

    public void reportAdClose(AdData<T> mRequestInfo) {
        ReportModel.reportDownStart2(appContext, adConfig, mRequestInfo);
    }

    public void reportAdClick(AdData<T> mRequestInfo) {
        ReportModel.reportInstallComplete2(appContext, adConfig, mRequestInfo);
    }

    public void reportAdReward(AdData<T> adEntry) {
        ReportModel.reportInstallStart2(appContext, adConfig, adEntry);
    }

    /**
     * 初始化广告控制器相关信息
     *
     * @param mPlatformData 广告请求实体对象
     * @param config       广告参数
     * @param options      初始化选项
     */
    public void initializeWithOptions(AdRequestHost mPlatformData, AdParams config, AdOptions options) {
        // Can be called again. The host and config are replaced each time, the platform config
        // object is created once and then only gets its platform key refreshed, and a null config
        // leaves it unchanged.
        requestHost = mPlatformData;
        adConfig = config;
        if (options != null) {
            sourceId = options.getSourceId();
            sourceIndex = options.getSourceIndex();
        }
        if (config != null) {
            if (adPlatformConfig == null) {
                adPlatformConfig = new AdPlatformConfig();
            }
            adPlatformConfig.setPlatformKey(config.getPlatformKey());
        } else {
            Logger.warn(TAG, "onError request error");
        }
    }

    /** Loads the ad for a single request */
    public class AdLoadTask implements Runnable {

        /** request request object */
        private final AdData<T> adRequest;

        /**
         * Constructor
         *
         * @param request request object
         */
        public AdLoadTask(AdData<T> request) {
            // Holds the entry that loadAd will run with on whichever thread startLoad chose.
            adRequest = request;
        }

        @Override
        public final void run() {
            // loadAd runs first; the thread name is logged afterwards.
            loadAd(adRequest);
            Logger.info("RequestPlatformAd", "UThread->run() " + Thread.currentThread().getName());
        }
    }

    /** Requests the layer for the ad position and starts the platform requests */
    public class LoadAdRunnable implements Runnable {

        /**
         * Built fresh in each prepareRequest call and read later by the layer callbacks, which may
         * run after the call returns.
         */
        private AdData<T> requestInfo;
        /** Retry flag */
        private final boolean retry;
        /** Pre-load flag */
        private final boolean preload;

        /**
         * Constructor
         *
         * @param preload preload flag
         * @param retry   retry flag
         */
        public LoadAdRunnable(boolean preload, boolean retry) {
            // preload also decides whether a valid response is stored as the last preload layer;
            // retry is copied onto the new entry.
            this.retry = retry;
            this.preload = preload;
        }

        /**
         * Builds a new entry with the source ids and type name, clears key state, then asks for
         * layers. The callback either reports failure or routes the layer result into the
         * cached-ad or startRequest paths.
         */
        private void prepareRequest() {
            StatReporter.report(appContext, 2, adPositionId, adConfig.getAdType().getNumber());
            // Set request information
            requestInfo = new AdData<>(preload);
            requestInfo.setSourceId(sourceId);
            requestInfo.setSourceIndex(sourceIndex);
            requestInfo.setAdTypeName(adConfig.getAdTypeName());
            requestInfo.setRetry(retry);
            // Reset key state
            resetKeyState();
            StatReporter.report(appContext, 3, adPositionId, adConfig.getAdType().getNumber());
            // Request the layer list
            requestPlatformList(adPlatformConfig,
                    preload,
                    new AdRequestCallback() {
                        @Override
                        public void onRequestFailed(int errorCode, String errorMessage) {
                            Logger.warn(TAG, "onError(" + errorCode + "," + errorMessage + ")");
                            // The error code and status are set before the report is posted, so
                            // the report sent from the main thread carries them.
                            requestInfo.setErrorCode(errorCode);
                            requestInfo.setStatus(20000);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ReportModel.reportRequest2(getContext(), adConfig, requestInfo);
                                }
                            });
                            notifyAdFailed("no layered");
                        }

                        @SuppressWarnings("unchecked")
                        @Override
                        public void onRequestSuccess(LayerProto.AdResponse response) {
                            StatReporter.report(appContext, 4, adPositionId, adConfig.getAdType().getNumber());
                            // A usable layer needs a non-null response, a non-zero layer id and at
                            // least one platform. Anything else takes the error-60002 branch.
                            if (!(response == null || response.getLayerId() == 0 || response.getPlatformList().size() == 0)) {
                                long currentLayerId = response.getLayerId();
                                Logger.debug(TAG, "[" + adPositionId + "]结果分层ID:" + currentLayerId);
                                StatReporter.report(appContext, 6, adPositionId, adConfig.getAdType().getNumber());
                                // The entry takes the layer id and platform key, and adConfig's
                                // platform list is replaced by the one in this response.
                                requestInfo.setLayer(currentLayerId, adConfig.getPlatformKey());
                                adConfig.setPlatformList(response.getPlatformList());
                                LayerProto.AdResponse lastResponse;
                                // Uses the same grouping rule as requestPlatform, so grouped
                                // positions of one type share the last layer.
                                boolean useTypeKeyed = AdGroupRegistry.getSlotNamesByKey(adPositionId) != null;
                                String slice;
                                if (useTypeKeyed) {
                                    lastResponse = PROTO_CACHE_BY_TYPE.get(adConfig.getAdType());
                                    slice = "(基于广告类型判断)";
                                } else {
                                    lastResponse = lastLayer;
                                    slice = "(基于广告位判断)";
                                }
                                // Example: if the last layer id was 5 and the current one is 5,
                                // the unchanged path runs. A current id of 7, or no previous
                                // response, takes the switched path.
                                if (lastResponse != null && lastResponse.getLayerId() == currentLayerId) {
                                    StatReporter.report(appContext, 7, adPositionId, adConfig.getAdType().getNumber());
                                    Logger.info(TAG, "[" + adPositionId + "]分层未切换" + slice);
                                    // Layer unchanged and a cached ad exists: a preload does
                                    // nothing, and a normal request takes the cached ad. Without a
                                    // cached ad, the full platform run starts.
                                    if (AdCacheManager.getInstance().hasCachedAdForSlot(requestInfo, adPositionId)) {
                                        if (requestInfo.isPreload()) {
                                            Logger.info(TAG, "[" + adPositionId + "]当前是预加载，并且存在预加载，不进行任何操作");
                                        } else {
                                            Logger.info(TAG, "[" + adPositionId + "]当前是正常请求，并且存在预加载，使用预加载广告");
                                            currentAd = (T) AdCacheManager.getInstance().getCacheAdBySlot(requestInfo, adPositionId, true);
                                            if (!TextUtils.equals(currentAd.getSlotId(), adPositionId)) {
                                                if (AdGroupRegistry.containsBothKeys(currentAd.getSlotId(), adPositionId)) {
                                                    Logger.info(TAG, "[" + adPositionId + "]分层阶段取异位缓存(同一广告类型配置)");
                                                } else {
                                                    Logger.info(TAG, "[" + adPositionId + "]分层阶段取异位缓存");
                                                }
                                                currentAd.setListener(AdViewManager.this);
                                                // A foreign cached ad is moved to this manager as
                                                // listener and to the current layer before use.
                                                currentAd.getAdEntry().attachLayer(currentLayerId, adConfig.getPlatformKey());
                                            } else {
                                                Logger.info(TAG, "[" + adPositionId + "]分层阶段使用同位缓存");
                                            }
                                            AdCacheManager.getInstance().removePreloadAd(adPositionId, currentAd.getAdEntry().getSourceItem().getKey());
                                            // A failed cached ad only produces a failure notice;
                                            // no new request is started from here.
                                            if (currentAd.isFailed()) {
                                                notifyAdFailed("inner error");
                                                StatReporter.report(appContext, 9, adPositionId, adConfig.getAdType().getNumber());
                                            } else {
                                                mainHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        currentAd.showIfReady();
                                                        StatReporter.report(appContext, 10, adPositionId, adConfig.getAdType().getNumber());
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        Logger.info(TAG, "[" + adPositionId + "]不存在预加载，跑分");
                                        startRequest(requestInfo);
                                        StatReporter.report(appContext, 12, adPositionId, adConfig.getAdType().getNumber());
                                    }
                                } else {
                                    StatReporter.report(appContext, 13, adPositionId, adConfig.getAdType().getNumber());
                                    if (lastResponse == null) {
                                        Logger.info(TAG, "[" + adPositionId + "]首次分层验证" + slice);
                                    } else {
                                        Logger.info(TAG, "[" + adPositionId + "]分层切换" + slice);
                                    }
                                    // After a layer switch, a preload that already has a cached ad
                                    // does nothing. Every other case runs the platforms again.
                                    if (requestInfo.isPreload()) {
                                        if (AdCacheManager.getInstance().hasCachedAdForSlot(requestInfo, adPositionId)) {
                                            Logger.info(TAG, "[" + adPositionId + "]当前是预加载，并且存在预加载，不进行任何操作");
                                        } else {
                                            Logger.info(TAG, "[" + adPositionId + "]当前是预加载，并且不存在预加载，跑分");
                                            startRequest(requestInfo);
                                            StatReporter.report(appContext, 14, adPositionId, adConfig.getAdType().getNumber());
                                        }
                                    } else {
                                        Logger.info(TAG, "[" + adPositionId + "]当前是正常请求，跑分");
                                        startRequest(requestInfo);
                                        StatReporter.report(appContext, 15, adPositionId, adConfig.getAdType().getNumber());
                                    }
                                }
                                // The response is stored only after the comparison above has read
                                // the previous value. Storing it earlier would make every layer
                                // look unchanged.
                                if (preload) {
                                    if (useTypeKeyed) {
                                        PRELOAD_CACHE_BY_TYPE.put(adConfig.getAdType(), response);
                                    } else {
                                        lastPreloadLayer = response;
                                    }
                                }
                                if (useTypeKeyed) {
                                    PROTO_CACHE_BY_TYPE.put(adConfig.getAdType(), response);
                                } else {
                                    lastLayer = response;
                                }
                            } else {
                                // Empty or invalid layer responses set error code 60002, post the
                                // report to the main thread, and notify failure.
                                Logger.debug(TAG, "[" + adPositionId + "]无可用分层");
                                requestInfo.setErrorCode(60002);
                                requestInfo.setStatus(20000);
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ReportModel.reportRequest2(getContext(), adConfig, requestInfo);
                                    }
                                });
                                StatReporter.report(appContext, 5, adPositionId, adConfig.getAdType().getNumber());
                                notifyAdFailed("no layered");
                            }
                        }
                    });
        }

        /**
         * The lock is this runnable instance, so it only serializes repeated runs of the same
         * runnable; separate runnables meet only at requestPlatformList's lock on the manager.
         */
        @Override
        public final synchronized void run() {
            // A missing config calls onAdFailed directly on the running thread rather than posting
            // it, and nothing is reported.
            if (adConfig == null) {
                final U tmpListener = listener;
                if (tmpListener != null) {
                    tmpListener.onAdFailed("没有合适的广告平台 检查本广告类型或广告位广告分层条件下的广告平台配置是否正确");
                }
                return;
            }
            StatReporter.report(appContext, 1, adPositionId, adConfig.getAdType().getNumber());
            Logger.info("LoadAdRunnable", "UThread->run()" + Thread.currentThread().getName());
            try {
                Logger.debug(TAG, "[" + adPositionId + "]请求广告位: " + adConfig.getAdTypeName());
                // adPlatformConfig stays null until initializeWithOptions receives a non-null
                // config.
                if (adPlatformConfig == null) {
                    Logger.warn(TAG, "错误：1、未初始化或初始化失败。2、未配置上游key 01");
                    notifyAdFailed("错误：1、未初始化或初始化失败。2、未配置上游key");
                    return;
                }
                prepareRequest();
            } catch (Exception e) {
                Logger.debug(TAG, e);
                notifyAdFailed("error");
            }
        }

    }

}
