package com.ly.taokandian.video;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jzvd.JzvdMgr;

import com.ly.taokandian.R;
import com.ly.taokandian.view.fragment.SmallVideoFragment;

import org.junit.Test;

import standin.backend.BackendServer;

/** J7: the own-server small-video feed and its per-video reward timer. */
public class SmallVideoTest extends VideoTestBase {
    @Test
    public void watchingAVideoPaysItsReward() {
        SmallVideoFragment feed = openFeed();
        assertEquals(BackendServer.base() + "media/1001.mp4", JzvdMgr.getCurrentJzvd().getCurrentUrl());
        assertTrue(feed.mRewardTimerView.isShown() && feed.mRewardTimerView.isEnabled());
        int coins = user.coin;
        watch(BackendServer.state().readLoadSec);
        await(() -> rewards() == 1);
        assertTrue(user.coin > coins);

        // The period red packet (init's period_red_envelop) is due: a tap takes it, the next one counts down.
        TextView packet = (TextView) ((ViewGroup) feed.getView().findViewById(R.id.v_time_reward)).getChildAt(1);
        feed.getView().findViewById(R.id.ll_time_reward).performClick();
        await(() -> user.logs.stream().anyMatch(l -> l.title.equals("时段奖励") && l.num == BackendServer.state().periodReward));
        await(() -> packet.getText().toString().matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void aVideoPaysOnceThenTheNextOnePays() {
        SmallVideoFragment feed = openFeed();
        watch(BackendServer.state().readLoadSec);
        await(() -> rewards() == 1);
        watch(BackendServer.state().readLoadSec);
        await(() -> !feed.mRewardTimerView.isEnabled()); // 5002: this video has paid
        assertEquals(1, rewards());

        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        list.smoothScrollToPosition(1);
        await(() -> JzvdMgr.getCurrentJzvd() != null && (BackendServer.base() + "media/1002.mp4").equals(JzvdMgr.getCurrentJzvd().getCurrentUrl()));
        startPlayback();
        await(feed.mRewardTimerView::isEnabled);
        watch(BackendServer.state().readLoadSec);
        await(() -> rewards() == 2);
    }
}
