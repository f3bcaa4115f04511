// Stands in for one Baidu native ad: a plain text ad with no images; clicks and impressions go nowhere.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class NativeResponse {
    public enum MaterialType {
        NORMAL, VIDEO
    }

    private final String title;

    NativeResponse(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return "Ad";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getAdLogoUrl() {
        return null;
    }

    public String getBaiduLogoUrl() {
        return null;
    }

    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    public boolean isDownloadApp() {
        return false;
    }

    /**
     * This stub always returns true, even for an ad Baidu's SDK would report as expired.
     */
    public boolean isAdAvailable(Context context) {
        return true;
    }

    public MaterialType getMaterialType() {
        return MaterialType.NORMAL;
    }

    public void handleClick(View view) {
    }

    public void recordImpression(View view) {
    }
}
