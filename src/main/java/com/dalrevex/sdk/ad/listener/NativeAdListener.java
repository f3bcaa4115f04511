/*
 * Native ad events added to the base listener: video play start and end, plus close-button, skip
 * and reward callbacks.
 */
package com.dalrevex.sdk.ad.listener;

public interface NativeAdListener extends AdListener{

    /**
     * 视频播放开始回调
     */
    void onAdPlayStart();

    /**
     * 视频播放结束回调
     */
    void onAdPlayEnd();

    /**
     * 模板激励广告点击关闭按钮的回调
     */
    void onAdClickClose();

    /**
     * 模板激励广告跳过按钮的回调
     */
    void onAdSkip();

    /**
     * 模板激励广告完成回调方法
     */
    void onAdReward();

}
