// Stands in for Pangle's ad loader: feed ads load at once; each is a plain "Ad" video view that plays PLAY_MS once on screen.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public static final long PLAY_MS = 1000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface FeedAdListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    /**
     * Delivers slot.getAdCount() ads on the main thread and never fails, unlike Pangle, which
     * loads over the network and can call onError.
     */
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        List<TTFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) ads.add(new FeedAd(context));
        MAIN.post(() -> listener.onFeedAdLoad(ads));
    }

    private static class FeedAd implements TTFeedAd {
        private final TextView view;
        private AdInteractionListener interaction;
        private VideoAdListener video;

        FeedAd(Context context) {
            view = new TextView(context);
            view.setText("Ad");
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(230, 200, 255));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    MAIN.post(() -> {
                        if (interaction != null) interaction.onAdShow(FeedAd.this);
                    });
                    // Completion fires PLAY_MS after each attach, not when real playback ends.
                    MAIN.postDelayed(() -> {
                        if (video != null) video.onVideoAdComplete(FeedAd.this);
                    }, PLAY_MS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        public String getTitle() {
            return "Ad";
        }

        public String getDescription() {
            return "";
        }

        public String getButtonText() {
            return "";
        }

        public TTImage getIcon() {
            return new TTImage("");
        }

        public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
            interaction = listener;
            clickView.setOnClickListener(v -> listener.onAdClicked(v, this));
        }

        public View getAdView() {
            return view;
        }

        public void setVideoAdListener(VideoAdListener listener) {
            video = listener;
        }
    }
}
