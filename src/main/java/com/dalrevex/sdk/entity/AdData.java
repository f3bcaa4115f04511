/*
 * Holds the state of a single ad request as it moves through a manager: the layer, platform
 * account and key picked for it, its size, its adapter, its preload, parallel, retry and backfill
 * flags, and the upstream load results gathered for reporting. copy, copyForPositionId and
 * mergeFrom build new requests from an existing one, so a refill or a report can reuse the same
 * choices without touching the original's result list. Derived values such as the platform type,
 * ad style and ad unit are not stored; they are computed from the stored fields on each call.
 */
package com.dalrevex.sdk.entity;

import com.dalrevex.sdk.adapter.AdAdapter;
import com.dalrevex.sdk.entity.platform.AdCampaign;
import com.dalrevex.sdk.entity.platform.AdInfo2;
import com.dalrevex.sdk.entity.platform.AdSourceItem;
import com.dalrevex.sdk.protoentity.AdReportProto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One ad request of a manager: the layer (campaign), platform and key chosen for it, the ad size
 * (source id = width, source index = height, which also name its cache group and slot), its
 * adapter, its state and the results of each upstream load (ad items) for the request report.
 */
public class AdData<T extends AdAdapter> {
    /**
     * The order matters: getPlatformType returns a network's position here plus one, so "baidu"
     * gives 1 and "yungao" gives 5.
     */
    private static final List<String> NETWORKS = Arrays.asList("baidu", "gdt", "kuaishou", "snssdk", "yungao");
    /**
     * isVideoAd matches adTypeName against these suffixes exactly, so a partial or differently
     * cased name gives false.
     */
    private static final List<String> VIDEO_TYPES = Arrays.asList("_rewardvideo", "_fullscreenvideo", "_drawnative");

    private boolean preload;
    private boolean parallel;
    private boolean retry;
    private boolean backfill;
    private boolean finalLayer;
    /**
     * Starts at 1, and getAdPosition reports it unchanged.
     */
    private int platformIndex = 1;
    private int sourceId;
    private int sourceIndex;
    private int status;
    private int errorCode;
    private int showErrorCode;
    private int errorCount;
    /**
     * Stays -1 until a load outcome is set.
     */
    private int loadStatus = -1;
    private String adTypeName = "";
    private String slotId;
    private String backfillInfo = "";
    /**
     * Set when the entry is built; getAdUnit and the video skip report both measure elapsed time
     * from it.
     */
    private long requestTime = System.currentTimeMillis();
    private AdCampaign campaign;
    private AdInfo2 platformInfo;
    private AdSourceItem sourceItem;
    private T adapter;
    private List<AdItem> adItems = new ArrayList<>();

    public AdData(boolean preload) {
        this.preload = preload;
    }

    /** The outcome of one upstream load; state 0 is a success. */
    public static class AdItem {
        private final String slotId;
        private final AdReportProto source;

        public AdItem(String slotId, AdReportProto source) {
            this.slotId = slotId;
            this.source = source;
        }

        public AdReportProto getSource() {
            return source;
        }

        public String getAdName() {
            // The name comes from the report proto, so a null source throws NullPointerException
            // here.
            return source.getAdName();
        }
    }

    /** The platform id of the layer's chosen platform, with the duration of its ad. */
    public static class AdUnit {
        private final long id;
        private final long duration;

        public AdUnit(long id, long duration) {
            this.id = id;
            this.duration = duration;
        }

        public long getId() {
            return id;
        }

        public long getDuration() {
            return duration;
        }
    }

    /**
     * The copy gets every field except the adapter, the show error code and the load status, so it
     * starts with a null adapter, a load status of -1 and a show error code of 0. Its result list
     * is a new list holding the same items, so adding to one entry's list leaves the other's
     * alone.
     */
    public AdData<T> copy() {
        AdData<T> c = new AdData<>(preload);
        c.parallel = parallel; c.retry = retry; c.backfill = backfill; c.finalLayer = finalLayer;
        c.platformIndex = platformIndex; c.sourceId = sourceId; c.sourceIndex = sourceIndex;
        c.status = status; c.errorCode = errorCode; c.errorCount = errorCount;
        c.adTypeName = adTypeName; c.slotId = slotId; c.backfillInfo = backfillInfo; c.requestTime = requestTime;
        c.campaign = campaign; c.platformInfo = platformInfo; c.sourceItem = sourceItem;
        c.adItems = new ArrayList<>(adItems);
        return c;
    }

    /** A copy that refills the cache of the given position (CacheThread). */
    public AdData<T> copyForPositionId(String positionId) {
        AdData<T> c = copy();
        c.slotId = positionId;
        // Marks the copy as a backfill labelled with the position in brackets. It gets a fresh
        // request time and an empty result list, so its own loads are timed and reported apart
        // from the source entry.
        c.backfill = true;
        c.backfillInfo = "[" + positionId + "]补位";
        c.requestTime = System.currentTimeMillis();
        c.adItems = new ArrayList<>();
        return c;
    }

    /** This entry with the other request's results, to report that request; null without results. */
    public AdData<T> mergeFrom(AdData<T> other) {
        // When the other request has no results there is nothing to report, so this returns null
        // and callers must check for it.
        if (other.adItems.isEmpty()) return null;
        AdData<T> m = copy();
        // Keeps this entry's choices but takes the other request's results, in a new list, and its
        // start time, so report durations run from when that request began.
        m.adItems = new ArrayList<>(other.adItems);
        m.requestTime = other.requestTime;
        return m;
    }

    /** Binds the request to the layer of that id among the slot's layers. */
    public void setLayer(long layerId, List<AdCampaign> layers) {
        // Every layer is scanned. If ids repeat, the last match wins; if none matches, campaign
        // and finalLayer keep their previous values. Example: with three layers and layerId equal
        // to the third layer's id, i is 2, which is size - 1, so finalLayer becomes true.
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getId() == layerId) {
                campaign = layers.get(i);
                finalLayer = i == layers.size() - 1;
            }
        }
    }

    public void attachLayer(long layerId, List<AdCampaign> layers) {
        setLayer(layerId, layers);
    }

    public void setCampaign(AdCampaign campaign) {
        this.campaign = campaign;
    }

    public void attachCampaign(AdCampaign campaign) {
        this.campaign = campaign;
    }

    public AdCampaign getCampaign() {
        return campaign;
    }

    public boolean isFinalLayer() {
        return finalLayer;
    }

    public boolean isBidding() {
        // Mode 2 marks a bidding layer; the result is false while no layer is bound.
        return campaign != null && campaign.getMode() == 2;
    }

    public void setPlatformInfo(AdInfo2 platformInfo) {
        this.platformInfo = platformInfo;
    }

    public AdInfo2 getPlatformInfo() {
        return platformInfo;
    }

    public AdInfo2 getAdInfo() {
        return platformInfo;
    }

    public AdInfo2 getPlatform() {
        return platformInfo;
    }

    /** The adapter key, e.g. kuaishou_instl. */
    public String getSourceName() {
        // Empty when no platform is set, which makes getPlatformType return 0 and leaves the name
        // blank in getDescription.
        return platformInfo == null ? "" : platformInfo.getName();
    }

    public String getPlatformName() {
        return getSourceName();
    }

    public int getPlatformType() {
        String name = getSourceName();
        // The network is the part of the adapter key before the first underscore, or the whole key
        // if it has none. Example: "kuaishou_instl" gives "kuaishou", index 2, result 3. An
        // unknown network gives indexOf -1, result 0.
        int i = name.indexOf('_');
        return NETWORKS.indexOf(i < 0 ? name : name.substring(0, i)) + 1;
    }

    public void setSourceItem(AdSourceItem sourceItem) {
        this.sourceItem = sourceItem;
    }

    public AdSourceItem getSourceItem() {
        return sourceItem;
    }

    public AdSourceItem getDetail() {
        return sourceItem;
    }

    public AdSourceItem getAdDetail() {
        return sourceItem;
    }

    public AdUnit getAdUnit() {
        // Returns null without a platform. The duration is the milliseconds from requestTime to
        // this call, so it grows each time the method is called.
        return platformInfo == null ? null : new AdUnit(platformInfo.getId(), System.currentTimeMillis() - requestTime);
    }

    public void setAdapter(T adapter) {
        this.adapter = adapter;
    }

    public void setAdAdapter(T adapter) {
        this.adapter = adapter;
    }

    public T getAdapter() {
        return adapter;
    }

    public T getAdAdapter() {
        return adapter;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    /** A preload started by init, which waits for InitModel to dispatch it. */
    public boolean isInitialPreload() {
        return preload && retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public boolean isParallel() {
        return parallel;
    }

    public void setParallel(boolean parallel) {
        this.parallel = parallel;
    }

    public int getPlatformIndex() {
        return platformIndex;
    }

    public void setPlatformIndex(int platformIndex) {
        this.platformIndex = platformIndex;
    }

    public boolean isBackfill() {
        return backfill;
    }

    public String getBackfillInfo() {
        return backfillInfo;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    public int getSourceIndex() {
        return sourceId;
    }

    public int getSubIndex() {
        return sourceIndex;
    }

    public int getCacheGroup() {
        return sourceId;
    }

    public int getCacheSlot() {
        return sourceIndex;
    }

    public int getWidth() {
        return sourceId;
    }

    public int getHeight() {
        return sourceIndex;
    }

    public void setAdTypeName(String adTypeName) {
        this.adTypeName = adTypeName;
    }

    public boolean isVideoAd() {
        // The default "" and any non-video suffix both give false.
        return VIDEO_TYPES.contains(adTypeName);
    }

    public boolean isDownloadAd() {
        return false;
    }

    public String getDeeplinkUrl() {
        return "";
    }

    /** 1 final layer, 2 bidding, 3 other, as the load reports. */
    public int getAdStyle() {
        // The final-layer check comes first, so a bidding layer that is also the last layer gives
        // 1.
        return finalLayer ? 1 : isBidding() ? 2 : 3;
    }

    public int getAdPosition() {
        return platformIndex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setShowErrorCode(int showErrorCode) {
        this.showErrorCode = showErrorCode;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public List<AdItem> getAdItems() {
        return adItems;
    }

    public List<AdItem> getAdItemList() {
        return adItems;
    }

    public String getDescription() {
        // The key part is left empty when no source item is set.
        return "[" + adTypeName + " 平台" + platformIndex + " " + getSourceName() + " " + (sourceItem == null ? "" : sourceItem.getKey()) + "]";
    }
}
