/*
 * Answers connectivity questions from the active network, as ConnectivityManager reports it.
 */
package com.ly.taokandian.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // No active network, or one that is not yet connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    /** Whether the active network is a mobile (cellular) one. */
    public static boolean isMobile(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Wi-Fi or any other network type gives false, even when it is connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service is treated the same as having no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
