package com.dalrevex.sdk.adapter;

import android.view.View;

import com.dalrevex.sdk.ad.listener.AdItem;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * What the Kuaishou adapters share: the scene of their key (a Kuaishou position id), the first ad
 * of a load, and the items of a feed load.
 */
public final class KsKeys {

    private KsKeys() {
    }

    /** The scene of the adapter's key; null, with the load failed, when the key is no position id. */
    public static KsScene.Builder scene(AdAdapter<?, ?> adapter) {
        String key = adapter.adEntry.getSourceItem().getKey();
        try {
            return new KsScene.Builder(Long.parseLong(key));
        } catch (NumberFormatException e) {
            adapter.onLoadFailed(-1, "bad kuaishou position id " + key);
            return null;
        }
    }

    /** The first ad Kuaishou returned; null, with the load failed, when it returned none. */
    public static <A> A first(AdAdapter<?, ?> adapter, List<A> ads) {
        if (ads == null || ads.isEmpty()) {
            adapter.onLoadFailed(-1000, "no ad");
            return null;
        }
        return ads.get(0);
    }

    /**
     * One item per ad, its data the ad: making its view arms the ad (its interaction listener),
     * tells the item's listener that the ad loaded, then gives the ad's view.
     */
    public static <A> List<AdItem> items(AdAdapter<?, ?> adapter, List<A> ads, Consumer<A> arm, Function<A, View> view) {
        List<AdItem> items = new ArrayList<>();
        for (final A ad : ads) {
            items.add(new AdItem() {
                @Override
                public Object getData() {
                    return ad;
                }

                @Override
                protected View createView() {
                    arm.accept(ad);
                    if (getListener() != null) {
                        getListener().onAdLoaded(adapter.adEntry);
                    }
                    return view.apply(ad);
                }
            });
        }
        return items;
    }
}
