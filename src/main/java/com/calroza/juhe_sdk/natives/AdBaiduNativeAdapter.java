/*
 * Requests self-rendered feed ads from the Baidu SDK for one slot and hands them to the aggregator
 * as NativeAdModel items. load registers the adapter under "baidu_native" when the BaiduNative
 * class can be loaded. initAdapter must run before handle, because it stores the key suffix and
 * context that handle and the conversion use. Results arrive through the
 * BaiduNativeNetworkListener callbacks, which forward either the converted list or a failure to
 * the AdViewAdapter base.
 */
package com.calroza.juhe_sdk.natives;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.baidu.mobads.component.XNativeView;
import com.calroza.juhe_sdk.AdViewAdRegistry;
import com.calroza.juhe_sdk.adapters.AdViewAdapter;
import com.calroza.juhe_sdk.manager.AdViewManager;
import com.calroza.juhe_sdk.model.AdModel;
import com.calroza.juhe_sdk.model.natives.NativeAdModel;
import com.calroza.juhe_sdk.utils.JSONUtils;
import com.calroza.juhe_sdk.utils.LogUtils;
import com.calroza.juhe_sdk.utils.MD5Utils;
import com.calroza.juhe_sdk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度 自渲染广告
 */
public class AdBaiduNativeAdapter extends AdViewAdapter implements BaiduNative.BaiduNativeNetworkListener {

    private String keySuffix;
    private Context adContext;
    /**
     * Class.forName throws rather than returning null when the class is absent, so the catch is
     * what skips registration.
     */
    public static void load(AdViewAdRegistry registry) {
        try {
            if(Class.forName("com.baidu.mobad.feeds.BaiduNative") != null) {
                registry.registerClass(getPlatformName() + "_native", AdBaiduNativeAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handle() {
        BaiduNative baiduNative = new BaiduNative(adContext,adModel.getSid(),this);
        // The requested size is 640 by 360 scaled by screen density; at density 3.0 that is 1920
        // by 1080.
        RequestParameters requestParameters = new RequestParameters.Builder().
                setWidth((int)(ScreenUtils.getScreenDensity(adContext)*640))
                .setHeight((int)(ScreenUtils.getScreenDensity(adContext)*360))
                .downloadAppConfirmPolicy(1)
                .confirmDownloading(false).build();
        baiduNative.makeRequest(requestParameters);
    }

    private static String getPlatformName() {
        return "baidu";
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        keySuffix = adModel.getKeySuffix();
        adContext = adViewManager.getAdRationContext(keySuffix);
        // The app id is set from the model's pid, on the same context handle later uses.
        AdView.setAppSid(adContext, adModel.getPid());



    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        try{
            List<NativeAdModel> mNativeResponses = toNativeInfoList(list);
            // The list is null if conversion failed, and it is passed on unchanged.
            super.onAdReturned(keySuffix, adModel, mNativeResponses);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onNativeFail(NativeErrorCode nativeErrorCode) {
        LogUtils.i( "Baidu failure, ErrorCode=" + nativeErrorCode.name());
        try{
            super.onAdFailed(keySuffix,adModel);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds one NativeAdModel per response, each sharing this adapter's AdModel and given a fresh
     * random id. Any exception drops the whole batch and returns null.
     */
    private List toNativeInfoList(List<NativeResponse> nrList) {
        List<NativeAdModel> nativeInfoList = new ArrayList<NativeAdModel>();
        try{
            for (NativeResponse nr : nrList) {
                NativeAdModel nativeInfo = new NativeAdModel();
                nativeInfo.setAdModel(adModel);
                nativeInfo.setOrigin(nr);
                // The random id is drawn from the floor of the model's aid; for example, an aid of
                // 12.7 gives getRandom(12).
                double randomNbr = JSONUtils.getRandom((int) Math.floor(adModel.getAid()));
                nativeInfo.setId(randomNbr);
                nativeInfo.setAic(MD5Utils.GetMD5Code(String.valueOf(randomNbr)));
                nativeInfo.setTitle(nr.getTitle());
                nativeInfo.setIconUrl(nr.getIconUrl());
                nativeInfo.setImageUrl(nr.getImageUrl());
                nativeInfo.setAdLogoUrl(nr.getAdLogoUrl());
                nativeInfo.setMultiPicUrls(nr.getMultiPicUrls());
                nativeInfo.setLogoUrl(nr.getBaiduLogoUrl());
                nativeInfo.setDescription(nr.getDesc());
                nativeInfo.setApp(nr.isDownloadApp());
                // Availability is read once, at conversion time.
                nativeInfo.setAdAvailable(nr.isAdAvailable(adContext));
                // The type checks run in order: video first, then a non-empty multi-picture list,
                // then a non-empty single image URL. An item matching none of them keeps type 0.
                if (nr.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
                    nativeInfo.setAdType(NativeAdModel.NATIVE_VIDEO);
                    // The video view is built and rendered here so that NativeAdModel's video
                    // methods, which cast videoView for "baidu", have a view to drive.
                    XNativeView videoView = new XNativeView(adContext);
                    videoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                    videoView.setNativeItem(nr);
                    nativeInfo.setVideoView(videoView);
                    videoView.render();
                    Log.i(AdBaiduNativeAdapter.class.getName(), "===================type===" + nr.getMaterialType() + "  =====title===" + nr.getTitle());
                }  else if (nr.getMultiPicUrls()!=null&&nr.getMultiPicUrls().size() > 0) {
                    nativeInfo.setAdType(NativeAdModel.NATIVE_3IMAGE);
                } else if (!TextUtils.isEmpty(nr.getImageUrl())) {
                    nativeInfo.setAdType(NativeAdModel.NATIVE_1IMAGE);
                }
                nativeInfoList.add(nativeInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return nativeInfoList;
    }
}
