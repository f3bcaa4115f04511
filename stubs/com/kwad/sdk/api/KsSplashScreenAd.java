// Stands in for Kuaishou's splash ad: a plain "Ad" view that starts showing, then ends after SHOW_MS.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class KsSplashScreenAd {
    public static final long SHOW_MS = 3000;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    /**
     * Only start, end and click fire here; skip, show-error and download-tip callbacks never do.
     */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View ad = KsLoadManager.adView(context, Color.LTGRAY);
        ad.setOnClickListener(v -> listener.onAdClicked());
        KsLoadManager.MAIN.post(listener::onAdShowStart);
        KsLoadManager.MAIN.postDelayed(listener::onAdShowEnd, SHOW_MS);
        return ad;
    }
}
