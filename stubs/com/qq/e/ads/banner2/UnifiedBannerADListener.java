// Stands in for GDT's unified banner callbacks.
package com.qq.e.ads.banner2;

public interface UnifiedBannerADListener {
    void onADReceive();

    void onADExposure();

    void onADClicked();
}
