package com.dalrevex.sdk.adapter;

import com.kwad.sdk.api.KsScene;

import java.util.List;

/**
 * What the Kuaishou adapters share: the scene of their key (a Kuaishou position id) and the first
 * ad of a load.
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
}
