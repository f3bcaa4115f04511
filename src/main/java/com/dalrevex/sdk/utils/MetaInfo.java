package com.dalrevex.sdk.utils;

/** Facts about the running device, filled at init. */
public class MetaInfo {
    public static String deviceSummary;
}
