/*
 * Tests of the single-video screen in collection mode. openDetail collects 1001, 1003 and 1004 on
 * the backend and leaves 1003 playing. The tests drive the player's views and its shadow
 * MediaPlayer, then check the backend's collection or the screen's adapter.
 */
package com.ly.taokandian.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JzvdMgr;

import com.ly.taokandian.R;
import com.ly.taokandian.model.VideoEntity;
import com.ly.taokandian.view.adapter.smallvideo.SmallVideoAdapter;

import java.util.List;

import org.junit.Test;

import standin.backend.BackendServer;

/** One collected video opened full screen (as the collection list opens it). */
public class VideoDetailTest extends VideoTestBase {
    @Test
    public void aCollectedVideoPlaysAndCanBeUnliked() throws Exception {
        openDetail();
        assertEquals(BackendServer.base() + "media/1003.mp4", JzvdMgr.getCurrentJzvd().getCurrentUrl());

        View like = JzvdMgr.getCurrentJzvd().findViewById(R.id.like_ll);
        // A single ACTION_DOWN at (0, 0) on the like view is all the test sends before expecting
        // the backend to drop 1003.
        like.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        await(() -> !user.collection.contains("1003"));
        // Three collected videos minus 1003 leave two.
        assertEquals(2, user.collection.size());
    }

    @Test
    public void aBrokenVideoGivesWayToTheNextOneAndOnlyItGoes() throws Exception {
        RecyclerView list = openDetail().findViewById(R.id.recyclerView);
        List<VideoEntity> videos = ((SmallVideoAdapter) list.getAdapter()).getData();
        // This finds where 1003 sits in the adapter's data. If 1003 is last, the get below throws.
        int at = 0;
        while (!videos.get(at).id.equals("1003")) at++;
        String next = videos.get(at + 1).id;
        shadowOf(((JZMediaSystem) JZMediaManager.instance().jzMediaInterface).mediaPlayer).invokeErrorListener(1, 404);
        await(() -> (BackendServer.base() + "media/" + next + ".mp4").equals(JzvdMgr.getCurrentJzvd().getCurrentUrl()));
        // Of the three collected items, only the broken 1003 is removed, leaving two.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
