package com.dalrevex.sdk.ad.listener;

import java.util.List;

/**
 * Feed ads arrive as a list of AdItem, and each item builds its own view.
 */
public interface FeedAdListener extends AdListener{

    /**
     * Feed返回通知
     * @param list 返回的广告列表
     */
    void onAdReturned(List<AdItem> list);

}
