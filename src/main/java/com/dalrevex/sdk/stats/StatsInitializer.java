package com.dalrevex.sdk.stats;

import android.content.Context;

import com.dalrevex.sdk.utils.CacheStore;

/** Prepares the SDK's stores once the device ids are known, before the init request. */
public class StatsInitializer {

    public static void init(Context context) {
        CacheStore.getInstance().init(context.getApplicationContext());
    }
}
