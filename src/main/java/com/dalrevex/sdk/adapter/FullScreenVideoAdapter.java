/*
 * Base for full-screen video adapters that report to a RewardVideoManager. isReady adds the capped
 * flag to the base check, and showing goes through showInActivity. Exposure and reward reach the
 * listener once each, while click and close forward on every call.
 */
package com.dalrevex.sdk.adapter;

import android.app.Activity;

import com.dalrevex.sdk.ad.RewardVideoManager;

/**
 * 全屏广告处理器基类
 */
public abstract class FullScreenVideoAdapter extends AdAdapter<RewardVideoManager,FullScreenVideoAdapter> {

    //为 true 时不视为就绪
    protected boolean capped;
    public boolean isCapped() {
        return capped;
    }

    @Override
    public void show() {
        // 默认空实现
    }

    @Override
    public boolean isReady() {
        // Example: loaded and not failed but capped gives false, so a subclass setting capped
        // holds back an otherwise ready ad.
        return super.isReady() && !capped;
    }


    public abstract void showInActivity(Activity activity);

    protected void onFullExposed() {
        synchronized (this) {
            if (exposed) return;
            exposed = true;
            if (listener != null) {
                listener.onExposed(adEntry);
            }
        }
    }


    protected void onFullClicked() {
        if (listener != null) {
            listener.onClicked(adEntry);
        }
    }


    protected void onFullClosed() {
        if (listener != null) {
            listener.onClosed(adEntry);
        }
    }

    protected void onFullRewarded() {
        synchronized (this) {
            // The reward guard reuses the inherited clicked flag rather than a separate one.
            if (clicked) return;
            clicked = true;
            if (listener != null) {
                listener.onRewarded(adEntry);
            }
        }
    }

}
