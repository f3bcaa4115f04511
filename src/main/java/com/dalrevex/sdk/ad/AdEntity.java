package com.dalrevex.sdk.ad;

import com.dalrevex.sdk.entity.AdData;
import com.dalrevex.sdk.protoentity.InitResponseOuterClass;

/**
 * A preload queued in AdCacheManager: the request, the position it fills, and the cache group and
 * slot its key is cached under.
 */
public class AdEntity {
    private AdData adData;
    private String adPositionId;
    private int sourceIndex;
    private int subIndex;
    private InitResponseOuterClass.AdType.Type adType;
    private boolean preload;

    public AdData getAdData() {
        return adData;
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    public int getSubIndex() {
        return subIndex;
    }

    public void setSubIndex(int subIndex) {
        this.subIndex = subIndex;
    }

    public InitResponseOuterClass.AdType.Type getAdType() {
        return adType;
    }

    public void setAdType(InitResponseOuterClass.AdType.Type adType) {
        this.adType = adType;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    /** The upstream key of the request. */
    public String getKey() {
        return adData.getSourceItem() == null ? "" : adData.getSourceItem().getKey();
    }

    /** The adapter key, e.g. kuaishou_instl. */
    public String getAdSource() {
        return adData.getSourceName();
    }

    public String getPlatform() {
        return adData.getSourceName();
    }

    public String getPlatformName() {
        return adData.getSourceName();
    }

    /** The id of the request's layer. */
    public long getPlatformId() {
        return adData.getCampaign() == null ? 0 : adData.getCampaign().getId();
    }
}
