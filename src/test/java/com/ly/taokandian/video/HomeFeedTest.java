package com.ly.taokandian.video;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.utils.MoneyUtils;

import org.junit.Test;

import standin.backend.BackendServer;

/** The home tab's Kuaishou feed with the task entry, the take-cash bar and the floating reward timer. */
public class HomeFeedTest extends VideoTestBase {
    @Test
    public void watchingEarnsTheTimedReward() {
        openHome();
        TextView barCash = main.findViewById(R.id.v_take_cash_bar).findViewById(R.id.tv_cash);
        TextView taskCash = main.findViewById(R.id.v_task_enter).findViewById(R.id.tv_cash);
        await(() -> "0/3".equals(taskCash.getText().toString())); // the task list's cash task: 3 reward videos
        assertEquals(MoneyUtils.toYuan(user.cash) + "元", barCash.getText().toString());
        assertTrue(floating.getRewardTimerView().isShown());
        TextView count = floating.findViewById(R.id.tv_count);
        assertEquals("1/" + BackendServer.state().redPerDay, count.getText().toString());

        int coins = user.coin;
        watchARound();
        await(() -> ("2/" + BackendServer.state().redPerDay).equals(count.getText().toString()));
        assertEquals(1, rewards());
        assertTrue(user.coin > coins);

        main.setCurrentItemByChannel(3); // away and back: the timer comes back with the home tab
        main.setCurrentItemByChannel(2);
        idle();
        assertTrue(floating.isShown());
    }

    /** A round pays only while its video plays: leaving the tab at about 67 % pauses it, coming back and watching on pays it. */
    @Test
    public void leavingTheTabPausesTheRound() {
        openHome();
        watch(BackendServer.state().readLoadSec);
        page.performClick(); // the second video of the round
        watch(5);
        float progress = app.getSmallVideoProgress();
        main.setCurrentItemByChannel(3);
        watch(BackendServer.state().readLoadSec);
        assertEquals(progress, app.getSmallVideoProgress(), 0f);
        assertEquals(0, rewards());

        main.setCurrentItemByChannel(2);
        page.performClick();
        watch(BackendServer.state().readLoadSec);
        await(() -> rewards() == 1);
    }

    @Test
    public void theDailyLimitTakesTheTimerAway() {
        BackendServer.state().readDayTimes = 0;
        openHome();
        watchARound();
        await(() -> !floating.getRewardTimerView().isShown());
        assertFalse(floating.getRewardTimerView().isEnabled());
        assertEquals(0, rewards());
    }
}
