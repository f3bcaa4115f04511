/*
 * Callback that receives the AdData of an ad once loaded.
 */
package com.dalrevex.sdk.ad.listener;

import com.dalrevex.sdk.entity.AdData;

/**
 * 广告结果回调
 */
public interface AdResultCallback {

    void onAdLoaded(AdData<?> data);

}
