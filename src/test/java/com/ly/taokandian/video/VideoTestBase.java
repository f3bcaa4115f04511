package com.ly.taokandian.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.elmevio.floatingview.EnFloatingView;
import com.elmevio.floatingview.FloatingView;
import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.view.activity.BaseActivity;
import com.ly.taokandian.view.activity.MainActivity;
import com.ly.taokandian.view.activity.SmallVideoDetailActivity;
import com.ly.taokandian.view.fragment.SmallVideoDetailFragment;
import com.ly.taokandian.view.fragment.SmallVideoFragment;
import com.ly.taokandian.view.fragment.SmallVideoFragment_ks;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.backend.BackendServer;
import standin.backend.State;

/** The video screens as a logged-in user opens them: the home tab (Kuaishou feed, floating timer) or the own-server feed. */
public abstract class VideoTestBase extends AppTestBase {
    /** Nothing in the app hosts SmallVideoFragment (the home tab took SmallVideoFragment_ks): this does. */
    public static class Host extends BaseActivity {
        SmallVideoFragment feed = new SmallVideoFragment();

        @Override
        public int getContextView() {
            return R.layout.activity_small_video_detail;
        }

        @Override
        public String setTitle() {
            return null;
        }

        @Override
        public void initView() {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, feed).commitNow();
        }

        @Override
        public void initData() {
        }
    }

    protected State.User user;
    protected MainActivity main;
    protected View page;
    protected EnFloatingView floating;

    @Before
    public void frames() {
        FloatingView.get().remove(); // the floating timer is the process's: drop the one an earlier test left
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    protected void loginUser() {
        if (!app.isLogin()) login();
        user = BackendServer.state().tokens.get(app.getToken());
    }

    /** Logs in (unless the test did) and opens the main screen on the home tab. */
    protected void openHome() {
        loginUser();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof SmallVideoFragment_ks && f.getView() != null) {
                    page = f.getChildFragmentManager().findFragmentById(R.id.fl_smallvideo_container).getView();
                }
            }
            return page != null;
        });
        ViewGroup content = main.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof EnFloatingView) floating = (EnFloatingView) content.getChildAt(i);
        }
    }

    /** Logs in (unless the test did), opens the own-server feed and plays its first video (allowing play on mobile data, as the player asks). */
    protected SmallVideoFragment openFeed() {
        loginUser();
        SmallVideoFragment feed = Robolectric.buildActivity(Host.class).setup().get().feed;
        await(() -> feed.getView().findViewById(R.id.ll_wifi_tip) != null && feed.getView().findViewById(R.id.ll_wifi_tip).isShown());
        feed.getView().findViewById(R.id.cb_wifi_auto).performClick();
        feed.getView().findViewById(R.id.btn_wifitip_play).performClick();
        startPlayback();
        await(() -> JzvdMgr.getCurrentJzvd().currentState == Jzvd.CURRENT_STATE_PLAYING);
        return feed;
    }

    /** Logs in (unless the test did), collects three videos and opens 1003 full screen, as the collection list does, playing. */
    protected SmallVideoDetailActivity openDetail() throws Exception {
        loginUser();
        for (String vid : new String[]{"1001", "1003", "1004"}) post(BackendServer.base() + "collection/main/add", "token=" + app.getToken() + "&vid=" + vid);
        SmallVideoDetailActivity detail = Robolectric.buildActivity(SmallVideoDetailActivity.class, new Intent(app, SmallVideoDetailActivity.class)
                .putExtra("id", "1003").putExtra("type", SmallVideoDetailFragment.COLLECTION)).setup().get();
        await(() -> detail.findViewById(R.id.btn_wifitip_play) != null && detail.findViewById(R.id.ll_wifi_tip).isShown());
        detail.findViewById(R.id.btn_wifitip_play).performClick();
        startPlayback();
        await(() -> JzvdMgr.getCurrentJzvd().currentState == Jzvd.CURRENT_STATE_PLAYING);
        return detail;
    }

    /** The surface the window would hand JiaoZi, then the first frame (neither comes under Robolectric). */
    protected static void startPlayback() {
        JZMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        JZMediaSystem media = (JZMediaSystem) JZMediaManager.instance().jzMediaInterface;
        for (int i = 0; i < 250 && (media.mediaPlayer == null || !media.mediaPlayer.isPlaying()); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(media.mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    protected void watch(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Two videos of the home feed, each watched for the time the timer gives one video. */
    protected void watchARound() {
        watch(BackendServer.state().readLoadSec);
        page.performClick(); // swipe on
        watch(BackendServer.state().readLoadSec);
    }

    /** Viewing rewards the backend has paid the user. */
    protected long rewards() {
        return user.logs.stream().filter(l -> l.title.equals("观看视频")).count();
    }
}
