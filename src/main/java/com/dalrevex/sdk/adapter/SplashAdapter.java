/*
 * Base for splash adapters: show does nothing, and subclasses display the ad through
 * showInContainer with an activity and a container.
 */
package com.dalrevex.sdk.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalrevex.sdk.ad.SplashManager;

/**
 * 开屏广告处理器基类
 */
public abstract class SplashAdapter extends AdAdapter<SplashManager,SplashAdapter> {

    @Override
    public void show() {
        // 默认空实现
    }

    public abstract void showInContainer(Activity activity, ViewGroup container);

}
