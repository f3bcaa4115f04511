// Stands in for Kuaishou's draw (full-screen feed video) ad: a plain "Ad" view whose video plays PLAY_MS once it is on screen.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class KsDrawAd {
    public static final long PLAY_MS = 1000;

    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayEnd();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        View ad = KsLoadManager.adView(context, Color.rgb(200, 255, 200));
        ad.setOnClickListener(v -> listener.onAdClicked());
        // No video exists here: the show and play callbacks are only timers started each time the
        // view attaches to a window.
        ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                KsLoadManager.MAIN.post(() -> {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                });
                KsLoadManager.MAIN.postDelayed(listener::onVideoPlayEnd, PLAY_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return ad;
    }
}
