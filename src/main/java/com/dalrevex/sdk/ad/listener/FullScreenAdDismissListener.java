/*
 * Full-screen video events on top of the base listener: material cached, ready, reward,
 * completion, early skip, and a dismiss event after playback.
 */
package com.dalrevex.sdk.ad.listener;

public interface FullScreenAdDismissListener extends AdListener{

    /**
     * 全屏视频素材物料缓存成功，可在此回调后进行广告展示
     */
    void onAdFullScreenVideoCached();

    /**
     * 全屏视频播放完成后的关闭
     */
    void onAdDismiss();

    /**
     * 全屏视频素材缓存成功，此时展示广告不会有进度条，体验较好
     */
    void onAdReady();

    /**
     * 全屏视频播放回调
     */
    void onAdFullScreenVideoReward();

    /**
     * 全屏视频播放完成
     */
    void onAdFullScreenVideoComplete();

    /**
     * 视频提前关闭
     */
    void onSkippedVideo();
}
