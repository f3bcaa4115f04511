package com.ly.taokandian.video;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JzvdMgr;

import com.ly.taokandian.R;
import com.ly.taokandian.view.dialog.ShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;
import standin.backend.State;

/** Sharing the playing video from the feed's share button; the backend pays the share once. */
public class ShareVideoTest extends VideoTestBase {
    /** Taps the playing video's share button. */
    private ShareDialog tapShare() {
        View share = JzvdMgr.getCurrentJzvd().findViewById(R.id.share_ll);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            share.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
        }
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        return (ShareDialog) ShadowDialog.getLatestDialog();
    }

    private long shareRewards() {
        return user.logs.stream().filter(l -> l.title.equals("分享视频")).count();
    }

    @Test
    public void sharingToQQCountsTheShareOnceAndPays() throws Exception {
        State.Video video = BackendServer.state().videos.get(0);
        int shares = video.share_count;
        openFeed();
        Dialog dialog = tapShare();
        int coins = user.coin;
        dialog.findViewById(R.id.ll_qq).performClick();
        assertFalse(dialog.isShowing());
        await(() -> shareRewards() == 1);
        assertEquals(coins + BackendServer.state().shareReward, user.coin);
        await(() -> video.share_count > shares);
        Thread.sleep(300); // a second count would be in by now
        assertEquals(shares + 1, video.share_count);
    }

    /** The single-video screen shares the video it shows, as the feed does. */
    @Test
    public void sharingFromTheDetailScreenCountsThatVideo() throws Exception {
        State.Video video = BackendServer.state().videos.stream().filter(v -> v.id.equals("1003")).findFirst().get();
        int shares = video.share_count;
        openDetail();
        tapShare().findViewById(R.id.ll_qq).performClick();
        await(() -> video.share_count > shares);
        Thread.sleep(300); // a second count would be in by now
        assertEquals(shares + 1, video.share_count);
    }
}
