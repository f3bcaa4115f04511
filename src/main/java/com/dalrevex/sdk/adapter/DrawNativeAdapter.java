/*
 * Base for Draw feed adapters that deliver a result list to a DrawFeedManager. showIfReady takes
 * the list path through dispatchLoaded, so an empty held list is reported as a failure. Exposure
 * and reward callbacks fire once each, guarded by the inherited exposed and clicked flags, while
 * click, close and dismiss forward on every call.
 */
package com.dalrevex.sdk.adapter;

import com.dalrevex.sdk.ad.DrawFeedManager;

/**
 * Draw 广告适配器抽象类
 *
 * 作用：定义 Draw 广告适配器的基础结构
 *
 * 作用域：面向广告适配层，负责管理 Draw 信息流广告的事件上报和提供给子类的回调辅助方法。
 */
public abstract class DrawNativeAdapter extends AdAdapter<DrawFeedManager, DrawNativeAdapter> {
    private static final String TAG = "AdViewDrawNativeAdapter";

    @Override
    public void showIfReady() {
        setPreload(false);
        // Unlike the base class, a finished load is replayed from the stored list rather than
        // through onLoadComplete.
        if (loaded) { dispatchLoaded(); }
    }

    @Override
    public void show() {
        // 默认空实现
    }

    /**
     * Draw 广告曝光上报
     */
    protected void onDrawExposed() {
        synchronized (this) {
            if (exposed) return;
            exposed = true;
            if (listener != null) {
                listener.onExposed(adEntry);
            }
        }
    }

    /**
     * Draw 广告点击上报
     */
    protected void onDrawClicked() {
        if (listener != null) {
            listener.onClicked(adEntry);
        }
    }

    /**
     * Draw 广告关闭上报
     */
    protected void onDrawClosed() {
        if (listener != null) {
            listener.onClosed(adEntry);
        }
    }

    protected void onDrawRewarded() {
        synchronized (this) {
            if (clicked) return;
            clicked = true;
            if (listener != null) {
                listener.onRewarded(adEntry);
            }
        }
    }

    protected void onDrawDismissed() {
        if (listener != null){
            listener.onDismissed(adEntry);
        }
    }
}
