package com.ly.taokandian.video;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.ly.taokandian.R;
import com.ly.taokandian.view.activity.SmallVideoDetailActivity;
import com.ly.taokandian.view.fragment.SmallVideoDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.backend.BackendServer;

/** J8: one collected video opened full screen (as the collection list opens it). */
public class VideoDetailTest extends VideoTestBase {
    @Test
    public void aCollectedVideoPlaysAndCanBeUnliked() throws Exception {
        loginUser();
        for (String vid : new String[]{"1001", "1003", "1004"}) post(BackendServer.base() + "collection/main/add", "token=" + app.getToken() + "&vid=" + vid);
        SmallVideoDetailActivity detail = Robolectric.buildActivity(SmallVideoDetailActivity.class, new Intent(app, SmallVideoDetailActivity.class)
                .putExtra("id", "1003").putExtra("type", SmallVideoDetailFragment.COLLECTION)).setup().get();
        await(() -> detail.findViewById(R.id.btn_wifitip_play) != null && detail.findViewById(R.id.ll_wifi_tip).isShown());
        detail.findViewById(R.id.btn_wifitip_play).performClick();
        startPlayback();
        await(() -> JzvdMgr.getCurrentJzvd().currentState == Jzvd.CURRENT_STATE_PLAYING);
        assertEquals(BackendServer.base() + "media/1003.mp4", JzvdMgr.getCurrentJzvd().getCurrentUrl());

        View like = JzvdMgr.getCurrentJzvd().findViewById(R.id.like_ll);
        like.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        await(() -> !user.collection.contains("1003"));
        assertEquals(2, user.collection.size());
    }
}
