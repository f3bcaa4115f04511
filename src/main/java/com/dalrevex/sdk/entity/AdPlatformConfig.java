/*
 * Holds the layer list a manager requests from; the list is null until setPlatformKey is called.
 */
package com.dalrevex.sdk.entity;

import com.dalrevex.sdk.entity.platform.AdCampaign;

import java.util.List;

/** The layers a manager requests from. */
public class AdPlatformConfig {
    private List<AdCampaign> platformKey;

    public List<AdCampaign> getPlatformKey() { return platformKey; }
    public void setPlatformKey(List<AdCampaign> platformKey) { this.platformKey = platformKey; }
}
