// Stands in for Kuaishou's template feed ad: a plain "Ad" view, shown each time it comes on screen.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class KsFeedAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        View ad = KsLoadManager.adView(context, Color.rgb(180, 220, 255));
        ad.setOnClickListener(v -> listener.onAdClicked());
        ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                KsLoadManager.MAIN.post(listener::onAdShow);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return ad;
    }
}
