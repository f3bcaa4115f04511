package com.ly.statistics;

import android.content.Context;

import com.ly.statistics.core.Statistics;
import com.ly.statistics.util.AppInfo;

/**
 * The app's entry to the statistics SDK. Events sent before init are dropped.
 */
public class StatisticsAgent {
    private static Statistics statistics;

    /**
     * Creates Statistics once, with a Config built from the application context.
     */
    public static synchronized void init(Context context, String channel) {
        if (statistics != null) {
            return;
        }
        Context app = context.getApplicationContext();
        AppInfo.init(app);

        Config config = new Config();
        config.context = app;
        config.appId = app.getPackageName();
        config.bundleId = app.getPackageName();
        config.sdkCode = app.getPackageName();
        config.sdkName = AppInfo.getAppName();
        config.channel = channel == null ? "" : channel;

        Statistics s = new Statistics();
        s.init(config);
        statistics = s;
    }

    public static void onEvent(String eventId) {
        if (statistics != null) {
            statistics.onEvent2(eventId);
        }
    }
}
