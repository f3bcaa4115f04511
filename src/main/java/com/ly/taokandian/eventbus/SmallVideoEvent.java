package com.ly.taokandian.eventbus;

import com.ly.taokandian.model.VideoEntity;

/**
 * Event carrying one VideoEntity, fixed at construction, to subscribers of this type.
 */
public class SmallVideoEvent {
    private final VideoEntity videoEntity;

    public SmallVideoEvent(VideoEntity videoEntity) {
        this.videoEntity = videoEntity;
    }

    public VideoEntity getVideoEntity() {
        return videoEntity;
    }
}
