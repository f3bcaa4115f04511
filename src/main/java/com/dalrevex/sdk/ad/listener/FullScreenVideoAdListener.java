/*
 * Same full-screen video event set as the dismiss variant, except that closing after playback is
 * reported through onAdClose instead of onAdDismiss.
 */
package com.dalrevex.sdk.ad.listener;

public interface FullScreenVideoAdListener extends AdListener{

    /**
     * 全屏视频素材物料缓存成功，可在此回调后进行广告展示
     */
    void onAdFullScreenVideoCached();

    /**
     * 全屏视频素材缓存成功，此时展示广告不会有进度条，体验较好
     */
    void onAdReady();

    /**
     * 全屏视频播放回调
     */
    void onAdFullScreenVideoReward();

    //广告视频播放完毕
    void onAdFullScreenVideoComplete();

    /**
     * 全屏视频播放完成后的关闭
     */
    void onAdClose();

    /**
     * 视频提前关闭
     */
    void onSkippedVideo();


}
