/*
 * Keeps one application context in a static field for the statistics helpers. Every getter needs
 * init to have run first. Before that the context is null: getAppName throws NullPointerException,
 * while getVersionName catches the exception and returns "".
 */
package com.ly.statistics.util;

import android.content.Context;

/**
 * Holds the application context for the helpers that take none. StatisticsAgent.init sets it.
 */
public class AppInfo {
    private static Context context;

    public static void init(Context appContext) {
        // Storing the application context means an Activity passed in is not held.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getVersionName() {
        try {
            // A versionName absent from the manifest comes back as null, not "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName() {
        return "" + context.getApplicationInfo().loadLabel(context.getPackageManager());
    }
}
