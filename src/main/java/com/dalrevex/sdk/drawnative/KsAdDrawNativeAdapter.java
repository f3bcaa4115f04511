package com.dalrevex.sdk.drawnative;

import android.content.Context;

import com.dalrevex.sdk.adapter.DrawNativeAdapter;
import com.dalrevex.sdk.adapter.KsKeys;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

/**
 * Kuaishou draw feed ("kuaishou_drawnative"): the key is the Kuaishou position id, and as many ads
 * are asked for as the manager's request count (handed in as the adapter's priority). Each ad
 * becomes an item whose view is Kuaishou's draw view; rendering it fires the item's show trigger,
 * and Kuaishou's callbacks report display, click, video start and video end.
 */
public class KsAdDrawNativeAdapter extends DrawNativeAdapter {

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
        KsAdSDK.getLoadManager().loadDrawAd(scene.adNum(Math.max(1, priority)).build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(List<KsDrawAd> ads) {
                onLoadSuccess(KsKeys.items(KsAdDrawNativeAdapter.this, ads, ad -> ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        reportExposure(ad);
                    }

                    @Override
                    public void onAdShow() {
                        reportShow(ad);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        onDrawExposed();
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        onDrawClosed();
                    }
                }), ad -> ad.getDrawView(context)));
            }
        });
    }
}
