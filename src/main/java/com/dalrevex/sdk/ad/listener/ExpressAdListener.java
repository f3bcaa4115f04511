package com.dalrevex.sdk.ad.listener;

/**
 * 自渲染广告，返回adView，自行展示，监听回调
 */
public interface ExpressAdListener extends AdListener{
    //渲染成功
    void onAdLoadSuccess();
    //渲染失败
    void onAdLoadFail();
}
