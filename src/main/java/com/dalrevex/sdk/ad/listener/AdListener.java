/*
 * Base click, display and failure events, extended by the format-specific listeners here.
 */
package com.dalrevex.sdk.ad.listener;

/**
 * 广告事件监听
 */
public interface AdListener {

    void onAdClick();

    /**
     * 广告展示、曝光回调事件
     */
    void onAdDisplay();

    /**
     * 广告失败回调
     */
    void onAdFailed(String errMsg);
}
