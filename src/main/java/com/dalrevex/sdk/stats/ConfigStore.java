package com.dalrevex.sdk.stats;

import android.content.Context;

import com.dalrevex.sdk.AdRequestHost;
import com.dalrevex.sdk.utils.PrefsStore;

/** Keeps the SDK settings of the last init for the app. */
public class ConfigStore {

    public static void save(Context context, AdRequestHost host, String settings, long version) {
        PrefsStore.put(context, "INITDATA_SETTINGS_" + host.appId, settings);
        PrefsStore.put(context, "INITDATA_SETTINGSVERSION_" + host.appId, version);
    }
}
