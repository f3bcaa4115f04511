/*
 * Holds one process-wide map from network-and-type keys to adapter classes. load fills it once
 * through the per-network registrars, and callers then look classes up by key, getting null for
 * any key never registered.
 */
package com.dalrevex.sdk;

import android.content.Context;

import com.dalrevex.sdk.adapter.AdAdapter;
import com.dalrevex.sdk.utils.AdapterRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Network adapter classes by "&lt;network&gt;_&lt;type&gt;" key, filled by AdapterRegistry for every
 * network whose SDK is present.
 */
public class AdapterLoader {
    private static AdapterLoader instance;
    private final Map<String, Class<? extends AdAdapter>> adapters = new HashMap<>();
    private boolean loaded;

    /**
     * The context is not used; every caller gets the same instance.
     */
    public static synchronized AdapterLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdapterLoader();
        }
        return instance;
    }

    /** Registers the adapters once per process. */
    public static synchronized void load(Context context) {
        AdapterLoader loader = getInstance(context);
        if (loader.loaded) {
            return;
        }
        // Set before registering, so nested or later calls return without registering again.
        loader.loaded = true;
        AdapterRegistry.registerBaidu(context, loader);
        AdapterRegistry.registerGdt(context, loader);
        AdapterRegistry.registerKuaishou(context, loader);
        AdapterRegistry.registerToday(context, loader);
        AdapterRegistry.registerYungao(context, loader);
    }

    @SuppressWarnings("unchecked")
    public synchronized void registerAdapter(String key, Class<?> adapter) {
        // Classes that are not AdAdapter subtypes are dropped without notice; a repeated key keeps
        // the latest class.
        if (AdAdapter.class.isAssignableFrom(adapter)) {
            adapters.put(key, (Class<? extends AdAdapter>) adapter);
        }
    }

    public synchronized Class<? extends AdAdapter> getAdapterClass(String key) {
        return adapters.get(key);
    }
}
