/*
 * Extends the cn.jzvd JzvdStd player view with a custom layout that adds a mobile-data warning
 * panel, a not-found message, a replay box, a back button and share buttons. Each state callback
 * runs the base behaviour first, then forwards currentState to an optional OnPlayerListener. Taps
 * on the extra views go to an optional MediaOnClickListener. startVideo checks network
 * availability and a non-Wi-Fi confirmation before handing the data source to the shared
 * JZMediaManager. The static goOnPlayOnPause and goOnPlayOnResume are meant to be called in that
 * order around backgrounding: they stash the current player's state in ON_PLAY_PAUSE_TMP_STATE and
 * restore it, and onStatePrepared records a preparation that completes while paused.
 */
package com.ly.taokandian.widget.videoplay;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JzvdMgr;

import com.ly.taokandian.R;
import com.ly.taokandian.utils.NetworkUtils;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.ToastUtils;

/**
 * 视频播放控件.
 */
public class MyPlayerView extends JzvdStd {
    /**
     * Extra state code assigned by onStatePrepared and compared against the stash in
     * goOnPlayOnPause and goOnPlayOnResume.
     */
    public static final int CURRENT_STATE_PREPARED = 11;
    private TextView tv_not_found;
    private LinearLayout ll_wifi_tip;
    private CheckBox cb_wifi_auto;
    private View iv_video_play_back;
    private OnPlayerListener mListener;
    private MediaOnClickListener mOnClickListener;
    /**
     * Starts true and is cleared only by the tip's play button, so after one confirmation later
     * startVideo calls on this instance skip the non-Wi-Fi check.
     */
    private boolean checkWifi = true;
    private LinearLayout ll_replay_box;
    private View start_layout;

    /**
     * Every state callback receives currentState as it stands after the base class has handled the
     * transition; onVideoLost fires only from showUrlNotFound.
     */
    public interface OnPlayerListener {
        void onStateNormal(int currentState);

        void onStatePreparing(int currentState);

        void onStatePrepared(int currentState);

        void onStatePlaying(int currentState);

        void onStatePause(int currentState);

        void onStateError(int currentState);

        void onStateAutoComplete(int currentState);

        void onVideoLost(int currentState);

        void onProgress(int progress, long position, long duration);
    }

    public MyPlayerView(Context context) {
        super(context);
    }

    public MyPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmListener(OnPlayerListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (mListener != null) {
            mListener.onStateNormal(currentState);
        }
    }

    @Override
    public void init(Context context) {
        // The base initialization runs first, so base fields used below, such as mRetryBtn, are
        // set before the custom views are bound and wired.
        super.init(context);
        ll_replay_box = findViewById(R.id.ll_replay_box);
        iv_video_play_back = findViewById(R.id.iv_video_play_back);
        start_layout = findViewById(R.id.start_layout);
        tv_not_found = findViewById(R.id.tv_not_found);
        ll_wifi_tip = findViewById(R.id.ll_wifi_tip);
        cb_wifi_auto = findViewById(R.id.cb_wifi_auto);
        TextView btn_wifitip_cancel = findViewById(R.id.btn_wifitip_cancel);
        TextView btn_wifitip_play = findViewById(R.id.btn_wifitip_play);
        // Sets the shared static flag on every init; the warning this player actually shows is its
        // own ll_wifi_tip panel, driven by checkWifi and the stored preference.
        WIFI_TIP_DIALOG_SHOWED = true;
        TextView tv_video_play_share_wechat = findViewById(R.id.tv_video_play_share_wechat);
        TextView tv_video_play_share_pyq = findViewById(R.id.tv_video_play_share_pyq);
        TextView tv_video_play_share_qq = findViewById(R.id.tv_video_play_share_qq);
        TextView tv_video_play_share_qzone = findViewById(R.id.tv_video_play_share_qzone);
        replayTextView = findViewById(R.id.replay_text);
        // One listener serves the back button, the four share views and both tip buttons, and
        // dispatches on the view id.
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no MediaOnClickListener set, none of these buttons react except the tip's
                // play button.
                if (mOnClickListener != null || v.getId() == R.id.btn_wifitip_play) {
                    switch (v.getId()) {
                        case R.id.iv_video_play_back:
                            mOnClickListener.onBackClick();
                            break;
                        case R.id.tv_video_play_share_wechat:
                            mOnClickListener.onShareWechatClick();
                            break;
                        case R.id.tv_video_play_share_pyq:
                            mOnClickListener.onSharePyqClick();
                            break;
                        case R.id.tv_video_play_share_qq:
                            mOnClickListener.onShareQqClick();
                            break;
                        case R.id.tv_video_play_share_qzone:
                            mOnClickListener.onShareQzoneClick();
                            break;
                        case R.id.btn_wifitip_cancel:
                            if (mOnClickListener != null) {
                                mOnClickListener.onNoWifiPlayCancelClick();
                            }
                            break;
                        case R.id.btn_wifitip_play:
                            // Cleared before calling startVideo again, so the re-entered call
                            // passes the gate instead of showing the tip once more.
                            checkWifi = false;
                            // Storing 1 makes every later startVideo skip the tip, on any
                            // instance, because the check there requires the stored value to be 0.
                            if (cb_wifi_auto.isChecked()) {
                                SharedPreferencesUtil.saveData(getApplicationContext(), "CONFIG_NOWIFI_AUTO_PLAY", 1);
                            }
                            // Undoes showWifiTip, which hid start_layout and showed the panel.
                            start_layout.setVisibility(View.VISIBLE);
                            ll_wifi_tip.setVisibility(GONE);
                            startVideo();
                            break;
                    }
                }
            }
        };
        // Retry goes through onRetry rather than straight to playback, so a missing address is
        // reported first.
        mRetryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        iv_video_play_back.setOnClickListener(clickListener);
        tv_video_play_share_wechat.setOnClickListener(clickListener);
        tv_video_play_share_pyq.setOnClickListener(clickListener);
        tv_video_play_share_qq.setOnClickListener(clickListener);
        tv_video_play_share_qzone.setOnClickListener(clickListener);
        btn_wifitip_cancel.setOnClickListener(clickListener);
        btn_wifitip_play.setOnClickListener(clickListener);
        replayTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay reacts only after playback has completed. It passes event code 2 to the
                // base onEvent, then restarts.
                if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                    onEvent(2);
                    startVideo();
                }
            }
        });

    }

    /**
     * Wraps url, title and key in cn.jzvd.b and forwards it, with screen, to the base setUp.
     */
    public void setUp(String url, String title, String key, int screen) {
        setUp(new cn.jzvd.b(url, title, key), screen);
    }

    /**
     * With an empty URL map or a null current URL, shows the no_url toast and returns without
     * notifying the listener. Otherwise it notifies onRetryClick first and then calls startVideo,
     * which can still stop at the network or tip checks.
     */
    private void onRetry() {
        if (jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
            ToastUtils.showShort(R.string.no_url);
            return;
        }
        if (mOnClickListener != null) {
            mOnClickListener.onRetryClick();
        }
        startVideo();
    }

    @Override
    public void startVideo() {
        // Without a network, only the poster and the retry layout (fifth and seventh arguments)
        // become visible, and the state is left unchanged.
        if (!NetworkUtils.isNetAvailable(getContext())) {
            setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
            return;
        }
        // Sources whose string starts with "file" or "/" never get the tip. Other sources get it
        // only while checkWifi is set, JZUtils.isWifiConnected returns false and
        // CONFIG_NOWIFI_AUTO_PLAY is 0.
        if (checkWifi && !jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                !JZUtils.isWifiConnected(getContext()) &&
                (int) SharedPreferencesUtil.getData(getApplicationContext(), "CONFIG_NOWIFI_AUTO_PLAY", 0) == 0) {
            showWifiTip();
            return;
        }
        // From here on, playback starts: other players known to JzvdMgr are completed before this
        // one registers itself as first floor at the end.
        JzvdMgr.completeAll();
        Log.d("JZVD", "startVideo [" + this.hashCode() + "] ");
        initTextureView();
        addTextureView();
        AudioManager mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Transient gain asks for temporary audio focus, with the base onAudioFocusChangeListener
        // receiving later focus changes.
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        // Keeps the screen on through the hosting activity's window, found by scanForActivity.
        JZUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        JZMediaManager.setDataSource(jzDataSource);
        // Copies this view's list position into the shared manager instance.
        cn.jzvd.JZMediaManager.instance().positionInList = positionInList;
        onStatePreparing();
        JzvdMgr.setFirstFloor(this);
    }

    /**
     * Swaps the start controls for the warning panel; the panel's play button reverses the swap.
     */
    public void showWifiTip() {
        start_layout.setVisibility(View.GONE);
        ll_wifi_tip.setVisibility(VISIBLE);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomProgress, int retryLayout) {
        // The not-found text is hidden on every visibility change, so showUrlNotFound must make it
        // visible after calling this.
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro,
                posterImg, bottomProgress, retryLayout);
        tv_not_found.setVisibility(GONE);
    }

    @Override
    public void onError(int what, int extra) {
        // With what equal to MEDIA_ERROR_UNKNOWN and extra 403 or 404, for example (1, 404), the
        // not-found view is shown and the base onError is skipped. Any other pair, such as (1,
        // -1004), goes to the base handler.
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && (extra == 403 || extra == 404)) {
            showUrlNotFound();
        } else {
            super.onError(what, extra);
        }
    }

    public void showUrlNotFound() {
        // Only the poster stays visible; the retry layout is hidden as well.
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        tv_not_found.setVisibility(VISIBLE);
        if (mListener != null) {
            mListener.onVideoLost(currentState);
        }
    }

    @Override
    public void startWindowFullscreen() {
        Log.i("JZVD", "startWindowFullscreen  [" + this.hashCode() + "] ");
        hideSupportActionBar(getContext());
        ViewGroup vp = (ViewGroup) JZUtils.scanForActivity(getContext()).findViewById(Window.ID_ANDROID_CONTENT);
        final View old = vp.findViewById(R.id.jz_fullscreen_id);
        // Removes a fullscreen player left from an earlier call, so only one view with
        // jz_fullscreen_id exists.
        if (old != null) {
            vp.removeView(old);
        }
        // An Android view can have only one parent, so the shared texture view is detached here
        // before the new player's addTextureView attaches it.
        textureViewContainer.removeView(cn.jzvd.JZMediaManager.textureView);
        try {
            // Looks up the one-argument Context constructor on the runtime class, so any subclass
            // must declare it.
            Constructor constructor = MyPlayerView.this.getClass().getConstructor(Context.class);
            MyPlayerView jzVideoPlayer = (MyPlayerView) constructor.newInstance(getContext());
            jzVideoPlayer.setId(R.id.jz_fullscreen_id);
            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            vp.addView(jzVideoPlayer, lp);
            jzVideoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            jzVideoPlayer.setUp(jzDataSource, JzvdStd.SCREEN_WINDOW_FULLSCREEN);
            // Copies currentState so the fullscreen copy shows the same state as this player.
            jzVideoPlayer.setState(currentState);
            jzVideoPlayer.addTextureView();
            jzVideoPlayer.hideBackBtn();
            JzvdMgr.setSecondFloor(jzVideoPlayer);
            JZUtils.setRequestedOrientation(getContext(), FULLSCREEN_ORIENTATION);
            // Resets this player to normal, which also sends the normal state to its own
            // mListener.
            onStateNormal();
            jzVideoPlayer.progressBar.setSecondaryProgress(progressBar.getSecondaryProgress());
            jzVideoPlayer.startProgressTimer();
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used on the fullscreen copy, which has no back button.
     */
    public void hideBackBtn() {
        iv_video_play_back.setVisibility(GONE);
    }

    public void setMediaOnClickListener(MediaOnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Set through setMediaOnClickListener. onRetryClick runs before the restart in onRetry.
     * onNoWifiPlayCancelClick comes from the tip's cancel button, which leaves the panel on
     * screen.
     */
    public interface MediaOnClickListener {
        void onRetryClick();

        void onNoWifiPlayCancelClick();

        void onBackClick();

        void onShareWechatClick();

        void onSharePyqClick();

        void onShareQqClick();

        void onShareQzoneClick();
    }

    /**
     * 续上
     */
    public static void goOnPlayOnResume() {
        // Acts only when the current player is in PAUSE. A stashed PAUSE keeps it paused, a
        // stashed PREPARING prepares again, and PREPARED or any other stashed state starts
        // playback. For example, a player that was playing when backgrounded has PLAYING stashed
        // and starts again here.
        if (JzvdMgr.getCurrentJzvd() != null) {
            Jzvd jz = JzvdMgr.getCurrentJzvd();
            Log.i("MyPlayerView", "====================启动时状态为" + jz.currentState);
            if (jz.currentState == MyPlayerView.CURRENT_STATE_PAUSE) {
                if (ON_PLAY_PAUSE_TMP_STATE == CURRENT_STATE_PAUSE) {
                    Log.i("MyPlayerView", "====================启动前状态为已经暂停");
                    jz.onStatePause();
                    JZMediaManager.pause();
                } else if (ON_PLAY_PAUSE_TMP_STATE == MyPlayerView.CURRENT_STATE_PREPARING) {
                    Log.i("MyPlayerView", "====================启动前状态为准备中");
                    jz.onStatePreparing();
                    JZMediaManager.instance().prepare();
                } else if (ON_PLAY_PAUSE_TMP_STATE == CURRENT_STATE_PREPARED) {
                    Log.i("MyPlayerView", "====================启动前状态为准备完毕");
                    jz.onStatePlaying();
                    JZMediaManager.start();
                } else {
                    Log.i("MyPlayerView", "====================启动前状态为" + ON_PLAY_PAUSE_TMP_STATE);
                    jz.onStatePlaying();
                    JZMediaManager.start();
                }
                // Cleared only inside the PAUSE branch, so resuming a player in any other state
                // leaves the stash as it was.
                ON_PLAY_PAUSE_TMP_STATE = 0;
            }
        }
    }

    /**
     * 暂停
     */
    public static void goOnPlayOnPause() {
        // Completed, normal and error players are left alone and the stash is not touched.
        if (JzvdMgr.getCurrentJzvd() != null) {
            Jzvd jz = JzvdMgr.getCurrentJzvd();
            Log.i("MyPlayerView", "====================暂停时状态为" + jz.currentState);
            if (jz.currentState == CURRENT_STATE_AUTO_COMPLETE || jz.currentState == CURRENT_STATE_NORMAL || jz.currentState == CURRENT_STATE_ERROR) {

            } else {
                // While preparing, or when the stash already holds PREPARED, the state is forced
                // to PAUSE without onStatePause, so neither the UI nor the listener changes. For
                // example, preparing when backgrounded stashes PREPARING; if preparation then
                // finishes, onStatePrepared stashes PREPARED and onPrepared does not play, so
                // resume starts playback.
                if (jz.currentState == MyPlayerView.CURRENT_STATE_PREPARING || ON_PLAY_PAUSE_TMP_STATE == CURRENT_STATE_PREPARED) {
                    ON_PLAY_PAUSE_TMP_STATE = jz.currentState;  //当前状态为准备  将要完成之前退到后台
                    jz.currentState = CURRENT_STATE_PAUSE;
                    JZMediaManager.pause();
                } else {
                    // Any other state goes through onStatePause, so the UI and the listener see
                    // the pause.
                    ON_PLAY_PAUSE_TMP_STATE = jz.currentState;//除了三种状态 变量记录当前状态
                    jz.onStatePause();
                    JZMediaManager.pause();
                }
            }
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (mListener != null) {
            mListener.onStatePreparing(currentState);
        }
    }

    @Override
    public void onPrepared() {
        // Replaces the base onPrepared instead of calling it.
        Log.i("JZVD", "onPrepared  [" + this.hashCode() + "] ");
        onStatePrepared();
        // 后台暂停时准备完毕则保持暂停
        if (currentState != CURRENT_STATE_PAUSE) onStatePlaying();
    }

    /**
     * Does not call the base method; currentState becomes either the custom prepared code or stays
     * PAUSE, and the listener receives whichever it is.
     */
    @Override
    public void onStatePrepared() {
        if (currentState == CURRENT_STATE_PAUSE) {
            Log.i("MyPlayerView", "====================休眠时准备完毕");
            // 记录下来，回到前台时由 goOnPlayOnResume 继续播放
            ON_PLAY_PAUSE_TMP_STATE = CURRENT_STATE_PREPARED;
        } else {
            Log.i("MyPlayerView", "====================准备完毕");
            currentState = CURRENT_STATE_PREPARED;
        }

        // A pending seekToInAdvance takes precedence and is consumed once. Otherwise the position
        // from JZUtils.getSavedProgress is applied only when it is nonzero.
        if (seekToInAdvance != 0) {
            JZMediaManager.seekTo(seekToInAdvance);
            seekToInAdvance = 0;
        } else {
            // The saved position is looked up by the current URL.
            long position = JZUtils.getSavedProgress(getContext(), jzDataSource.getCurrentUrl());
            if (position != 0) {
                JZMediaManager.seekTo(position);
            }
        }

        if (mListener != null) {
            mListener.onStatePrepared(currentState);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (mListener != null) {
            mListener.onStatePlaying(currentState);
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (mListener != null) {
            mListener.onStatePause(currentState);
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (mListener != null) {
            mListener.onStateError(currentState);
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (mListener != null) {
            mListener.onStateAutoComplete(currentState);
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (mListener != null) {
            mListener.onProgress(progress, position, duration);
        }
    }

    @Override
    public void changeUiToError() {
        // Normal and list screens show the start button, the poster and the retry layout;
        // fullscreen also shows the top bar. The tiny screen changes nothing, and each shown
        // branch also hides the not-found text through the visibility override.
        switch (currentScreen) {
            case SCREEN_WINDOW_NORMAL:
            case SCREEN_WINDOW_LIST:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, VISIBLE,
                        INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
                updateStartImage();
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE,
                        INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
                updateStartImage();
                break;
            case SCREEN_WINDOW_TINY:

                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void updateStartImage() {
        // Playing shows the pause image. Error hides the start button. Completion hides it and
        // shows the replay box, whose replay_text restarts playback. Every other state, including
        // PAUSE and the custom prepared code, gets the play image with the button's visibility
        // left as it is.
        if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
            ll_replay_box.setVisibility(GONE);
        } else if (currentState == CURRENT_STATE_ERROR) {
            startButton.setVisibility(View.INVISIBLE);
            ll_replay_box.setVisibility(GONE);
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButton.setVisibility(INVISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            ll_replay_box.setVisibility(VISIBLE);
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            ll_replay_box.setVisibility(GONE);
        }
    }


    @Override
    public int getLayoutId() {
        // The layout must contain every id looked up in init.
        return R.layout.layout_video_detail_videoplayer;
    }

    /**
     * Empty body, so a request for the tiny window does nothing on this player.
     */
    @Override
    public void startWindowTiny() {

    }
}
