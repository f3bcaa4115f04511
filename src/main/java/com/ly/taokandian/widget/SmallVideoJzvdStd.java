/*
 * Extends JzvdStd into a feed video player with none of the stock controls:
 * setAllControlsVisiblity keeps the top and bottom bars, the start button and the bottom progress
 * hidden, and a separate ivPlay icon marks a pause made by the user. startVideo checks the source,
 * the network and a mobile-data tip before it starts looped playback, and onAutoCompletion
 * restarts the video instead of finishing it. The static goOnPlayOnPause and goOnPlayOnResume act
 * on whichever player JzvdMgr holds as current and share the state saved in
 * ON_PLAY_PAUSE_TMP_STATE, so a pause should come before a resume. Playback events, errors and
 * taps go to an optional VideoStateListener, and every call to it is null-checked.
 */
package com.ly.taokandian.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JzvdMgr;

import com.ly.taokandian.R;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.NetworkUtils;
import com.ly.taokandian.utils.SharedPreferencesUtil;

public class SmallVideoJzvdStd extends JzvdStd {
    private LinearLayout ll_wifi_tip;
    private CheckBox cb_wifi_auto;
    public TextView shareTv, likeTv;
    public View shareView, likeView;
    public ImageView likeIv, ivPlay;
    public TextView tvTitle;
    public ImageView shareIv;
    private String sourceUrl;
    private TextView tv_not_found;
    public boolean mShowLoadingProgressBar;
    /**
     * Cleared once the user accepts mobile playback from the tip, so later startVideo calls in
     * this view skip the tip; nothing here sets it back to true.
     */
    private boolean checkWifi = true;
    private VideoStateListener mVideoStateListener;
    /**
     * Read by onAutoCompletion; startVideo sets it to true on every start that gets past its
     * checks.
     */
    private boolean loopPlay;

    public SmallVideoJzvdStd(Context context) {
        super(context);
    }

    public SmallVideoJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Binding runs through SmallVideoJzvdStd_ViewBinding and fills ivPlay, likeView and the
        // other public views, so it must come before the ivPlay call below, which would otherwise
        // meet a null field.
        ButterKnife.bind(this);
        // setClipToOutline exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setClipToOutline(false);

        ll_wifi_tip = findViewById(R.id.ll_wifi_tip);
        cb_wifi_auto = findViewById(R.id.cb_wifi_auto);

        tv_not_found = findViewById(R.id.tv_not_found);
        // The retry layout and the pause icon start hidden; setAllControlsVisiblity and
        // setPlayIvState show them later.
        mRetryLayout.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);

        findViewById(R.id.btn_wifitip_cancel).setOnClickListener(this);
        findViewById(R.id.btn_wifitip_play).setOnClickListener(this);
        findViewById(R.id.ll_wifi_tip).setOnClickListener(this);

        // A single tap toggles the user pause through setPlayIvState; a double tap is only passed
        // on to the listener.
        Love love = findViewById(R.id.v_click);
        love.setCallBack(new Love.CallBack() {
            @Override
            public void onSingleClick() {
                setPlayIvState();
            }

            @Override
            public void onDoubleClick() {
                if (mVideoStateListener != null) {
                    mVideoStateListener.onDoubleClick();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick still sees every click, including those on the tip buttons handled below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_wifitip_cancel:
                hideWifiTip();
                break;
            case R.id.btn_wifitip_play:
                // With checkWifi off, the startVideo call below passes the mobile-data check. If
                // the box is ticked, the choice is also stored as CONFIG_NOWIFI_AUTO_PLAY = 1,
                // which skips the tip in later starts too.
                checkWifi = false;
                if (cb_wifi_auto.isChecked())
                    SharedPreferencesUtil.saveData(getApplicationContext(), "CONFIG_NOWIFI_AUTO_PLAY", 1);
                startButton.setVisibility(VISIBLE);
                ll_wifi_tip.setVisibility(GONE);
                startVideo();
                break;
        }
    }

    /**
     * Keeps the raw URL, then passes url, title and from to a new cn.jzvd.b, which goes with
     * screen to the two-argument setUp.
     */
    public void setUp(String url, String title, String from, int screen) {
        this.sourceUrl = url;
        setUp(new cn.jzvd.b(url, title, from), screen);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        topContainer.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        // The spinner follows loadingPro only when a caller has set mShowLoadingProgressBar;
        // otherwise it stays hidden.
        if (mShowLoadingProgressBar) {
            loadingProgressBar.setVisibility(loadingPro);
        } else {
            loadingProgressBar.setVisibility(View.GONE);
        }
        thumbImageView.setVisibility(thumbImg);
        bottomProgressBar.setVisibility(View.GONE);
        LogUtils.d("JZVD", "setAllControlsVisiblity-->mRetryLayout:" + retryLayout);
        mRetryLayout.setVisibility(retryLayout);
        // ivPlay is shown only for a paused player and never on top of a visible retry layout.
        if (currentState == CURRENT_STATE_PAUSE) {
            ivPlay.setVisibility(startBtn);
            if (mRetryLayout.getVisibility() == VISIBLE) {
                ivPlay.setVisibility(View.GONE);
            }
        } else {
            ivPlay.setVisibility(View.GONE);
        }

        // Any caller that wants the not-found text, such as showUrlNotFound, must show it after
        // this call.
        tv_not_found.setVisibility(View.GONE);
    }

    /**
     * onInfo calls this on buffering start; it only ever shows the spinner, and only when
     * mShowLoadingProgressBar is set.
     */
    public void setLoadingProgressBarVisibility() {
        if (mShowLoadingProgressBar) {
            loadingProgressBar.setVisibility(VISIBLE);
        }
    }

    @Override
    public void updateStartImage() {
        if (currentState == CURRENT_STATE_PLAYING) {
            replayTextView.setVisibility(GONE);
        } else if (currentState == CURRENT_STATE_ERROR) {
            replayTextView.setVisibility(GONE);
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            replayTextView.setVisibility(VISIBLE);
        } else {
            replayTextView.setVisibility(GONE);
        }
    }

    public void clickPlayBtn() {
        // Forcing the tag to "1" makes setPlayIvState take its resume branch, so a tap on the
        // pause icon always resumes.
        ivPlay.setTag("1");
        setPlayIvState();
    }

    public void setPlayIvState() {
        // The tag is the toggle: "1" means paused by the user, so this hides the icon and resumes.
        // Anything else, including a null tag read as "null", shows the icon and pauses. Both
        // branches act on the current JzvdMgr player, not necessarily this view.
        if ("1".equals(ivPlay.getTag() + "")) {
            ivPlay.setVisibility(View.GONE);
            ivPlay.setTag("0");
            goOnPlayOnResume();
        } else {
            ivPlay.setVisibility(View.VISIBLE);
            ivPlay.setTag("1");
            goOnPlayOnPause();
        }
    }

    @Override
    public void startVideo() {
        // With nothing to play, it returns before any UI change.
        if (jzDataSource == null || jzDataSource.getCurrentUrl() == null) {
            return;
        }
        if (!NetworkUtils.isNetAvailable(getContext())) {
            // When offline, shows the thumbnail and the retry layout instead of starting.
            setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
            return;
        }

        // The prompt is needed only when checkWifi is still true, the URL does not start with
        // "file" or "/", JZUtils.isWifiConnected(getContext()) is false, and the stored auto-play
        // flag is 0.
        if (checkWifi && !jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                !JZUtils.isWifiConnected(getContext()) &&
                SharedPreferencesUtil.getData(getApplicationContext(), "CONFIG_NOWIFI_AUTO_PLAY", 0) == 0) {
            showWifiDialog();
            return;
        }
        // Once past the checks, the tip is removed in case an earlier attempt left it showing.
        hideWifiTip();

        seekToInAdvance = 1;
        // Looping is switched on for each start, so onAutoCompletion restarts the video rather
        // than completing it.
        setLoopPlay(true);
        super.startVideo();

    }

    /** JiaoZi 6.4.1 has no loop of its own that reports each end: onAutoCompletion restarts the video. */
    public void setLoopPlay(boolean loopPlay) {
        this.loopPlay = loopPlay;
    }

    @Override
    public void onAutoCompletion() {
        // Without looping, the stock completion runs. With looping, the media is rewound to 0 and
        // started again, and onReplay re-enters the playing state and tells the listener;
        // super.onAutoCompletion is not called in that case.
        if (!loopPlay) {
            super.onAutoCompletion();
            return;
        }
        JZMediaManager.seekTo(0L);
        JZMediaManager.start();
        onReplay();
    }

    public void hideWifiTip() {
        ivPlay.setVisibility(View.GONE);
        // The tip hides the start button, so this puts it back, although setAllControlsVisiblity
        // hides it again on the next UI change.
        startButton.setVisibility(View.VISIBLE);
        ll_wifi_tip.setVisibility(View.GONE);
    }

    @Override
    public void showWifiDialog() {
        if (SharedPreferencesUtil.getData(getApplicationContext(), "CONFIG_NOWIFI_AUTO_PLAY", 0) == 0) {
            // The tip appears only on a mobile network; with the flag at 0 on any other network,
            // nothing is shown and startVideo has already returned.
            if (NetworkUtils.isMobile(getContext())) {
                ivPlay.setVisibility(View.GONE);
                startButton.setVisibility(View.GONE);
                ll_wifi_tip.setVisibility(View.VISIBLE);
            }
        } else {
            // Mobile play was allowed: play, as the stock dialog's confirm does.
            startVideo();
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // Preparing and playing both hide the library start button and the pause icon.
        startButton.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        startButton.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
        hideBottomProgressBar();
        if (mVideoStateListener != null) {
            mVideoStateListener.onStatePlaying();
        }
    }

    /**
     * Called after a loop restart; because it reuses onStatePlaying, the listener gets
     * onStatePlaying first and then onReplay.
     */
    public void onReplay() {
        onStatePlaying();
        if (mVideoStateListener != null) {
            mVideoStateListener.onReplay();
        }
    }

    private void hideBottomProgressBar() {
        bottomContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(GONE);
    }

    @Override
    public void onStatePause() {
        // A pause keeps the bottom bar and progress hidden and reports to the listener; the pause
        // icon is left to setPlayIvState.
        super.onStatePause();
        hideBottomProgressBar();
        if (mVideoStateListener != null) {
            mVideoStateListener.onStatePause();
        }
    }

    /**
     * This is static and acts on JzvdMgr.getCurrentJzvd(), not on this view. A paused player is
     * left unchanged. Auto-complete, error, normal and preparing release all videos. Any other
     * state is saved in ON_PLAY_PAUSE_TMP_STATE before pausing.
     */
    public static void goOnPlayOnPause() {
        if (JzvdMgr.getCurrentJzvd() != null) {
            Jzvd jzvd = JzvdMgr.getCurrentJzvd();
            LogUtils.d("JZVD", "goOnPlayOnPause-->currentState:" + jzvd.currentState);
            if (jzvd.currentState == CURRENT_STATE_PAUSE) return;
            if (jzvd.currentState == CURRENT_STATE_AUTO_COMPLETE ||
                    jzvd.currentState == CURRENT_STATE_ERROR ||
                    jzvd.currentState == CURRENT_STATE_NORMAL ||
                    jzvd.currentState == CURRENT_STATE_PREPARING) {
                LogUtils.d("JZVD", "goOnPlayOnPause-->currentState:" + jzvd.currentState);
                Jzvd.releaseAllVideos();
            } else {
                ON_PLAY_PAUSE_TMP_STATE = jzvd.currentState;
                jzvd.onStatePause();
                JZMediaManager.pause();
            }
        }
    }

    /**
     * Resumes the current JzvdMgr player only when its state is paused, playing or 8. If the state
     * saved by goOnPlayOnPause is the paused state, the video is restarted through startVideo;
     * otherwise the player re-enters the playing state and the media manager starts. The saved
     * state is then reset to 0, so a later resume does not reuse it.
     */
    public static void goOnPlayOnResume() {
        if (JzvdMgr.getCurrentJzvd() != null) {
            Jzvd jzvd = JzvdMgr.getCurrentJzvd();
            if (jzvd.currentState == CURRENT_STATE_PAUSE ||
                    jzvd.currentState == 8 ||
                    jzvd.currentState == CURRENT_STATE_PLAYING) {
                if (ON_PLAY_PAUSE_TMP_STATE == CURRENT_STATE_PAUSE) {
                    jzvd.startVideo();
                } else {
                    jzvd.onStatePlaying();
                    JZMediaManager.start();
                }
                ON_PLAY_PAUSE_TMP_STATE = 0;
            }
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
    }

    /**
     * Not a library override: onInfo calls it on buffering start, and it only notifies the
     * listener.
     */
    public void onStateBuffering() {
        if (mVideoStateListener != null) {
            mVideoStateListener.onStateBuffering();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (mVideoStateListener != null) {
            mVideoStateListener.onStateAutoComplete();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // Touches on the video surface are consumed here and never reach super.onTouch, so the
        // stock surface gestures do not run.
        if (id == R.id.surface_container) {
            return true;
        } else if (id == R.id.retry_btn) {

            // Retry does nothing while offline. It shows a toast when there is no URL, and it goes
            // to the tip when the URL is remote, Wi-Fi is off and WIFI_TIP_DIALOG_SHOWED is false.
            // Each of these returns true without reaching super.onTouch.
            if (!NetworkUtils.isNetAvailable(getContext())) {
                return true;
            }

            if (jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return true;
            }
            if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                    !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                    !JZUtils.isWifiConnected(getContext()) &&
                    !WIFI_TIP_DIALOG_SHOWED) {
                showWifiDialog();
                return true;
            }
            // A retry that passes the checks rebuilds the texture view, hands the data source to
            // JZMediaManager and enters preparing before the touch falls through to super.onTouch.
            initTextureView();
            addTextureView();
            JZMediaManager.setDataSource(jzDataSource);
            onStatePreparing();
            onEvent(1);
        }
        return super.onTouch(v, event);
    }

    @Override
    public void setUp(cn.jzvd.JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
    }

    @Override
    public int getLayoutId() {
        return R.layout.small_video_std;
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    @Override
    public void changeUiToError() {
        LogUtils.d("JZVD", "changeUiToError");
        // Only the normal, list and full-screen windows change; any other screen keeps its UI. The
        // full-screen case differs only in topCon, which setAllControlsVisiblity ignores, so both
        // cases give the same controls.
        switch (currentScreen) {
            case SCREEN_WINDOW_NORMAL:
            case SCREEN_WINDOW_LIST:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.VISIBLE,
                        View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
                updateStartImage();
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE,
                        View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
                updateStartImage();
                break;
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        // The listener sees every info event before the buffering handling below.
        if (mVideoStateListener != null) {
            mVideoStateListener.onInfo(what, extra);
        }
        // JiaoZi 6.4.1 has no buffering state: its start and end come here
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            onStateBuffering();
            setLoadingProgressBarVisibility();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            changeUiToPlayingClear();
        }
    }

    @Override
    public void onError(int what, int extra) {
        // An error with what 1 and extra 403, 404 or Integer.MIN_VALUE shows the not-found UI and
        // skips super.onError, and the listener gets onErrorUrl from showUrlNotFound and then
        // showUrlNotFound. Any other error notifies the listener and then runs the stock handling.
        if (what == 1 &&
                (extra == 403 ||
                        extra == 404 ||
                        extra == Integer.MIN_VALUE)) {
            showUrlNotFound();
            if (mVideoStateListener != null) {
                mVideoStateListener.showUrlNotFound();
            }
        } else {
            if (mVideoStateListener != null) {
                mVideoStateListener.onError();
            }
            super.onError(what, extra);
        }
    }

    @Override
    public void startWindowTiny() {

    }

    public void showUrlNotFound() {
        if (mVideoStateListener != null) {
            mVideoStateListener.onErrorUrl();
        }
        // The like area is disabled here, and nothing in this view enables it again.
        likeView.setEnabled(false);
        // The controls are reset first because setAllControlsVisiblity hides tv_not_found; showing
        // the text afterwards keeps it visible.
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        tv_not_found.setVisibility(VISIBLE);
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null turns notifications off.
     */
    public void setVideoStateListener(VideoStateListener videoStateListener) {
        mVideoStateListener = videoStateListener;
    }

    /**
     * Callbacks the player raises; each call site checks for a null listener first.
     */
    public interface VideoStateListener {
        void onError();

        void onErrorUrl();

        void onReplay();

        void onStatePlaying();

        void onStatePause();

        void onStateBuffering();

        void onStateAutoComplete();

        void onInfo(int what, int extra);

        void showUrlNotFound();

        void onDoubleClick();
    }
}
