package com.ly.taokandian.model.eventbus;

import com.ly.taokandian.model.VideoEntity;

/**
 * An event carrying a video, its list position and an action, NORMAL or HATE.
 */
public class VideoEntityEvent {
    public enum Action {NORMAL, HATE}

    public Action action;
    public int position;
    public VideoEntity videoEntity;
}
