// Stands in for WindMill's AdInfo: the placement an ad came from; a stand-in ad earns no eCPM ("0").
package com.windmill.sdk.models;

public class AdInfo {
    private final String placementId;

    public AdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public String geteCPM() {
        return "0";
    }
}
