// Stands in for Kuaishou's short-drama (tube) page: plays one drama's episodes in order; past the free ones an episode is locked until the app's reward arrives.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeData;
import com.kwad.sdk.api.tube.KSTubeParam;

public class KsTubePage extends KsPage {
    /**
     * One fixed drama of EPISODES episodes is built locally, while the real page serves its dramas
     * from Kuaishou's servers; onTubeChannelClick is never called here.
     */
    public static final int EPISODES = 20;
    public static final String TUBE_NAME = "Short drama";

    private final KSTubeParam param;
    private int episode;
    private int unlockedUpTo;
    private InteractListener interactListener;

    KsTubePage(KSTubeParam param) {
        this.param = param;
        unlockedUpTo = param.getFreeEpisodeCount();
    }

    public interface InteractListener {
        void onTubeChannelClick(KSTubeChannelData channelData);

        boolean isNeedBlock(KsContentPage.ContentItem item);

        void showAdIfNeeded(Activity activity, KsContentPage.ContentItem item, RewardCallback callback);
    }

    public interface RewardCallback {
        void onRewardArrived();

        void onRewardFail(int nextStep);
    }

    public void setPageInteractListener(InteractListener listener) {
        interactListener = listener;
    }

    private KsContentPage.ContentItem episodeItem(int number) {
        KsContentPage.ContentItem c = new KsContentPage.ContentItem(number - 1, 1);
        c.tubeData = new KSTubeData(TUBE_NAME, number, number > unlockedUpTo);
        return c;
    }

    @Override
    KsContentPage.ContentItem nextItem() {
        return episode < EPISODES ? episodeItem(episode + 1) : null;
    }

    /** A locked episode the app blocks plays only after the app reports the reward. */
    @Override
    void next() {
        KsContentPage.ContentItem n = nextItem();
        if (n == null) return;
        int number = n.tubeData.getEpisodeNumber();
        if (n.tubeData.isLocked() && interactListener != null && interactListener.isNeedBlock(n)) {
            interactListener.showAdIfNeeded(activity, n, new RewardCallback() {
                @Override
                public void onRewardArrived() {
                    unlockedUpTo = Math.max(unlockedUpTo, number + param.getUnlockEpisodeCount() - 1);
                    episode = number;
                    play(episodeItem(number));
                }

                @Override
                public void onRewardFail(int nextStep) {
                }
            });
            return;
        }
        episode = number;
        play(n);
    }
}
