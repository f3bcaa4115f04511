/*
 * Tests of the own-server feed that VideoTestBase.Host hosts, played through Robolectric's shadow
 * MediaPlayer, which reports every video as 60 s long. Each test starts from openFeed, which logs
 * in and leaves video 1001 playing. It then either advances the main looper with watch or fires
 * error and info callbacks on the MediaPlayer behind JiaoZi's current media interface. Finally it
 * awaits the effect on the backend state (coins, log entries, play counts) or on the feed's views.
 */
package com.ly.taokandian.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.ly.taokandian.R;
import com.ly.taokandian.view.fragment.SmallVideoFragment;

import org.junit.Test;

import standin.backend.BackendServer;
import standin.backend.State;

/** The own-server small-video feed and its per-video reward timer. */
public class SmallVideoTest extends VideoTestBase {
    @Test
    public void aVideoPaysOnceThenTheNextOnePays() {
        SmallVideoFragment feed = openFeed();
        assertEquals(BackendServer.base() + "media/1001.mp4", JzvdMgr.getCurrentJzvd().getCurrentUrl());
        assertTrue(feed.mRewardTimerView.isShown() && feed.mRewardTimerView.isEnabled());
        int coins = user.coin;
        // Idling the main looper for the backend's per-video read time lets the reward timer run
        // to its end.
        watch(BackendServer.state().readLoadSec);
        await(() -> rewards() == 1);
        assertTrue(user.coin > coins);

        // The period red packet (init's period_red_envelop) is due: a tap takes it, the next one counts down.
        TextView packet = (TextView) ((ViewGroup) feed.getView().findViewById(R.id.v_time_reward)).getChildAt(1);
        // The period reward is taken by tapping the row. Child 1 of v_time_reward is the label
        // that then switches to a countdown.
        feed.getView().findViewById(R.id.ll_time_reward).performClick();
        await(() -> user.logs.stream().anyMatch(l -> l.title.equals("时段奖励") && l.num == BackendServer.state().periodReward));
        // Only a mm:ss label such as 04:59 matches, so any other text keeps this await waiting.
        await(() -> packet.getText().toString().matches("\\d\\d:\\d\\d"));

        watch(BackendServer.state().readLoadSec);
        await(() -> !feed.mRewardTimerView.isEnabled()); // 5002: this video has paid
        // The second full round on the same video added no reward, so the count is still 1.
        assertEquals(1, rewards());

        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        // Scrolling to position 1 replaces the current Jzvd, so the await waits until a player
        // exists again and plays 1002.
        list.smoothScrollToPosition(1);
        await(() -> JzvdMgr.getCurrentJzvd() != null && (BackendServer.base() + "media/1002.mp4").equals(JzvdMgr.getCurrentJzvd().getCurrentUrl()));
        // The new player needs the surface and the first frame again before its timer re-enables.
        startPlayback();
        await(feed.mRewardTimerView::isEnabled);
        watch(BackendServer.state().readLoadSec);
        await(() -> rewards() == 2);
    }

    @Test
    public void aMissingVideoGivesWayToTheNextOne() {
        openFeed();
        // Here an error with extra 404 makes the feed skip to 1002. With extra 1, the retry test
        // below shows the player staying in its error state instead.
        shadowOf(((JZMediaSystem) JZMediaManager.instance().jzMediaInterface).mediaPlayer).invokeErrorListener(1, 404);
        await(() -> (BackendServer.base() + "media/1002.mp4").equals(JzvdMgr.getCurrentJzvd().getCurrentUrl()));
    }

    @Test
    public void retryAfterAPlayErrorOnMobileDataPlaysAgain() {
        openFeed(); // ticks "always play on mobile data"; Robolectric's network is mobile
        Jzvd player = JzvdMgr.getCurrentJzvd();
        shadowOf(((JZMediaSystem) JZMediaManager.instance().jzMediaInterface).mediaPlayer).invokeErrorListener(1, 1);
        await(() -> player.currentState == Jzvd.CURRENT_STATE_ERROR);
        player.findViewById(R.id.retry_btn).performClick();
        // Retry moves the player to PREPARING at once, so this is checked without await.
        assertEquals(Jzvd.CURRENT_STATE_PREPARING, player.currentState);
    }

    /** The player loops by restarting: each end of the video counts a replay (a play on the server) and plays it again. */
    @Test
    public void theEndOfAVideoCountsAReplayAndPlaysItAgain() {
        openFeed();
        State.Video video = BackendServer.state().videos.get(0);
        // Opening the feed has already counted one play on the server.
        await(() -> video.plays == 1);
        JZMediaManager.seekTo(59000); // a second before the end of the 60 s video
        // Two seconds past the seek point carry playback over the 60 s end, so completion fires
        // and restarts the video.
        watch(2);
        await(() -> video.plays == 2);
        assertEquals(Jzvd.CURRENT_STATE_PLAYING, JzvdMgr.getCurrentJzvd().currentState);
        assertTrue(JZMediaManager.isPlaying());
    }

    @Test
    public void bufferingShowsTheLoadingViewUntilPlayGoesOn() {
        SmallVideoFragment feed = openFeed();
        View loading = feed.getView().findViewById(R.id.v_loading);
        MediaPlayer player = ((JZMediaSystem) JZMediaManager.instance().jzMediaInterface).mediaPlayer;
        // Buffering start shows v_loading; buffering end below hides it again.
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        await(loading::isShown);
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        await(() -> !loading.isShown());
    }
}
