/*
 * Loads a batch of feed ads through the calroza NativeAdManager and converts each LYNativeResponse
 * into a NativeAdModel for the aggregator, registering as "calroza_native". initAdapter stores the
 * key suffix, context and batch size and sets the SDK app key, and handle then reuses one manager
 * per adapter. Each failure increments a counter kept on the AdModel, and handle stops loading and
 * reports failure once that counter reaches 10.
 */
package com.calroza.juhe_sdk.natives;

import android.content.Context;

import com.calroza.adsdk.utils.LogUtils;
import com.calroza.adsdk.view.AdManager;
import com.calroza.adsdk.view.natives.LYNativeResponse;
import com.calroza.adsdk.view.natives.NativeAdLoadListener;
import com.calroza.adsdk.view.natives.NativeAdManager;
import com.calroza.juhe_sdk.AdViewAdRegistry;
import com.calroza.juhe_sdk.adapters.AdViewAdapter;
import com.calroza.juhe_sdk.manager.AdViewManager;
import com.calroza.juhe_sdk.model.AdModel;
import com.calroza.juhe_sdk.model.natives.NativeAdModel;
import com.calroza.juhe_sdk.utils.JSONUtils;
import com.calroza.juhe_sdk.utils.MD5Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流原生广告
 */

public class AdCalroZaNativesAdapter extends AdViewAdapter implements NativeAdLoadListener {

    private Context mContext;
    private String key;
    private NativeAdManager nativeAdManager;
    /**
     * Batch size is read once from the model. It only affects the manager built on the first
     * handle call.
     */
    private int count;
    /**
     * Registers under "calroza_native" only when NativeAdManager can be loaded.
     */
    public static void load(AdViewAdRegistry registry) {
        try {
            if(Class.forName("com.calroza.adsdk.view.natives.NativeAdManager") != null) {
                registry.registerClass(getPlatformName() + "_native", AdCalroZaNativesAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        key=adModel.getKeySuffix();
        mContext = adViewManager.getAdRationContext(key);
        count=this.adModel.getCount();
        AdManager.setAppKey(adModel.getPid());

    }

    @Override
    protected void handle() {
        // The manager is built once and reused, so the sid and count from that first call stay
        // fixed for later loads.
        if (nativeAdManager == null) {
            nativeAdManager=new NativeAdManager(mContext,adModel.getSid(),count,this);
        }
        // give up after 10 consecutive failures
        if(adModel.getCnt()>=10){
            // The counter lives on the AdModel, so it survives across handle calls. At 10 or more,
            // failure is reported without calling the SDK.
            super.onAdFailed(key, adModel);
            return;
        }
        // The confirm policy is set on every load, not only when the manager is created.
        nativeAdManager.setDownAPPConfirmPolicy(3);
        nativeAdManager.loadAd();
    }

    private static String getPlatformName() {
        return "calroza";
    }

    @Override
    public void onNativeLoad(List<LYNativeResponse> nativeResponses) {
        try{
            // A null list makes size() throw. The catch swallows it, and nothing reaches the
            // aggregator.
            LogUtils.i(AdCalroZaNativesAdapter.class.getName(),"============onNativeLoad==" + nativeResponses.size());
            List<NativeAdModel> mNativeResponses = toNativeInfoList(nativeResponses);
            super.onAdReturned(key, adModel, mNativeResponses);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onNativeFail() {
        try{
            // Incremented before reporting, so once a failure brings cnt to 10, the next handle
            // call gives up.
            adModel.setCnt(adModel.getCnt()+1);
            super.onAdFailed(key,adModel);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies no multi-picture list and no availability, so isAdAvailable stays false and
     * getMultiPicUrls returns null. Any exception returns null for the whole batch.
     */
    private List toNativeInfoList(List<LYNativeResponse> nrList) {
        List<NativeAdModel> nativeInfoList = new ArrayList<NativeAdModel>();
        try{
            for (LYNativeResponse nr : nrList) {
                NativeAdModel nativeInfo = new NativeAdModel();
                nativeInfo.setAdModel(adModel);
                nativeInfo.setOrigin(nr);
                double randomNbr = JSONUtils.getRandom((int) Math.floor(adModel.getAid()));
                nativeInfo.setId(randomNbr);
                nativeInfo.setAic(MD5Utils.GetMD5Code(String.valueOf(randomNbr)));
                nativeInfo.setTitle(nr.getTitle());
                nativeInfo.setIconUrl(nr.getIconUrl());
                nativeInfo.setImageUrl(nr.getImageUrl());
                // Every calroza item is treated as a single large image, whatever it contains.
                nativeInfo.setAdType(NativeAdModel.NATIVE_1IMAGE);
                nativeInfo.setAdLogoUrl(nr.getAdLogoUrl());
                // The SDK's ad icon goes into logoUrl, while adLogoUrl keeps the SDK's ad logo.
                nativeInfo.setLogoUrl(nr.getAdIcon());
                nativeInfo.setDescription(nr.getDesc());
                nativeInfo.setApp(nr.isDownloadApp());
                nativeInfoList.add(nativeInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return nativeInfoList;
    }
}
