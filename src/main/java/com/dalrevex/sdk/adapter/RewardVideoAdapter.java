/*
 * Base for reward-video adapters that report to an InterstitialManager. isReady also requires
 * capped to be false, and showing goes through showInActivity. Exposure, reward and dismissal each
 * reach the listener at most once through the inherited exposed, clicked and isLoadedFlag guards,
 * while show, click and close forward on every call.
 */
package com.dalrevex.sdk.adapter;

import android.app.Activity;

import com.dalrevex.sdk.ad.InterstitialManager;

/**
 * 激励视频广告处理器基类
 */
public abstract class RewardVideoAdapter extends AdAdapter<InterstitialManager,RewardVideoAdapter> {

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
        return super.isReady() && !capped;
    }


    public abstract void showInActivity(Activity activity);


    /**
     * Public and unguarded, so each call reaches the listener's onShow.
     */
    public void onRewardVideoShow() {
        if (listener != null) {
            listener.onShow(adEntry);
        }
    }

    protected void onRewardExposed() {
        synchronized (this) {
            if (exposed) return;
            exposed = true;
            if (listener != null) {
                listener.onExposed(adEntry);
            }
        }
    }


    protected void onRewardClicked() {
        if (listener != null) {
            listener.onClicked(adEntry);
        }
    }


    protected void onRewardClosed() {
        if (listener != null) {
            listener.onClosed(adEntry);
        }
    }

    protected void onRewardRewarded() {
        synchronized (this) {
            if (clicked) return;
            clicked = true;
            if (listener != null) {
                listener.onRewarded(adEntry);
            }
        }
    }

    protected void onRewardDismissed() {
        synchronized (this) {
            // isLoadedFlag doubles as the dismiss guard, so only the first dismissal is forwarded.
            if (isLoadedFlag) { return; }
            isLoadedFlag = true;
            if (listener != null){
                listener.onDismissed(adEntry);
            }
        }
    }
}
