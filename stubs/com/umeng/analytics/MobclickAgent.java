// Stands in for Umeng's analytics MobclickAgent (the served umeng common 9.5.6 fails bytecode verification on Java 17): events are logged, nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d("MobclickAgent", eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        Log.d("MobclickAgent", eventId + " " + map + " " + value);
    }

    public static void onKillProcess(Context context) {
    }
}
