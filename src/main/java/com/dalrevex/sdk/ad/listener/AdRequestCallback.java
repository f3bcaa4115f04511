package com.dalrevex.sdk.ad.listener;

import com.dalrevex.sdk.protoentity.LayerProto;

/**
 * 广告请求回调
 */
public interface AdRequestCallback {

    /**
     * 请求成功
     */
    void onRequestSuccess(LayerProto.AdResponse data);

    /**
     * 请求失败
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void onRequestFailed(int errCode, String errMsg);

}
