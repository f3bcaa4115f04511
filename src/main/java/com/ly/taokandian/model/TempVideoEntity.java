/*
 * Wraps one video-list item that may hold an app video, a Baidu content item or an ad item, with
 * an int type tag stored beside them.
 */
package com.ly.taokandian.model;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.dalrevex.sdk.ad.listener.AdItem;

public class TempVideoEntity {
    private int type;
    private VideoEntity videoEntity;
    private IBasicCPUData baiduVideoEntity;
    private AdItem adNativeTempEntity;

    public int getType() {
        return type;
    }

    /**
     * Setters never clear the other payloads, so more than one can be non-null at once. type is
     * stored independently of which payload is set.
     */
    public void setType(int type) {
        this.type = type;
    }

    public VideoEntity getVideoEntity() {
        return videoEntity;
    }

    public void setVideoEntity(VideoEntity videoEntity) {
        this.videoEntity = videoEntity;
    }

    public IBasicCPUData getBaiduVideoEntity() {
        return baiduVideoEntity;
    }

    public void setBaiduVideoEntity(IBasicCPUData baiduVideoEntity) {
        this.baiduVideoEntity = baiduVideoEntity;
    }

    public AdItem getAdNativeTempEntity() {
        return adNativeTempEntity;
    }

    public void setAdNativeTempEntity(AdItem adNativeTempEntity) {
        this.adNativeTempEntity = adNativeTempEntity;
    }
}
