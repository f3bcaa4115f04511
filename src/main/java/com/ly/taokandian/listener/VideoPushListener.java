/*
 * Callback that receives a single VideoEntity delivered as a response.
 */
package com.ly.taokandian.listener;

import com.ly.taokandian.model.VideoEntity;

public interface VideoPushListener {
    void onResponse(VideoEntity videoEntity);
}
