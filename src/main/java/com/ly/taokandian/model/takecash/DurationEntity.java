package com.ly.taokandian.model.takecash;

import android.os.SystemClock;

import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.SharedPreferencesUtil;

/**
 * Today's watching time of videos and of news, for the watch-time tasks. Each start opens a span
 * (a second start while one is open is ignored) and each end adds the span, in seconds, to the
 * current user's total in the "today" preferences, which are cleared when the day changes.
 */
public class DurationEntity {
    private static final String SP_VIDEO_DURATION = "SP_VIDEO_DURATION_";
    private static final String SP_NEWS_DURATION = "SP_NEWS_DURATION_";

    private static DurationEntity instance;

    private long videoStart = -1;
    private long newsStart = -1;

    public static synchronized DurationEntity getInstance() {
        if (instance == null) {
            instance = new DurationEntity();
        }
        return instance;
    }

    public synchronized void startVideo() {
        if (videoStart < 0) {
            videoStart = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void endVideo() {
        videoStart = end(SP_VIDEO_DURATION, videoStart);
    }

    public synchronized void startNews() {
        if (newsStart < 0) {
            newsStart = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void endNews() {
        newsStart = end(SP_NEWS_DURATION, newsStart);
    }

    /**
     * Whole minutes of video watched today, the open span included.
     */
    public synchronized int getVideoDurationMin() {
        return (getSeconds(SP_VIDEO_DURATION) + running(videoStart)) / 60;
    }

    public synchronized int getNewsDurationMin() {
        return (getSeconds(SP_NEWS_DURATION) + running(newsStart)) / 60;
    }

    private long end(String key, long start) {
        if (start >= 0) {
            SharedPreferencesUtil.saveDataByName(TaoApplication.getInstance(), "today", key + getUserId(), getSeconds(key) + running(start));
        }
        return -1;
    }

    private static int running(long start) {
        return start < 0 ? 0 : (int) ((SystemClock.elapsedRealtime() - start) / 1000);
    }

    private int getSeconds(String key) {
        return (int) SharedPreferencesUtil.getDataByName(TaoApplication.getInstance(), "today", key + getUserId(), 0);
    }

    private String getUserId() {
        UserEntity entity = TaoApplication.getInstance().getUser_2();
        return entity != null ? entity.getId() : "";
    }
}
