/*
 * Keeps a process-wide map from adapter names to adapter classes; the first getInstance builds it
 * by calling each listed adapter's static load method, which may register itself.
 */
package com.calroza.juhe_sdk;

import com.calroza.juhe_sdk.adapters.AdViewAdapter;
import com.calroza.juhe_sdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapter classes by name ("<network>_native"). Each known adapter registers itself through its
 * static load(registry), which it skips when its network's SDK is not in the app.
 */
public class AdViewAdRegistry {
    private static final String[] ADAPTERS = {
            "com.calroza.juhe_sdk.natives.AdCalroZaNativesAdapter",
            "com.calroza.juhe_sdk.natives.AdGdtNativeAdapter",
            "com.calroza.juhe_sdk.natives.AdBaiduNativeAdapter",
    };
    private static AdViewAdRegistry instance;
    private final Map<String, Class<? extends AdViewAdapter>> classes = new HashMap<>();

    private AdViewAdRegistry() {
        for (String name : ADAPTERS) {
            try {
                // Reflection needs load to be public, static and take this registry. A class that
                // is absent, or whose network classes fail to link, throws here and is logged, and
                // the remaining adapters still load.
                Class.forName(name).getMethod("load", AdViewAdRegistry.class).invoke(null, this);
            } catch (Exception | LinkageError e) {
                LogUtils.i("adapter " + name + " not loaded: " + e);
            }
        }
    }

    public static synchronized AdViewAdRegistry getInstance() {
        if (instance == null) {
            instance = new AdViewAdRegistry();
        }
        return instance;
    }

    /**
     * A second registration under the same name replaces the first.
     */
    public void registerClass(String name, Class<? extends AdViewAdapter> adapterClass) {
        classes.put(name, adapterClass);
    }

    public Class<? extends AdViewAdapter> getAdapterClass(String name) {
        return classes.get(name);
    }
}
