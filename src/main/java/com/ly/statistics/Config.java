package com.ly.statistics;

import android.content.Context;

/**
 * What Statistics.init copies into its static fields before it starts the worker.
 */
public class Config {
    public Context context;
    public String appId = "";
    public String appUserId = "";
    public String sdkUserId = "";
    public String sdkName = "";
    public String sdkCode = "";
    public String bundleId = "";
    public String channel = "";
}
