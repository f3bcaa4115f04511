package com.ly.taokandian.utils;

import android.content.Context;

/**
 * The XXTEA keys of the protocol. They are not in the app's source: each is a setting,
 * tkd.secret.key for the web pages' parameters and tkd.secret.key2 for the reported amounts.
 */
public class SecretKey {
    public static String getSecretKey(Context context) {
        return System.getProperty("tkd.secret.key", "");
    }

    public static String getSecretKey2() {
        return System.getProperty("tkd.secret.key2", "");
    }
}
