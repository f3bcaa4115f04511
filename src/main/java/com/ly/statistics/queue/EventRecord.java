/*
 * Holds one recorded event: its id, a timestamp string to the second, an optional duration and an
 * attribute map.
 */
package com.ly.statistics.queue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class EventRecord {
    /**
     * SimpleDateFormat is not thread-safe, so the single shared instance is locked while
     * formatting.
     */
    private static SimpleDateFormat dateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private String eventId;
    private String actionTime;
    /**
     * -1 marks an event with no duration, and buildUploadJson leaves out the length field for it.
     */
    private long duration = -1;
    private Map<String, Object> params;

    /**
     * @param eventId 事件ID
     */
    public EventRecord(String eventId) {
        this.eventId = eventId;
        synchronized (dateFormat) {
            this.actionTime = dateFormat.format(new Date());
        }
    }

    /**
     * @param eventId 事件ID
     * @param actionTime 事件发生时间
     */
    public EventRecord(String eventId, String actionTime) {
        this.eventId = eventId;
        // Keeps the time exactly as given, which lets a new record reuse an existing event's
        // timestamp.
        this.actionTime = actionTime;
    }

    public String getEventId() {
        return eventId;
    }

    public String getActionTime() {
        return actionTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
