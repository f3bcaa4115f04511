package com.calroza.juhe_sdk.adapters;

import com.calroza.juhe_sdk.manager.AdViewManager;
import com.calroza.juhe_sdk.model.AdModel;
import com.calroza.juhe_sdk.model.natives.NativeAdModel;
import com.calroza.juhe_sdk.utils.LogUtils;

import java.util.List;

/**
 * Requests ads of one network for one ration and reports the outcome to the manager.
 */
public abstract class AdViewAdapter {
    protected AdViewManager adViewManager;
    protected AdModel adModel;

    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        this.adViewManager = adViewManager;
        this.adModel = adModel;
    }

    /** Starts the network's request; its callbacks end in onAdReturned or onAdFailed. */
    protected abstract void handle();

    /** Runs handle(); a network SDK that throws counts as a failed ration. */
    public void startRequest() {
        try {
            handle();
        } catch (Exception e) {
            LogUtils.i(adModel.getNa() + " request failed: " + e);
            onAdFailed(adModel.getKeySuffix(), adModel);
        }
    }

    protected void onAdReturned(String key, AdModel adModel, List<NativeAdModel> ads) {
        adViewManager.onAdReturned(key, adModel, ads);
    }

    protected void onAdFailed(String key, AdModel adModel) {
        adViewManager.onAdFailed(key, adModel);
    }

    protected void onAdStatusChanged(String key, AdModel adModel, int status) {
        adViewManager.onAdStatusChanged(key, adModel, status);
    }
}
