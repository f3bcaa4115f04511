/*
 * Loads feed ads for one slot. loadAd builds a request model, GETs the ad endpoint on a worker
 * thread and parses the answer there. Every outcome is posted to the main thread. There, on
 * success, the fields inherited from AdManager are filled and each ad is wrapped as a
 * LYNativeResponse; otherwise onNativeFail is called.
 */
package com.calroza.adsdk.view.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calroza.adsdk.constant.Constant;
import com.calroza.adsdk.model.ADModel;
import com.calroza.adsdk.model.ADRequestModel;
import com.calroza.adsdk.model.ADResponseModel;
import com.calroza.adsdk.utils.HttpUtils;
import com.calroza.adsdk.utils.JSONUtils;
import com.calroza.adsdk.utils.LogUtils;
import com.calroza.adsdk.utils.RequestParamUtils;
import com.calroza.adsdk.view.AdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests count feed ads for one slot from the ad server and hands them, wrapped as
 * LYNativeResponse, to the listener on the main thread.
 */
public class NativeAdManager extends AdManager {
    private static final String TAG = "NativeAdManager";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int count;
    private final NativeAdLoadListener listener;
    /**
     * Read when the loaded ads are wrapped on the main thread, not when loadAd is called.
     */
    private int downAPPConfirmPolicy = LYNativeResponse.CONFIRM_ON_MOBILE;

    public NativeAdManager(Context context, String adverId, int count, NativeAdLoadListener listener) {
        super(context);
        this.adverId = adverId;
        this.count = count;
        this.listener = listener;
    }

    /** One of LYNativeResponse.CONFIRM_*: when a click on an app ad asks before downloading. */
    public void setDownAPPConfirmPolicy(int policy) {
        downAPPConfirmPolicy = policy;
    }

    @Override
    protected ADRequestModel getRequestModel() {
        // Also stores the new snapshot in the inherited requestModel, so each call replaces it.
        return requestModel = new ADRequestModel(mContext, getPid(), adverId, Constant.AD_TYPE_FEEDS, count);
    }

    public void loadAd() {
        // An empty pid fails at once, before any request, and the failure is still delivered
        // through the main thread.
        if (TextUtils.isEmpty(getPid())) {
            fail(Constant.ERROR_NO_PUBLIC_ID);
            return;
        }
        final ADRequestModel request = getRequestModel();
        // The system property, when set, overrides the ad URL; t is 0 because no response stamp
        // exists yet.
        HttpUtils.doGetAsyn(System.getProperty("tkd.calroza.ad", Constant.INIT_HTTP_URL),
                RequestParamUtils.getParams(request, null, Constant.REQUEST_TYPE.INIT_AD, 0),
                new HttpUtils.CallBack() {
                    @Override
                    public void onRequestComplete(String result) {
                        // Runs on a HttpUtils worker; a null body from a failed request and
                        // unparsable JSON both count as no ad.
                        final ADResponseModel response = result == null ? null : JSONUtils.getResponse(result);
                        if (response == null) {
                            fail(Constant.ERROR_NO_AD);
                        } else if (response.getS() != 0) {
                            // A non-zero status reaches only the log as its code; the listener
                            // hears onNativeFail either way.
                            fail(String.valueOf(response.getS()));
                        } else if (response.getAd() == null || response.getAd().isEmpty()) {
                            fail(Constant.ERROR_NO_AD);
                        } else {
                            // Inherited state and the listener are touched only on the main
                            // thread.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    responseModel = response;
                                    isLoad = true;
                                    List<LYNativeResponse> ads = new ArrayList<>();
                                    for (ADModel model : response.getAd()) {
                                        // Every wrapper shares the same request snapshot and
                                        // response stamp t.
                                        ads.add(new LYNativeResponse(request, response.getT(), model, downAPPConfirmPolicy));
                                    }
                                    listener.onNativeLoad(ads);
                                }
                            });
                        }
                    }
                });
    }

    private void fail(String code) {
        // Logged on the calling thread, which may be the worker.
        LogUtils.i(TAG, "no ad for " + adverId + ", code " + code);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeFail();
            }
        });
    }
}
