/*
 * Base for banner adapters: show does nothing, and a loaded banner reaches the listener as a view
 * through renderView.
 */
package com.dalrevex.sdk.adapter;

import android.view.View;

import com.dalrevex.sdk.ad.BannerListener;

/**
 * Banner广告处理器基类
 */
public abstract class BannerAdapter2 extends AdAdapter<BannerListener,BannerAdapter2> {

    @Override
    public void show() {
        // 默认空实现
    }

    // 渲染Banner视图
    protected void renderView(View view) {
        if (listener != null) {
            listener.onViewRender(view, adEntry);
        }
    }

    @Override
    public void release() {
        super.release();
    }
}
