// Stands in for one GDT native media ad: a plain text ad with no images or video; exposure and click reach the loader's listener.
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class NativeMediaADData {
    private final NativeMediaAD.NativeMediaADListener listener;

    NativeMediaADData(NativeMediaAD.NativeMediaADListener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Ad";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public boolean isAPP() {
        return false;
    }

    public int getAPPStatus() {
        return 0;
    }

    public void onExposured(View view) {
        NativeMediaAD.MAIN.post(() -> listener.onADExposure(this));
    }

    public void onClicked(View view) {
        NativeMediaAD.MAIN.post(() -> listener.onADClicked(this));
    }

    public void play() {
    }

    public void onScroll(int visibleHeight, View view) {
    }

    public void resume() {
    }

    public void stop() {
    }

    public void destroy() {
    }
}
