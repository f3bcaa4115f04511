package com.dalrevex.sdk.core;

import com.dalrevex.sdk.AdapterLoader;
import com.dalrevex.sdk.params.InitParamsBuilder;
import com.dalrevex.sdk.protoentity.InitResponseOuterClass;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Tells whether an adapter is registered for a network and ad type (such loads run on the main
 * thread, as the network SDKs expect), and holds the SDK's threads.
 */
public class AdSupportChecker {
    private static final AdSupportChecker instance = new AdSupportChecker();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> daemon(r, "dalrevex-cache"));
    private final ExecutorService workExecutor = Executors.newCachedThreadPool(r -> daemon(r, "dalrevex-work"));
    private final ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(2, r -> daemon(r, "dalrevex-load"));

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    public static AdSupportChecker getInstance() {
        return instance;
    }

    /** platform is an adapter key (e.g. kuaishou_instl) or a bare network name. */
    public boolean isSupported(String platform, InitResponseOuterClass.AdType.Type adType) {
        if (platform == null || adType == null) return false;
        AdapterLoader loader = AdapterLoader.getInstance(null);
        String suffix = InitParamsBuilder.slotType(adType);
        return loader.getAdapterClass(platform) != null || loader.getAdapterClass(platform + suffix) != null;
    }

    public boolean checkSupport(String platformName, InitResponseOuterClass.AdType.Type adType) {
        return isSupported(platformName, adType);
    }

    /** Runs the cache refill thread. */
    public ExecutorService getExecutor() {
        return executor;
    }

    public ExecutorService getWorkExecutor() {
        return workExecutor;
    }

    public ScheduledExecutorService getScheduledExecutor() {
        return scheduledExecutor;
    }
}
