// Stands in for WindMill's splash request: the placement it asks for.
package com.windmill.sdk.splash;

import java.util.Map;

public class WMSplashAdRequest {
    private final String placementId;

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
