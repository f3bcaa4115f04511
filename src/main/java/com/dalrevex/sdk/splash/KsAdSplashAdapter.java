/*
 * Loads a Kuaishou splash ad and puts its view into a container given at show time. load stores
 * the delivered ad and calls onReady. showInContainer asks that ad for a view bound to interaction
 * callbacks and adds the view to the container, so it needs a completed load.
 */
package com.dalrevex.sdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalrevex.sdk.adapter.SplashAdapter;
import com.dalrevex.sdk.adapter.KsKeys;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Kuaishou splash ("kuaishou_spread"): the key is the Kuaishou position id. The ad is ready when
 * Kuaishou returns it; its view goes into the manager's container and reports display at show
 * start, a click, and the close when it ends or is skipped.
 */
public class KsAdSplashAdapter extends SplashAdapter {
    private KsSplashScreenAd ad;

    @Override
    public void initialize() {
    }

    @Override
    public void load() {
        // A null scene stops the load before any request, and this class reports nothing.
        KsScene.Builder scene = KsKeys.scene(this);
        if (scene == null) {
            return;
        }
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene.build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd splashAd) {
                // Each delivered ad replaces the stored one and is marked ready without a null
                // check.
                ad = splashAd;
                onReady();
            }
        });
    }

    @Override
    public void showInContainer(Activity activity, ViewGroup container) {
        // The view is added without clearing the container, so any children already in it stay.
        // The ad view fills the container in both directions.
        container.addView(ad.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                reportExposure(ad);
            }

            @Override
            public void onAdShowError(int code, String extra) {
                // Show errors pass Kuaishou's code and extra text straight to onShowFailed.
                onShowFailed(code, extra);
            }

            @Override
            public void onAdShowEnd() {
                // The end of the show and a skip both call notifyAdExposed.
                notifyAdExposed();
            }

            @Override
            public void onAdShowStart() {
                reportShow(ad);
            }

            @Override
            public void onSkippedAd() {
                notifyAdExposed();
            }

            // The download-tips dialog callbacks do nothing here.
            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
