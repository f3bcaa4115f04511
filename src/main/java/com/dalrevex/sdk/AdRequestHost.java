package com.dalrevex.sdk;

/**
 * The app's account with the ad SDK, given to InitModel.init2.
 */
public class AdRequestHost {
    public final String appId;
    public final String channel;

    public AdRequestHost(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }
}
