// Stands in for the WindMill ad SDK's entry point: keeps the app's start-up settings; ads need no network here.
package com.windmill.sdk;

import android.content.Context;

import java.util.Map;

public class WindMillAd {
    private static final WindMillAd INSTANCE = new WindMillAd();

    private boolean personalized = true;
    private String appId;

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    public void initCustomMap(Map<String, String> map) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalized = on;
    }

    public boolean isPersonalizedAdvertisingOn() {
        return personalized;
    }

    public void setDebugEnable(boolean enable) {
    }

    public void setIsAgeRestrictedUser(WindMillUserAgeStatus status) {
    }

    public void setUserGDPRConsentStatus(WindMillConsentStatus status) {
    }

    /**
     * This stub only records the app id and ignores the config, while WindMill's start also sets
     * up its ad networks.
     */
    public void startWithAppId(Context context, String appId, WMAdConfig config) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
