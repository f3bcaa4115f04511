package com.dalrevex.sdk.drawnative;

import android.content.Context;
import android.view.View;

import com.dalrevex.sdk.ad.listener.AdItem;
import com.dalrevex.sdk.adapter.DrawNativeAdapter;
import com.dalrevex.sdk.adapter.KsKeys;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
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
                List<AdItem> items = new ArrayList<>();
                for (final KsDrawAd ad : ads) {
                    items.add(new AdItem() {
                        @Override
                        public Object getData() {
                            return ad;
                        }

                        @Override
                        protected View createView() {
                            ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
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
                            });
                            if (getListener() != null) {
                                getListener().onAdLoaded(adEntry);
                            }
                            return ad.getDrawView(context);
                        }
                    });
                }
                onLoadSuccess(items);
            }
        });
    }
}
