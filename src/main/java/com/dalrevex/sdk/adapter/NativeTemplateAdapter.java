/*
 * Base for template adapters whose showIfReady delivers the stored result list through
 * dispatchLoaded, so an empty list is reported as a failure.
 */
package com.dalrevex.sdk.adapter;

import com.dalrevex.sdk.ad.NativeTemplateManager;

/**
 * 模板广告处理器基类
 */
public abstract class NativeTemplateAdapter extends AdAdapter<NativeTemplateManager, NativeTemplateAdapter> {
    private static final String TAG = "AdViewNativeTempAdapter";

    @Override
    public void showIfReady() {
        setPreload(false);
        if (loaded) { dispatchLoaded(); }
    }

    @Override
    public void show() {
        // 默认空实现
    }

}
