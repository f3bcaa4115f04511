/*
 * Splash ad events: ready to show after caching, and close.
 */
package com.dalrevex.sdk.ad.listener;

public interface SplashAdListener extends AdListener{

    /**
     * 广告缓存成功，可开始展示
     */
    void onAdReady();

    /**
     * 广告关闭
     */
    void onAdClose();
}
