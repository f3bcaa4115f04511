/*
 * Checks the timer that shows the Kuaishou feed's interstitial. The test turns on the feed
 * switches and interstitial settings in backend state, reloads the config and logs in. It opens
 * channel 101 and waits until FeedFragment_ks has content in its container. Clicking the third
 * feed item starts a video activity, which the test builds from the started intent and checks for
 * the floating timer. Watched seconds then drive the impressions counted at the ad backend: one
 * after the first interval, the dialog closing after KsInterstitialAd.SHOW_MS, and a second one an
 * interval after that close.
 */
package com.ly.taokandian.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.dalrevex.sdk.AdKeyManager;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.proxy.app.BaseFragmentActivity;
import com.elmevio.floatingview.EnFloatingView;
import com.ly.taokandian.R;
import com.ly.taokandian.view.activity.MainActivity;
import com.ly.taokandian.view.fragment.feed.FeedFragment_ks;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;
import standin.backend.State;

/** The Kuaishou feed tab; a video opened from it shows the feed's interstitial on a timer. */
public class KsFeedTest extends VideoTestBase {
    private int impressions() {
        // Each interstitial shown sends one request to this path, so the count is the number of
        // interstitials.
        return BackendServer.ads().received("/v1/report/impress").size();
    }

    @Test
    public void aFeedVideoShowsTheInterstitialOnItsTimer() throws Exception {
        State s = BackendServer.state();
        s.switches.put("top_data", true); // channel 101 shows the Kuaishou feed
        s.switches.put("my_tab", true); // and its interstitials may show
        s.feedInterStatus = 1;
        // The 5-second interval is also the number of seconds watched below before each
        // interstitial is expected.
        s.feedInterInterval = 5;
        reloadConfig();
        // The config is reloaded and awaited before MainActivity is built, so the new switches are
        // in force when the tabs load.
        await(() -> AdKeyManager.configLoaded);
        loginUser();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setCurrentItemByChannel(101);
        // The lambda may only capture effectively final locals, so a one-element array carries the
        // found fragment out of it.
        FeedFragment_ks[] feed = {null};
        await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof FeedFragment_ks && f.getView() != null) feed[0] = (FeedFragment_ks) f;
            }
            return feed[0] != null && feed[0].getView().findViewById(R.id.container) != null
                    && ((ViewGroup) feed[0].getView().findViewById(R.id.container)).getChildCount() > 0;
        });
        // The feed's list is taken to be the first child of the container's first child.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) feed[0].getView().findViewById(R.id.container)).getChildAt(0)).getChildAt(0);
        list.getChildAt(2).performClick(); // the third video of the feed
        Intent open = shadowOf(main).getNextStartedActivity();
        // The intent the click started is built into its activity here, since starting an activity
        // does not create it in this environment.
        Activity video = Robolectric.buildActivity(BaseFragmentActivity.FragmentActivity5.class, open).setup().get();

        ViewGroup content = video.findViewById(android.R.id.content);
        boolean timer = false;
        // Any child of the content view that is an EnFloatingView sets the flag.
        for (int i = 0; i < content.getChildCount(); i++) timer |= content.getChildAt(i) instanceof EnFloatingView;
        assertTrue("the floating reward timer follows the video", timer);

        watch(s.feedInterInterval);
        await(() -> impressions() == 1);
        Dialog inter = ShadowDialog.getLatestDialog();
        assertTrue(inter.isShowing());
        // SHOW_MS is in milliseconds and is divided into whole seconds for watch. For example,
        // 3000 would give 3, and the integer division drops any remainder.
        watch((int) (KsInterstitialAd.SHOW_MS / 1000));
        assertFalse(inter.isShowing());
        watch(s.feedInterInterval); // the next one comes an interval after the close
        await(() -> impressions() == 2);
    }
}
