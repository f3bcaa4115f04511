/*
 * Base for every ad-format adapter. A static factory looks up an adapter class by the entry's
 * source name, builds it by reflection, wires it to a manager, platform params and ad entry, and
 * calls initialize. Subclasses run load and report back through onLoadSuccess, onReady or
 * onLoadFailed. Each of these appends a load report to the entry's item list, then either delivers
 * to the listener or, in preload mode, only marks the cache until showIfReady replays delivery.
 * Event helpers forward exposure, click, download and install events to the listener, and shared
 * flags and hash sets make several of them fire only once.
 */
package com.dalrevex.sdk.adapter;

import android.os.Handler;

import com.dalrevex.sdk.AdapterLoader;
import com.dalrevex.sdk.ad.AdViewManager;
import com.dalrevex.sdk.ad.listener.AdItem;
import com.dalrevex.sdk.entity.AdData;
import com.dalrevex.sdk.entity.AdParams;
import com.dalrevex.sdk.entity.platform.AdInfo2;
import com.dalrevex.sdk.protoentity.AdReportProto;
import com.dalrevex.sdk.protoentity.InitResponseOuterClass;
import com.dalrevex.sdk.report.AdCacheManager;
import com.dalrevex.sdk.report.ErrorMapper;
import com.dalrevex.sdk.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * U is the manager that receives every callback, and V types the AdData entry this adapter reports
 * into.
 */
public abstract class AdAdapter<U extends AdViewManager, V extends AdAdapter> {
    private static final String TAG = "AdViewAdapter";

    // 业务参数
    protected U listener; // 监听
    protected AdParams adPlatform; // 广告平台
    protected AdData<V> adEntry; // 广告数据实体

    // 触发状态
    public long loadStartTime;
    /**
     * These are once-only guards set by the subclass helpers: isLoadedFlag by the interstitial and
     * reward-video dismiss helpers, exposed by the exposure helpers, and clicked by the reward
     * helpers. Nothing in these classes resets them.
     */
    public boolean isLoadedFlag;
    public boolean exposed;
    public boolean clicked;

    // 结果状态
    protected boolean loaded;
    /**
     * Only onLoadFailed sets this, and isReady combines it with loaded, so a loaded adapter whose
     * result list turns out empty still reports not ready.
     */
    private boolean failed;
    protected String errorMessage;

    // 上报控制
    protected final Set<Integer> loadedHashes = new HashSet<>(); // 加载事件
    /**
     * Both sets dedupe by the ad object's hashCode, so distinct objects with equal hash codes
     * report only once between them. reportExposure fills loadedHashes and reportShow fills
     * showedHashes.
     */
    protected final Set<Integer> showedHashes = new HashSet<>(); // 展示事件
    /**
     * reportExposure, reportShow and onAdExposed set isClicked, which gates the download-start and
     * install reports. The other flags make each of those reports fire at most once.
     */
    private boolean downloadStarted, downloadCompleted, showReported, installReported,isClicked;

    private String adSource;

    /**
     * 数据结果缓存
     */
    private List<AdItem> adDataList;

    /**
     * 初始化参数
     */
    public void setup(U manager, AdParams platform, AdData<V> entry) {
        // Must run before any member that reads adPlatform or adEntry; instantiateAdapter calls it
        // before initialize.
        this.listener = manager;
        this.adPlatform = platform;
        this.adEntry = entry;
    }

    public void setAdPlatform(AdParams adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setAdEntry(AdData adEntry) {
        this.adEntry = adEntry;
    }

    public void setListener(AdViewManager listener) {
        // Because of erasure, the cast to U is unchecked at runtime.
        this.listener = (U) listener;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    /**
     * Preload mode flag
     */
    private boolean preloadFlag;
    /**
     * When true, a finished load only marks the cache, and delivery to the listener waits for
     * showIfReady, which clears this flag.
     */
    public void setPreload(boolean flag) { this.preloadFlag = flag; }
    public boolean isPreload() { return preloadFlag; }

    /**
     * Async callback dispatch
     */
    private WeakReference<Handler> handlerRef;
    /**
     * Held weakly so the adapter does not keep the handler alive.
     */
    public void setHandler(Handler handler) { this.handlerRef = new WeakReference<>(handler); }

    protected void postToHandler(Runnable r) {
        // Drops r without error when no handler was set or the handler has been collected.
        if (handlerRef != null) { Handler h = handlerRef.get(); if (h != null) h.post(r); }
    }

    protected void postDelayedToHandler(Runnable r, int delayMs) {
        if (handlerRef != null) { Handler h = handlerRef.get(); if (h != null) h.postDelayed(r, delayMs); }
    }

    /**
     * Priority tag
     */
    protected int priority;
    /**
     * loadAdapter calls this after construction, overwriting the value instantiateAdapter set from
     * the entry's platform type.
     */
    public void setPriority(int p) { this.priority = p; }

    /**
     * These four helpers forward to the listener only when one is set, and they have no once-only
     * guard, so every call reaches the listener.
     */
    protected void notifyAdExposed(){
        if (listener!=null){
            listener.onAdClick2(adEntry);
        }
    }
    protected void notifyAdClicked(){
        if (listener!=null){
            listener.reportLoadStart(adEntry);
        }
    }
    protected void notifyAdClosed(){
        if (listener!=null){
            listener.reportLoadSuccess(adEntry);
        }
    }
    protected void notifyAdRewarded(){
        if (listener!=null){
            listener.reportLoadFailure(adEntry);
        }
    }


    /**
     * 下载开始上报，需先点击且只触发一次
     */
    protected void onDownloadStart(){
        Logger.i("ReportModel","onDownStart isCallDownStart:"+this.downloadStarted);
        // The lock makes check-and-set atomic, so concurrent callbacks report the start only once.
        // It returns silently until a click has been recorded through reportExposure, reportShow
        // or onAdExposed.
        synchronized (this){
            if (!isClicked) return;
            if (downloadStarted) return;
            downloadStarted=true;
            if (listener!=null){
                listener.reportAdClose(adEntry);
            }
        }
    }

    /**
     * 下载完成上报，需先开始下载
     */
    protected void onDownloadComplete(){
        Logger.i("ReportModel","onDownComplete isCallDownComplete:"+this.downloadCompleted);
        synchronized (this){
            // A completion seen before any start is dropped rather than queued, so a later start
            // does not replay it.
            if (!downloadStarted) return;
            if (downloadCompleted) return;
            downloadCompleted=true;
            if (listener!=null){
                listener.reportAdShow(adEntry);
            }
        }
    }
    /**
     * 安装完成上报
     */
    protected void onInstallComplete(){
        Logger.i("ReportModel","onInstallComplete isClicked:"+this.isClicked+" isCallInstallComplete:"+this.installReported);
        synchronized (this){
            // Needs both a recorded click and a reported download completion. Example: the order
            // click, start, complete, install reports all four, while an install call arriving
            // before completion reports nothing and only a later call can report it.
            if (!isClicked) return;
            if (!downloadCompleted) return;
            if (installReported) return;
            installReported=true;
            if (listener!=null){
                listener.reportAdClick(adEntry);
            }
        }
    }

    /**
     * 只上报一次
     */
    protected <T extends AdAdapter> void onVideoComplete() {
        // Guarded by showReported, so only the first call reaches the listener's reportAdReward.
        synchronized (this) {
            if (showReported) return;
            showReported = true;
            if (listener != null) {
                listener.reportAdReward(adEntry);
            }
        }
    }

    protected void reportExposure(Object adObj) {
        // isClicked is set before and outside the lock, so a click is recorded even when this
        // object was already reported.
        isClicked=true;
        synchronized (this) {
            // Example: reporting the same ad object twice calls the listener once, and a second
            // object with a different hash calls it again.
            int hash = adObj.hashCode();
            if (!loadedHashes.contains(hash)) {
                loadedHashes.add(hash);
                if (listener!=null){
                    listener.onAdClose2(adEntry);
                }
            }
        }
    }

    protected void notifyAdDismissed(){
        if (listener!=null){
            listener.onAdShow(adEntry);
        }
    }

    protected void reportShow(Object adObj) {
        // Same scheme as reportExposure but on showedHashes, so one object can be
        // exposure-reported and show-reported once each.
        isClicked=true;
        synchronized (this) {
            int hash = adObj.hashCode();
            if (!showedHashes.contains(hash)) {
                showedHashes.add(hash);
                if (listener != null) {
                    listener.onAdShow(adEntry);
                }
            }
        }
    }

    /**
     * 状态查询
     */
    public boolean isReady() {
        // loaded comes from onLoadSuccess or onReady and failed from onLoadFailed; neither is
        // cleared, so once failed the adapter stays not ready.
        return loaded && !failed;
    }

    public boolean isFailed() {
        return failed;
    }

    public AdParams getAdPlatform() {
        return adPlatform;
    }

    public String getSlotId() {
        // Needs adPlatform, so it throws NullPointerException before setup or setAdPlatform.
        return adPlatform.getSlotId();
    }

    public AdData<V> getAdEntry() {
        return adEntry;
    }

    public String getPlatformName() {
        return adPlatform.getPlatformName();
    }

    /**
     * 需要时由子类重写
     */
    public void release() {
        // 默认空实现
    }

    public int getPriority() {
        return priority;
    }

    public String getAdSource() {
        return adSource;
    }

    /**
     *  懒加载触发
     */
    public void showIfReady() {
        // Clears preload first, so a later load completion delivers directly. If the load already
        // finished, the held result is delivered now through onLoadComplete.
        setPreload(false);
        if (loaded) { onLoadComplete(); }
    }

    /**
     * 加载失败回调
     */
    protected void onLoadFailed(int code, String error) {
        // failed stays true from here on, which keeps isReady false.
        this.failed = true;
        this.errorMessage = error;

        // 计算耗时，用于统计
        long duration = System.currentTimeMillis() - loadStartTime;

        // duration is measured from loadStartTime; if that was never set, the value is the whole
        // epoch time. The report is built only when platform info and detail both exist; otherwise
        // the failure is only logged and passed on.
        if (adEntry.getPlatformInfo() != null && adEntry.getDetail() != null) {
            AdReportProto.AdReportBuilder builder = AdReportProto.newBuilder();
            // 标准化错误码
            int mappedCode = ErrorMapper.map(adEntry.getPlatformType(), code);

            // resultCode carries the mapped code and errorCode the raw platform code, so both are
            // kept in the report.
            builder.setResultCode(mappedCode);
            builder.setErrorCode(code);
            builder.setLoadTime(duration);
            builder.setAdName(adEntry.getDetail() == null ? "" : adEntry.getDetail().getName());
            builder.setAdId(adEntry.getDetail() == null ? "" : adEntry.getDetail().getId());
            builder.setPrice(adEntry.getPlatformInfo() == null ? 0 : adEntry.getPlatformInfo().getPrice());
            builder.setRealPrice(adEntry.getPlatformInfo() == null ? 0 : adEntry.getPlatformInfo().getRealPrice());
            // loadType is 1 for a final-layer entry, else 2 for bidding, else 3. A final-layer
            // entry that is also bidding gets 1.
            builder.setLoadType(adEntry.isFinalLayer() ? 1 : adEntry.isBidding() ? 2 : 3);
            builder.setCacheTime(adEntry.getDetail() == null ? 0 : adEntry.getDetail().getCacheTime());
            Logger.i( TAG, "onAdReturned() " + getPlatformName() + " " + "增加失败" + ":" + adEntry.getDetail().getId());
            adEntry.getAdItemList().add(new AdData.AdItem(adEntry.getSlotId(), builder.build()));
        }

        // 记录加载失败日志，方便排查问题
        Logger.e(TAG, "[平台" + adEntry.getPlatformIndex() + "加载失败]: " + adPlatform.getPlatformName() + " " + adEntry.getSourceName() + "  msg:" + errorMessage);

        // The listener is told whether or not a report was appended.
        if (listener != null) {
            listener.handleRequestError(adEntry, errorMessage);
        }
    }

    protected void onAdExposed(){
        // Non-banner types report only the first exposure, because isClicked returns early
        // afterwards; banners report on every call. Setting isClicked here also unlocks the
        // download-start and install reports.
        if (adPlatform.getAdType().getNumber() != InitResponseOuterClass.AdType.Type.BANNER.getNumber() && isClicked) return;
        isClicked=true;
        if (listener!=null){
            listener.onAdClose2(adEntry);
        }
    }


    /**
     * 实现广告加载及初始化
     */
    public abstract void initialize();
    /**
     * 触发SDK广告数据拉取
     */
    public abstract void load();

    /**
     * 广告播放动作
     */
    public abstract void show();


    /**
     * Unlike onLoadFailed, this neither sets failed nor appends a report, so isReady is unchanged.
     */
    protected void onShowFailed(int code, String msg) {
        Logger.e(TAG, "[平台" + adEntry.getPlatformIndex() + "展示失败]: " + adEntry.getSourceName() + "  msg:" + msg);
        if (listener != null) {
            listener.handleShowError(code, adEntry);
        }
    }

    protected void onLoadSuccess(List<AdItem> list) {
        // The list is kept for dispatchLoaded, which runs now or later from showIfReady in
        // subclasses that override it.
        this.adDataList = list;
        this.loaded = true;
        adEntry.setLoadStatus(0);

        // 计算耗时，用于统计
        long duration = System.currentTimeMillis() - loadStartTime;
        AdInfo2 platformInfo = adEntry.getPlatformInfo();

        // Same report as in onLoadFailed, but with resultCode 0 and no errorCode.
        if (platformInfo != null && adEntry.getDetail() != null) {
            AdReportProto.AdReportBuilder builder1 = AdReportProto.newBuilder();
            builder1.setResultCode(0);
            builder1.setLoadTime(duration);
            builder1.setAdName(adEntry.getDetail() == null ? "" : adEntry.getDetail().getName());
            builder1.setAdId(adEntry.getDetail() == null ? "" : adEntry.getDetail().getId());
            builder1.setPrice(platformInfo == null ? 0 : platformInfo.getPrice());
            builder1.setRealPrice(platformInfo == null ? 0 : platformInfo.getRealPrice());
            builder1.setLoadType(adEntry.isFinalLayer() ? 1 : adEntry.isBidding() ? 2 : 3);
            builder1.setCacheTime(adEntry.getDetail() == null ? 0 : adEntry.getDetail().getCacheTime());
            Logger.i( TAG, "onAdReturned() " + getPlatformName() + " " + "增加成功" + ":" + adEntry.getDetail().getId());
            adEntry.getAdItemList().add(new AdData.AdItem(adEntry.getSlotId(), builder1.build()));
        }
        // In preload mode only the cache is marked and the list stays held. Otherwise
        // dispatchLoaded delivers the list or turns an empty one into a failure.
        if (isPreload()) {
            AdCacheManager.getInstance().markCacheSuccess(adEntry.getDetail().getId(), adEntry.getWidth(), adEntry.getHeight());
            Logger.i(TAG,"\n" +
                    "\t\t\t\t\t" +
                    "[平台" +adEntry.getPlatformIndex() +
                    "预加载完成:" + adPlatform.getPlatformName() + "]\n" +
                    "\t\t\t\t\t平台:" + adEntry.getPlatformType() + "\n" +
                    "\t\t\t\t\t类型:" + adPlatform.getAdTypeLabel() + "\n" +
                    "\t\t\t\t\tID:" + (adEntry.getDetail() != null ? adEntry.getDetail().getId() : "") + "\n" +
                    "\t\t\t\t\t结果条数:" + (list != null ? list.size() : 0));
        } else {
            dispatchLoaded();
        }
    }

    /**
     * Single-ad counterpart of onLoadSuccess: it stores no result list, and non-preload delivery
     * goes to onLoadComplete instead of dispatchLoaded.
     */
    protected void onReady() {
        this.loaded = true;
        adEntry.setLoadStatus(0);

        // 计算耗时，用于统计
        long duration = System.currentTimeMillis() - loadStartTime;
        AdInfo2 platformInfo = adEntry.getPlatformInfo();

        if (platformInfo != null && adEntry.getDetail() != null) {
            AdReportProto.AdReportBuilder builder1 = AdReportProto.newBuilder();
            builder1.setResultCode(0);
            builder1.setLoadTime(duration);
            builder1.setAdName(adEntry.getDetail() == null ? "" : adEntry.getDetail().getName());
            builder1.setAdId(adEntry.getDetail() == null ? "" : adEntry.getDetail().getId());
            builder1.setPrice(platformInfo == null ? 0 : platformInfo.getPrice());
            builder1.setRealPrice(platformInfo == null ? 0 : platformInfo.getRealPrice());
            builder1.setLoadType(adEntry.isFinalLayer() ? 1 : adEntry.isBidding() ? 2 : 3);
            builder1.setCacheTime(adEntry.getDetail() == null ? 0 : adEntry.getDetail().getCacheTime());
            Logger.i( TAG, "onAdReady() " + getPlatformName() + " " + "增加成功" + ":" + adEntry.getDetail().getId());
            adEntry.getAdItemList().add(new AdData.AdItem(adEntry.getSlotId(), builder1.build()));
        }
        if (!isPreload()) {
            onLoadComplete();
        } else {
            AdCacheManager.getInstance().markCacheSuccess(adEntry.getDetail().getId(), adEntry.getWidth(), adEntry.getHeight());
            Logger.i(TAG,"\n" +
                    "\t\t\t\t\t" +
                    "[平台" +adEntry.getPlatformIndex() +
                    "预加载完成:" + adPlatform.getPlatformName() + "]\n" +
                    "\t\t\t\t\t平台:" + adEntry.getPlatformType() + "\n" +
                    "\t\t\t\t\t类型:" + adPlatform.getAdTypeLabel() + "\n" +
                    "\t\t\t\t\tID:" + (adEntry.getDetail() != null ? adEntry.getDetail().getId() : ""));
        }
    }

    /**
     * Ends in the listener's onAdLoad; onReady and the base showIfReady use it.
     */
    protected void onLoadComplete() {
        Logger.i(TAG,  "\n" +
                "\t\t\t\t\t" +
                "[平台" +adEntry.getPlatformIndex() +
                "加载完成:" + adPlatform.getPlatformName() + "]\n" +
                "\t\t\t\t\t平台:" + adEntry.getPlatformType() + "\n" +
                "\t\t\t\t\t类型:" + adPlatform.getAdTypeLabel() + "\n" +
                "\t\t\t\t\tID:" + (adEntry.getDetail() == null ? "" : adEntry.getDetail().getId()));
        if (listener != null) {
            listener.onAdLoad(adEntry);
        }
    }

    /**
     * Synchronizes on the adapter, the same lock the event helpers use.
     */
    protected synchronized void dispatchLoaded() {
        // A null or empty list becomes onLoadFailed(-1000, "no ad"), so loaded stays true, failed
        // becomes true and isReady returns false. Example: three items go to onAdListReceived,
        // while zero items go to handleRequestError.
        if (adDataList != null && adDataList.size() > 0) {
            Logger.i(TAG, "\n" +
                    "\t\t\t\t\t[平台" + adEntry.getPlatformIndex() +
                    "加载完成:" + adPlatform.getPlatformName() + "]\n" +
                    "\t\t\t\t\t平台:" + adEntry.getPlatformType() + "\n" +
                    "\t\t\t\t\t类型:" + adPlatform.getAdTypeLabel() + "\n" +
                    "\t\t\t\t\tID:" + (adEntry.getDetail() == null ? "" : adEntry.getDetail().getId()) + "\n" +
                    "\t\t\t\t\t结果条数:" + adDataList.size());
            if (listener != null) {
                listener.onAdListReceived(adEntry, adDataList);
            }
        } else {
            onLoadFailed(-1000, "no ad");
        }
    }

    /**
     * 根据广告源名称加载适配器实例
     */
    public static <T extends AdAdapter> T loadAdapter(AdViewManager manager, AdParams platform, AdData entry, int priority, Handler handler) {
        // The adapter is attached to the entry only when resolution succeeds; on null, a warning
        // is logged and null is returned.
        AdAdapter adapter = resolveAdapter(manager, platform, entry);
        if (adapter != null) {
            Logger.i(TAG, "Valid adapter, calling handle()");
            // Overrides the priority instantiateAdapter set, so the caller's value is the one
            // kept.
            adapter.setPriority(priority);
            adapter.setHandler(handler);
            entry.setAdapter(adapter);
        } else {
            Logger.w(TAG, entry.getSourceName() + " adViewAdapter is null");
        }
        return (T) adapter;
    }

    /**
     * Returns null, so resolveAdapter and loadAdapter treat the source as unsupported.
     */
    private static <T extends AdAdapter> T unsupportedAdapter(AdViewManager manager,String sourceName){
        Logger.d(TAG, "Unsupported ration type: " + sourceName);
        return null;
    }

    /**
     * Reflective instantiation of adapter subclass.
     */
    private static <T extends AdAdapter> T instantiateAdapter(Class<? extends AdAdapter> clazz, AdViewManager manager, AdParams platform, AdData entry) {
        AdAdapter adapter = null;
        try {
            // Needs a public no-argument constructor. If construction throws, null is returned; if
            // setup or initialize throws afterwards, the created instance is still returned
            // without the later steps.
            adapter = clazz.getConstructor().newInstance();
            adapter.setup(manager, platform, entry);
            adapter.initialize();
            adapter.setPriority(entry.getPlatformType());
        } catch (Exception ex) {
            Logger.e(TAG, ex);
        }
        return (T) adapter;
    }

    private static <T extends AdAdapter> T resolveAdapter(AdViewManager manager, AdParams platform, AdData entry) {
        String adapterKey = entry.getSourceName();
        // The entry's source name is the lookup key, and a name with no class falls through to
        // unsupportedAdapter.
        Class<? extends AdAdapter> clazz = AdapterLoader.getInstance(manager.getContext()).getAdapterClass(adapterKey);
        return clazz != null
                ? instantiateAdapter(clazz, manager, platform, entry)
                : unsupportedAdapter(manager, adapterKey);
    }



}
