// Stands in for Umeng share's platform keys; the stand-in shares open no platform app, so the keys go unused.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String secret) {
    }

    public static void setWXFileProvider(String authority) {
    }
}
