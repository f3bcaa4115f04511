/*
 * Keeps per-day ad counters in the SharedPreferences file "dalrevex_cache" under prefixed keys
 * ("exp_", "uv_", "adexp_", "ids_", "click_", and "type_", "slot_", "req_", "cnt_" for request
 * state). Last-exposure times live in a process-wide map, so they are lost when the process ends.
 * Writes use apply, so reads see a new value at once while the disk write happens later.
 */
package com.dalrevex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's daily counters (exposures, clicks, per-slot request state) in SharedPreferences, reset
 * once a day by AdViewManager; last-exposure times of keys, which drive their cool-down, in memory.
 */
public class CacheUtils {
    private static final String RESET_TIME = "RESET_TIME";
    /**
     * Keyed "layerId_key". A ConcurrentHashMap lets several threads read and write these times
     * without a lock.
     */
    private static final Map<String, Long> lastExposure = new ConcurrentHashMap<>();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("dalrevex_cache", Context.MODE_PRIVATE);
    }

    private static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static long getLastResetTime(Context context) {
        // Returns 0 when no reset has been recorded, including right after resetDailyData has
        // cleared the file.
        return prefs(context).getLong(RESET_TIME, 0L);
    }

    public static void saveResetTime(Context context) {
        prefs(context).edit().putLong(RESET_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * clear() drops every key in the file, RESET_TIME included, so saveResetTime has to follow if
     * the reset time must survive. The in-memory last-exposure times are not touched.
     */
    public static void resetDailyData(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static int getExposureCount(Context context, long layerId, String key) {
        return prefs(context).getInt("exp_" + layerId + "_" + key, 0);
    }

    public static int getLayerExposureCount(Context context, String appId) {
        return prefs(context).getInt("uv_" + appId, 0);
    }

    public static int getAdExposureCount(Context context, String appId, long adId) {
        return prefs(context).getInt("adexp_" + appId + "_" + adId, 0);
    }

    /** Ids of the platforms already shown under this namespace today, from "1,2,3". */
    public static List<Long> getExposedIds(Context context, String appId) {
        List<Long> ids = new ArrayList<>();
        // An empty stored value splits into [""], which the isEmpty check skips, so the list is
        // empty. "1,,3" yields [1, 3]. A non-numeric part throws NumberFormatException.
        for (String s : prefs(context).getString("ids_" + appId, "").split(",")) {
            if (!s.isEmpty()) ids.add(Long.parseLong(s));
        }
        return ids;
    }

    public static void recordClick(Context context, String cacheKey) {
        SharedPreferences p = prefs(context);
        // A missing count starts at 0, so the first click stores 1.
        p.edit().putInt("click_" + cacheKey, p.getInt("click_" + cacheKey, 0) + 1).apply();
    }

    public static long getLastExposureTime(Context context, long layerId, String key) {
        // Returns 0 when nothing was set for this layer and key since the process started. The
        // context is not used.
        Long t = lastExposure.get(layerId + "_" + key);
        return t == null ? 0L : t;
    }

    public static void setLastExposureTime(Context context, long layerId, String key, long time) {
        lastExposure.put(layerId + "_" + key, time);
    }

    /** The request state kept for one load of a slot type, a key or a platform. */
    public static void clearTypeCache(Context context, String adTypeName) {
        remove(context, "type_" + adTypeName);
    }

    /**
     * keyOrPlatform becomes text through string concatenation, so a Long 7 and a String "7" clear
     * the same key.
     */
    public static void clearSlot(Context context, long layerId, Object keyOrPlatform) {
        remove(context, "slot_" + layerId + "_" + keyOrPlatform);
    }

    public static void clearSlotRequest(Context context, long layerId, String key) {
        remove(context, "req_" + layerId + "_" + key);
    }

    public static void clearSlotCount(Context context, long layerId, long platformId) {
        remove(context, "cnt_" + layerId + "_" + platformId);
    }
}
