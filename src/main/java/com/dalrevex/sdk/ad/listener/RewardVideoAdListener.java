/*
 * Rewarded video events: material cached, ready to show, playback complete, reward granted and ad
 * closed.
 */
package com.dalrevex.sdk.ad.listener;

public interface RewardVideoAdListener extends AdListener{

    //视频广告物料缓存成功
    void onAdRewardVideoCached();


    //视频广告缓存成功
    void onAdReady();

    /**
     * 激励视频广告完成回调
     */
    void onAdRewardVideoComplete();

    /**
     * 激励视频发放回调
     */
    void onAdRewardVideoReward();
    //广告关闭
    void onAdClose();

}
