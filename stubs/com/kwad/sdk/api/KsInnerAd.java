// Stands in for Kuaishou's inner ad shown inside a reward video; the stand-in video carries none.
package com.kwad.sdk.api;

public interface KsInnerAd {
    interface KsInnerAdInteractionListener {
        void onAdShow(KsInnerAd ad);

        void onAdClicked(KsInnerAd ad);
    }
}
