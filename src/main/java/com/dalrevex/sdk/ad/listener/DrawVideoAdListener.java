/*
 * Draw feed ad events: the base click, display and failure events plus the returned item list and
 * video start, pause, resume and end.
 */
package com.dalrevex.sdk.ad.listener;

import java.util.List;

public interface DrawVideoAdListener extends AdListener{

    /**
     * Feed返回通知
     * @param list 返回的广告列表
     */
    void onAdReturned(List<AdItem> list);


    /**
     * Feed视频播放完成
     */
    void onAdDrawVideoEnd();

    /**
     * Feed视频播放开始
     */
    void onAdDrawVideoStart();

    /**
     * Feed视频播放暂停
     */
    void onAdDrawVideoPause();

    /**
     * Feed视频播放恢复
     */
    void onAdDrawVideoResume();

}
