package com.dalrevex.sdk;

import android.content.Context;

import com.dalrevex.sdk.entity.platform.AdCampaign;
import com.dalrevex.sdk.entity.platform.AdInfo2;
import com.dalrevex.sdk.entity.platform.AdSourceItem;
import com.dalrevex.sdk.utils.CacheUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The app account of the last init, and the state of upstream keys: a key taken by a parallel
 * request is busy until the next request resets it; a failed key cools down (KeySelector).
 */
public class AdKeyManager {
    public static volatile boolean configLoaded;
    public static String appId;
    public static String channel;
    private static final Set<String> busyKeys = Collections.synchronizedSet(new HashSet<>());

    public static void markKeyUsed(String key) {
        busyKeys.add(key);
    }

    public static boolean isParallel(String key) {
        return busyKeys.contains(key);
    }

    public static boolean isKeyBusy(String key) {
        return busyKeys.contains(key);
    }

    public static boolean isRequesting(String key) {
        return busyKeys.contains(key);
    }

    public static boolean isKeyBlocked(String key) {
        return busyKeys.contains(key);
    }

    public static void resetAll() {
        busyKeys.clear();
    }

    /**
     * Keeps the cool-downs: a failed key waits its cool-down out, so platform selection moves on
     * to the layer's next platform. Busy marks last until the next request (resetAll).
     */
    public static void resetKeyState(long campaignId, long platformId) {
    }

    /** KeySelector.isInCoolTime takes a time equal to now as no cool-down, so it starts 1 ms back. */
    public static void enterCooldown(Context context, long campaignId, String key) {
        CacheUtils.setLastExposureTime(context, campaignId, key, System.currentTimeMillis() - 1);
    }

    /** The first primary key of the campaign's platforms, or null. */
    public static AdSourceItem pickKey(AdCampaign campaign) {
        for (int i = 0; i < campaign.getPlatformCount(); i++) {
            AdInfo2 info = campaign.getPlatform(i);
            if (info != null && info.getKeyCount() > 0) {
                return info.getKeyItem(0);
            }
        }
        return null;
    }
}
