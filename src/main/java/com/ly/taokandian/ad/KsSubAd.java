package com.ly.taokandian.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsContentPage;

/**
 * A draw-feed ad (DrawFeedManager's item view) as an item of the Kuaishou content page, filling
 * the page.
 */
public class KsSubAd implements KsContentPage.SubView {
    private final FrameLayout container;

    public KsSubAd(Context context, View adView) {
        container = new FrameLayout(context);
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getView() {
        return container;
    }
}
