package com.ly.taokandian.model;

public class PushEntity {
    private int type;
    private String url;

    /**
     * 1 is a video push whose url gives the video details.
     */
    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
