package com.dalrevex.sdk.entity;

import com.dalrevex.sdk.entity.platform.AdCampaign;
import com.dalrevex.sdk.protoentity.InitResponseOuterClass;
import com.dalrevex.sdk.protoentity.Platform2;

import java.util.ArrayList;
import java.util.List;

/**
 * One slot's configuration from init (InitParamsBuilder): its type, its layers (the platform key
 * list) and, after a layer answer, the platform ids that answer allows (the request's extra).
 */
public class AdParams {
    private final String appKey;
    private final String slotId;
    private final String slotName;
    private final String slotType;
    private final InitResponseOuterClass.AdType.Type adType;
    private final List<AdCampaign> platformKey;
    private List<Long> platformList = new ArrayList<>();

    public AdParams(String appKey, String slotId, String slotName, String slotType, InitResponseOuterClass.AdType.Type adType, List<AdCampaign> platformKey) {
        this.appKey = appKey;
        this.slotId = slotId;
        this.slotName = slotName;
        this.slotType = slotType;
        this.adType = adType;
        this.platformKey = platformKey;
    }

    /** The app id the reports are signed with. */
    public String getKey() { return appKey; }
    public String getSlotId() { return slotId; }
    public String getPositionId() { return slotId; }
    public String getCacheKey() { return slotId; }
    public String getSlotName() { return slotName; }
    public String getPlatformName() { return slotName; }
    /** The adapter key suffix, e.g. "_instl". */
    public String getSlotType() { return slotType; }
    public String getAdTypeName() { return slotType; }
    public String getAdTypeLabel() { return adType.name(); }
    public InitResponseOuterClass.AdType.Type getAdType() { return adType; }
    public Platform2 getPlatform() { return Platform2.ANDROID; }
    public List<AdCampaign> getPlatformKey() { return platformKey; }

    public void setPlatformList(List<Long> platformList) { this.platformList = platformList; }
    public List<Long> getExtra() { return platformList; }
}
