package com.ly.taokandian.eventbus;

import com.ly.taokandian.model.VideoEntity;

/**
 * Event carrying the video to share; the final field means the entity never changes once set.
 */
public class ShareEvent {
    private final VideoEntity videoEntity;

    public ShareEvent(VideoEntity videoEntity) {
        this.videoEntity = videoEntity;
    }

    public VideoEntity getVideoEntity() {
        return videoEntity;
    }
}
