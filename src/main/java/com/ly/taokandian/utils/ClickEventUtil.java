/*
 * Sends analytics events to MobclickAgent and, for plain events, also to StatisticsAgent. For
 * timed events, startEvent stores a start second under a key in a static map. finishEvent then
 * sends the elapsed seconds as the event value and removes the key. Each method catches Exception
 * and only logs it, so analytics failures never reach callers. Events are dropped when
 * TaoApplication.getInstance() returns null.
 */
package com.ly.taokandian.utils;

import com.ly.statistics.StatisticsAgent;
import com.ly.taokandian.app.TaoApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ClickEventUtil {
    private static final String TAG = "ClickEventUtil";

    private static Map<String, Integer> eventMap;

    private static Map<String, Integer> getEventMap() {
        if (eventMap == null) {
            eventMap = new HashMap<>();
        }
        return eventMap;
    }

    public static void event(String eventId) {
        try {
            TaoApplication application = TaoApplication.getInstance();
            if (application != null) {
                LogUtils.i(TAG, "event(" + eventId + ")");
                MobclickAgent.onEvent(application, eventId);

                StatisticsAgent.onEvent(eventId);

            }
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
    }

    /**
     * Value events go only to MobclickAgent, not to StatisticsAgent.
     */
    public static void event(String eventId, int value) {
        try {
            TaoApplication application = TaoApplication.getInstance();
            if (application != null) {
                LogUtils.i(TAG, "event(" + eventId + ")");
                MobclickAgent.onEventValue(application, eventId, null, value);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
    }

    /**
     * Holds one start time per key, so calling this again before finishEvent restarts the timing.
     */
    public static void startEvent(String key) {
        try {
            int time = (int) (System.currentTimeMillis() / 1000);
            getEventMap().put(key, time);
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
    }

    public static void eventSearch(String eventId, String keyword) {
        try {
            TaoApplication application = TaoApplication.getInstance();
            if (application != null) {
                LogUtils.i(TAG, "eventSearch(" + eventId + ", " + keyword + ")");
                Map<String, String> map = new HashMap<>();

                map.put("keyword", keyword);

                // The keyword is sent as the single "keyword" attribute of the event.
                MobclickAgent.onEvent(application, eventId, map);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
    }

    public static void finishEvent(String key) {
        try {
            TaoApplication application = TaoApplication.getInstance();
            if (application != null && getEventMap().containsKey(key)) {
                Integer startTime = getEventMap().get(key);
                if (startTime != null) {
                    int time = (int) (System.currentTimeMillis() / 1000);
                    // For example, a start at second 1000 and a finish at second 1042 send 42.
                    // finishEvent without a prior start does nothing. Because the key is then
                    // removed, a second finish also does nothing.
                    int spendTime = time - startTime;
                    LogUtils.i(TAG, "finishEvent(" + key + "):" + spendTime);
                    MobclickAgent.onEventValue(application, key, null, spendTime);
                    getEventMap().remove(key);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
    }

}
