package com.dalrevex.sdk.nativetemp;

import android.content.Context;

import com.dalrevex.sdk.adapter.NativeTemplateAdapter;
import com.dalrevex.sdk.adapter.KsKeys;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

/**
 * Kuaishou template feed ("kuaishou_tempnative"): the key is the Kuaishou position id, and as many
 * ads are asked for as the manager's request count (handed in as the adapter's priority). Each ad
 * becomes an item whose view is Kuaishou's feed view; rendering it fires the item's show trigger,
 * and Kuaishou's show and click callbacks report display and click.
 */
public class KsAdNativeTempAdapter extends NativeTemplateAdapter {

    @Override
    public void initialize() {
    }

    @Override
    public void load() {
        KsScene.Builder scene = KsKeys.scene(this);
        if (scene == null) {
            return;
        }
        final Context context = listener.getContext();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene.adNum(Math.max(1, priority)).build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onFeedAdLoad(List<KsFeedAd> ads) {
                onLoadSuccess(KsKeys.items(KsAdNativeTempAdapter.this, ads, ad -> ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        reportExposure(ad);
                    }

                    @Override
                    public void onAdShow() {
                        reportShow(ad);
                    }
                }), ad -> ad.getFeedView(context)));
            }
        });
    }
}
