// Stands in for Kuaishou's interstitial ad: a dialog with a plain "Ad" view that is shown, then closes after SHOW_MS.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

public class KsInterstitialAd {
    public static final long SHOW_MS = 3000;

    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        Dialog dialog = new Dialog(activity);
        View ad = KsLoadManager.adView(activity, Color.rgb(255, 200, 120));
        ad.setOnClickListener(v -> listener.onAdClicked());
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> listener.onAdClosed());
        dialog.show();
        KsLoadManager.MAIN.post(listener::onAdShow);
        KsLoadManager.MAIN.postDelayed(() -> {
            if (dialog.isShowing() && !activity.isFinishing()) dialog.dismiss();
        }, SHOW_MS);
    }
}
