// Stands in for the Weibo sxe ad SDK's tracker; exposure and click reports go to no server here.
package com.weibo.sxe.api;

import com.weibo.sxe.been.WeiBoAdData;

import java.util.Map;

public class WeiBoAd {
    private static final WeiBoAd INSTANCE = new WeiBoAd();

    public static WeiBoAd getInstance() {
        return INSTANCE;
    }

    public void onExpose(WeiBoAdData ad, Map params) {
    }

    public void onClick(WeiBoAdData ad, String cardData, Map params) {
    }
}
