/*
 * Base for native adapters that report to a VideoPatchManager. show does nothing, and the
 * exposure, click and close helpers forward every call with no once-only guard.
 */
package com.dalrevex.sdk.adapter;

import com.dalrevex.sdk.ad.VideoPatchManager;

/**
 * 原生广告处理器基类
 */
public abstract class NativeAdapter extends AdAdapter<VideoPatchManager, NativeAdapter> {




    @Override
    public void show() {
        // 默认空实现
    }


    protected void onNativeExposed() {
        if (listener != null) {
            listener.onExposed(adEntry);
        }
    }


    protected void onNativeClicked() {
        if (listener != null) {
            listener.onClicked(adEntry);
        }
    }


    protected void onNativeClosed() {
        if (listener != null) {
            listener.onClosed(adEntry);
        }
    }

}
