/*
 * Loads native media ads through the com.qq.e NativeMediaAD API for one slot and converts each
 * NativeMediaADData into a NativeAdModel, registering as "gdt_native". initAdapter stores the key
 * suffix, context and batch count, and handle creates NativeMediaAD once and loads count ads on
 * each call. Load results, no-fill and per-item errors go to the AdViewAdapter base, and app
 * status changes are passed on after being narrowed to a few codes. Exposure and clicks are not
 * reported from these callbacks; NativeAdModel triggers them by calling onExposured and onClicked
 * on each item.
 */
package com.calroza.juhe_sdk.natives;

import android.content.Context;
import android.util.Log;

import com.calroza.juhe_sdk.AdViewAdRegistry;
import com.calroza.juhe_sdk.adapters.AdViewAdapter;
import com.calroza.juhe_sdk.manager.AdViewManager;
import com.calroza.juhe_sdk.model.AdModel;
import com.calroza.juhe_sdk.model.natives.NativeAdModel;
import com.calroza.juhe_sdk.utils.JSONUtils;
import com.calroza.juhe_sdk.utils.MD5Utils;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通 自渲染广告
 */
public class AdGdtNativeAdapter extends AdViewAdapter implements NativeMediaAD.NativeMediaADListener {
    private NativeMediaAD nativeMediaAD;
    private String keySuffix;
    private Context adContext;
    private int count;
    public static void load(AdViewAdRegistry registry) {
        try {
            // A missing class makes Class.forName throw, so the catch skips registration.
            if(Class.forName("com.qq.e.ads.nativ.NativeAD") != null) {
                registry.registerClass(getPlatformName() + "_native", AdGdtNativeAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        keySuffix = this.adModel.getKeySuffix();
        adContext = adViewManager.getAdRationContext(keySuffix);
        count=this.adModel.getCount();
    }

    @Override
    protected void handle() {
        if (nativeMediaAD == null) {
            // Built once with the model's pid and sid. Later changes to those values on the
            // AdModel do not reach the existing instance.
            nativeMediaAD = new NativeMediaAD(adContext, adModel.getPid(), adModel.getSid(), this);
        }
        nativeMediaAD.setDownAPPConfirmPolicy( DownAPPConfirmPolicy.NOConfirm);
        // Unlike the constructor arguments, the count field is read again on each load.
        nativeMediaAD.loadAD(count);
    }

    private static String getPlatformName() {
        return "gdt";
    }

    /****
     * 广告加载成功回调
     * @param nativeMediaADData
     */
    @Override
    public void onADLoaded(List<NativeMediaADData> nativeMediaADData) {
        // If conversion fails, the base receives null in place of a list.
        super.onAdReturned(keySuffix, adModel, toNativeInfoList(nativeMediaADData));
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i(AdGdtNativeAdapter.class.getName(), "onNoAD==" + adError.getErrorCode() + "msg===" + adError.getErrorMsg() + " key==" + keySuffix);
        try {
            onAdFailed(keySuffix, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onADVideoLoaded(NativeMediaADData nativeMediaADData) {

    }

    /**
     * Left empty, as are the video-loaded and click callbacks. Exposure and click reports come
     * from NativeAdModel.onDisplay and onClick.
     */
    @Override
    public void onADExposure(NativeMediaADData nativeMediaADData) {

    }

    @Override
    public void onADStatusChanged(NativeMediaADData nad) {
        // Statuses 4, 8 and 16 pass through unchanged and anything else becomes -1; for example, 8
        // stays 8 and 2 becomes -1. Exceptions from the base are silently dropped.
        int status = normalizeAppStatus(nad.getAPPStatus());
        try{
            onAdStatusChanged(keySuffix, adModel, status);
        }catch (Exception e){

        }
    }

    @Override
    public void onADError(NativeMediaADData nativeMediaADData, AdError adError) {
        try{
            Log.i(AdGdtNativeAdapter.class.getName(), "onADError==" + adError.getErrorCode() + "msg===" + adError.getErrorMsg() + " key==" + keySuffix);
            // An error on a single item is reported as a failure of the whole slot.
            super.onAdFailed(keySuffix, adModel);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onADClicked(NativeMediaADData nativeMediaADData) {
    }

    private int normalizeAppStatus(int status) {
        return ((status == 4) || (status == 8) || (status == 16)) ? status : -1;
    }

    /**
     * No ad type or availability is set here, so adType stays 0 and isAdAvailable stays false.
     * Images map from getImgUrl and getImgList, and any exception returns null for the batch.
     */
    private List toNativeInfoList(List<NativeMediaADData> nrList) {
        List<NativeAdModel> nativeInfoList = new ArrayList<NativeAdModel>();
        try{
            for (NativeMediaADData nr : nrList) {
                NativeAdModel nativeInfo = new NativeAdModel();
                nativeInfo.setAdModel(adModel);
                nativeInfo.setOrigin(nr);
                double randomNbr = JSONUtils.getRandom((int) Math.floor(adModel.getAid()));
                nativeInfo.setId(randomNbr);
                nativeInfo.setAic(MD5Utils.GetMD5Code(String.valueOf(randomNbr)));
                nativeInfo.setTitle(nr.getTitle());
                nativeInfo.setIconUrl(nr.getIconUrl());
                nativeInfo.setImageUrl(nr.getImgUrl());
                nativeInfo.setMultiPicUrls(nr.getImgList());
                nativeInfo.setDescription(nr.getDesc());
                nativeInfo.setApp(nr.isAPP());
                nativeInfoList.add(nativeInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return nativeInfoList;
    }
}
