package com.ly.taokandian.model;

/**
 * The "data_info" JSON of a read report: which video, when (seconds) and what event.
 */
public class ReadFlagEntity {
    public String id;
    public String type;
    public String source;
    public String time;
    public String event;

    public ReadFlagEntity(String id, String type, String source, String time, String event) {
        this.id = id;
        this.type = type;
        this.source = source;
        this.time = time;
        this.event = event;
    }
}
