/*
 * Loads native feed ads in batches of ten into a shared static list that short-video screens read.
 * requestAdShortVideoListBigImag asks NativeTemplateManager for ads as wide as the screen in dp
 * and 280 high, then appends each returned batch. getAdShortVideoList returns that same live list,
 * not a copy. Nothing shown here clears the list, so each request can make it longer.
 */
package com.ly.taokandian.utils;

import android.content.Context;

import com.dalrevex.sdk.ad.NativeTemplateManager;
import com.dalrevex.sdk.ad.listener.AdItem;
import com.dalrevex.sdk.ad.listener.FeedAdListener;

import java.util.ArrayList;
import java.util.List;

public class AdDateListUtil {

    static int adShortVideoDetailsCount = 0;
    public static List<AdItem> adShortVideoList = new ArrayList<>();



    public static void requestAdShortVideoListBigImag(final Context context) {
        // Converts the width from pixels to dp; for example, 1080 px at density 3 gives 360.
        int width = ScreenUtils.px2dip(context, ScreenUtils.getScreenWidth(context));
        int adHeight = 280;

        int adCount = 10;
        NativeTemplateManager.getInstance(context, "YOUR_AD_SLOT_ID").load(context, width, adHeight, adCount, new FeedAdListener() {
            @Override
            public void onAdReturned(List<AdItem> list) {
                // A null or empty batch leaves the list unchanged, and a failure is only logged,
                // so callers see whatever earlier loads added.
                if (list == null || list.size() == 0) return;
                adShortVideoList.addAll(list);
            }

            @Override
            public void onAdFailed(String s) {
                LogUtils.i("=========",s);
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdDisplay() {

            }
        });
    }

    public static List<AdItem> getAdShortVideoList() {
        return adShortVideoList;
    }

}
