/*
 * Pairs an ad type with the slot ids and the layer list those slots share. The lists are stored as
 * given, so any changes callers make through them show here. getSlotNames returns the same slot id
 * list as getSlotIds.
 */
package com.dalrevex.sdk.entity.platform;

import com.dalrevex.sdk.protoentity.InitResponseOuterClass;

import java.util.List;

/**
 * Slots of one ad type that share their layers, and so their cached ads (AdGroupRegistry).
 */
public class AdGroup {
    private final InitResponseOuterClass.AdType.Type adType;
    private final List<String> slotIds;
    private final List<AdCampaign> campaigns;

    public AdGroup(InitResponseOuterClass.AdType.Type adType, List<String> slotIds, List<AdCampaign> campaigns) {
        this.adType = adType;
        this.slotIds = slotIds;
        this.campaigns = campaigns;
    }

    public InitResponseOuterClass.AdType.Type getAdType() { return adType; }
    public List<AdCampaign> getCampaigns() { return campaigns; }
    public List<String> getSlotIds() { return slotIds; }
    public List<String> getSlotNames() { return slotIds; }
}
