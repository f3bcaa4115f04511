// Stands in for Kuaishou's full-screen video: a show plays PLAY_MS to its end and dismisses.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {
    public static final long PLAY_MS = 1000;

    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onPageDismiss();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        // The activity and config are ignored: no screen opens, and only the callbacks run.
        KsLoadManager.MAIN.post(listener::onVideoPlayStart);
        KsLoadManager.MAIN.postDelayed(() -> {
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        }, PLAY_MS);
    }
}
