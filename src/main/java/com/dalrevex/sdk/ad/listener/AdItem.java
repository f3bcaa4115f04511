/*
 * Abstract ad item that builds its view lazily: getView calls the subclass's createView on first
 * access and returns that same View afterwards, while the stored result callback is read by
 * subclasses through getListener.
 */
package com.dalrevex.sdk.ad.listener;

import android.view.View;

/**
 * 文件描述：渲染广告的ShowView
 */
public abstract class AdItem {

    private View view;

    private AdResultCallback listener;

    /**
     * 获取广告结果，获取具体广告类型，强转为对应广告结果
     */
    public abstract Object getData();

    /**
     * @return 获取广告视图,用于展示
     */
    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    /**
     * 设置广告结果回调
     */
    public void setListener(AdResultCallback listener) {
        this.listener = listener;
    }

    protected AdResultCallback getListener() {
        return listener;
    }

    /**
     * 创建广告视图
     */
    protected abstract View createView();
}
