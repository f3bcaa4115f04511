package com.ly.taokandian.video;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JzvdMgr;

import com.ly.taokandian.R;

import org.junit.Test;

import standin.backend.BackendServer;

/** J8: one collected video opened full screen (as the collection list opens it). */
public class VideoDetailTest extends VideoTestBase {
    @Test
    public void aCollectedVideoPlaysAndCanBeUnliked() throws Exception {
        openDetail();
        assertEquals(BackendServer.base() + "media/1003.mp4", JzvdMgr.getCurrentJzvd().getCurrentUrl());

        View like = JzvdMgr.getCurrentJzvd().findViewById(R.id.like_ll);
        like.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        await(() -> !user.collection.contains("1003"));
        assertEquals(2, user.collection.size());
    }
}
