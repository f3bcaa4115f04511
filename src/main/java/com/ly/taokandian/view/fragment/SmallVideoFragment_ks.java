/*
 * Hosts a KsContentPage fragment in the small-video container and ties its playback events to the
 * watch-time reward machinery. initView registers with EventBus, pads for the status bar, adds the
 * floating reward view, creates the page, attaches its listeners, shows its fragment and adds
 * optional child fragments. Video start events call onStatePlaying, which starts DurationEntity
 * timing and resumes FloatingView; pause, completion, error and buffering go through onStatePause
 * to end it. On each page load start, when the my_tab switch is on, draw-feed ads are fetched and
 * inserted into the page. The EventBus registration made in initView is removed in
 * onFragmentDestroyView, and the subscribers refresh the reward timer when the login state
 * changes.
 */
package com.ly.taokandian.view.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.elmevio.floatingview.FloatingView;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.ly.taokandian.R;
import com.ly.taokandian.ad.KsSubAd;
import com.ly.taokandian.admanager.AdManager;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.eventbus.ChangeLoginStatusEvent;
import com.ly.taokandian.eventbus.ShareEvent;
import com.ly.taokandian.eventbus.UnLoginDialogEvent;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.model.VideoEntity;
import com.ly.taokandian.model.takecash.DurationEntity;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.ScreenUtils;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.TimeUtils;
import com.ly.taokandian.view.activity.BaseActivity;
import com.ly.taokandian.view.activity.MainActivity;
import com.ly.taokandian.view.activity.RewardRuleActivity;
import com.ly.taokandian.view.activity.my.WChatLoginActivity;
import com.ly.taokandian.view.adapter.smallvideo.SmallVideoAdapter;
import com.ly.taokandian.view.dialog.ShareDialog;
import com.ly.taokandian.view.dialog.UpwardGuideDialog;
import com.ly.taokandian.widget.CommonPopupWindow;
import com.ly.taokandian.widget.MyLinearLayoutManager;
import com.ly.taokandian.widget.RewardTimerView;
import com.umeng.analytics.MobclickAgent;
import com.dalrevex.sdk.ad.DrawFeedManager;
import com.dalrevex.sdk.ad.listener.AdItem;
import com.dalrevex.sdk.ad.listener.DrawVideoAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * SmallVideoFragment 首页小视频
 */
public class SmallVideoFragment_ks extends LazyBaseFragment implements View.OnClickListener, FragmentBackHandler, SmallVideoAdapter.CallBack, SmallVideoAdapter.AdLisenter {

    private static final String TAG = SmallVideoFragment_ks.class.getSimpleName();

    private static final int TYPE_IMG = 1;

    /**
     * Starts at -1 so the first visible onPageEnter makes it 0; it is raised once per page entered
     * while visible.
     */
    private int mCurrPos = -1;

    /**
     * Reset to the current time in milliseconds on each visible page enter.
     */
    private long videoId; //视频播放ID
    private int playNum;

    public boolean isVideoPlay;

    private int locationX;
    private int locationY;

    private CommonPopupWindow popupWindow;

    private boolean isShowOneCaseTip = false;

    private UpwardGuideDialog mUpwardGuideDialog;

    VideoEntity videoEntity;

    FrameLayout fl_smallvideo_container;
    boolean isLike;

    private ShareDialog mShareDialog;


    private boolean mStateSettling = false;
    private CommonPopupWindow mAdBtnWindow;
    private int adBtnLocationY;
    private int adBtnLocationX;
    View statusBar;
    private AnimationDrawable guideLikeAnim;
    private float currentDemoProgress;
    private int demoRound;
    private MyLinearLayoutManager layoutManager;
    private boolean isActive = true;
    protected KsContentPage mKsContentPage;

    @Override
    protected void onInit() {
        initView();
    }


    @Override
    protected void onFragmentShow() {
        LogUtils.i(TAG, "onFragmentShow()");
        // Acts only when this page is MainActivity's current item, so a show callback while
        // another tab is in front starts no timing.
        if (((MainActivity) activity).getCurrentItem() == ((MainActivity) activity).getPageIndex(2)) { // channel 2: this page
            FloatingView.get().attach(activity);
            // Both arguments are ignored by onStatePlaying, so zeros are passed.
            onStatePlaying(0, 0);
        }
    }

    private void setTaskEnter() {
        // The child fragment is added only when the task switch is false and the slot is still
        // empty; the findFragmentById check stops a second copy on repeated calls.
        if (TaoApplication.getInstance().getSwitch_info().task
                || getChildFragmentManager().findFragmentById(R.id.v_task_enter) != null) {
            return;
        }
        getChildFragmentManager().beginTransaction().add(R.id.v_task_enter, TaskEnterFragment.newInstance(2)).commit();
    }

    @Override
    protected void onFragmentHide() {
        LogUtils.i(TAG, "onFragmentHide()");
        // Undoes onFragmentShow: detaches the floating view and ends the running watch-time
        // period.
        FloatingView.get().detach(activity);
        onStatePause();
    }

    @Override
    protected void onFragmentDestroy() {

    }

    @Override
    protected void onFragmentDestroyView() {
        // Pairs with the register call in initView; without it, events would keep reaching this
        // fragment after its view is gone.
        EventBus.getDefault().unregister(this);
    }

    public void initView() {
        LogUtils.d(TAG, "initView()");
        EventBus.getDefault().register(this);
        int statusHeight = ScreenUtils.getStatusHeight(getActivity());
        // Top padding equal to the status bar height keeps the content below the system bar.
        statusBar.setPadding(0, statusHeight, 0, 0);

        // The floating view is always added but attached only for logged-in users; unLoginClose
        // and onFragmentShow can attach it later.
        FloatingView.get().add(activity);
        if (TaoApplication.getInstance().isLogin()) {
            FloatingView.get().attach(activity);
        }

        // Order matters: the page must exist before listeners are attached and before
        // showContentPage places its fragment.
        initContentPage();
        initContentPageListener();
        showContentPage();
        setTaskEnter();
        setTakeCashBar();
    }

    private void setTakeCashBar() {
        if (TaoApplication.getInstance().getSwitch_info().top_data
                || getChildFragmentManager().findFragmentById(R.id.v_take_cash_bar) != null) {
            return;
        }
        getChildFragmentManager().beginTransaction().add(R.id.v_take_cash_bar, TakeCashBarFragment.newInstance(2)).commit();
    }

    private void initContentPage() {
        // The scene position id is picked by the top_data switch.
        long posId = TaoApplication.getInstance().getSwitch_info().top_data ? 5047000771L : 5047000722L;
        KsScene scene = new KsScene.Builder(posId).build();

        mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        int subCountInPage = mKsContentPage.getSubCountInPage();
        Log.d(TAG, "getSubCountInPage:" + subCountInPage);
    }

    private void loadSubAd() {
        // Sub ads are requested only when the my_tab switch is true and the page reports a
        // positive number of sub slots.
        if (!TaoApplication.getInstance().getSwitch_info().my_tab) {
            return;
        }
        final int count = mKsContentPage.getSubCountInPage();
        if (count <= 0) {
            return;
        }
        // Filled inside the callback and then handed to the page in a single addSubItem call.
        final List<KsContentPage.SubView> mAddContent = new ArrayList<>();
        DrawFeedManager mDrawFeedManager = DrawFeedManager.getInstance(activity, "");
        // Asks for as many ads as the page has sub slots, sized to the screen width and the screen
        // height minus 52; for example a 1080 by 2340 screen requests 1080 by 2288.
        mDrawFeedManager.loadAd(activity, ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity) - 52, count, new DrawVideoAdListener() {
            @Override
            public void onAdFailed(String s) {
            }

            @Override
            public void onAdReturned(List<AdItem> list) {
                LogUtils.i(TAG, "onAdReturned(, List list)");
                // A null or empty result adds nothing to the page.
                if (list == null || list.size() == 0) {
                    LogUtils.i(TAG, "onAdReturned is null");
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    // Each returned ad view is wrapped in a KsSubAd so the page can show it as one
                    // of its items.
                    KsSubAd ksSubAd = new KsSubAd(getContext(), list.get(i).getView());
                    mAddContent.add(ksSubAd);
                }
                LogUtils.i(TAG, "" + count + "");
                mKsContentPage.addSubItem(mAddContent);
            }

            @Override
            public void onAdDisplay() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdDrawVideoStart() {
            }

            @Override
            public void onAdDrawVideoPause() {
            }

            @Override
            public void onAdDrawVideoResume() {
            }

            @Override
            public void onAdDrawVideoEnd() {
            }
        });
    }

    private void showContentPage() {
        // The page's fragment replaces whatever is in the container; commitAllowingStateLoss
        // avoids an exception if state was already saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_smallvideo_container, mKsContentPage.getFragment()).commitAllowingStateLoss();
    }

    protected void initContentPageListener() {

        mKsContentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
            @Override
            public void onLoadError(KsContentPage ksContentPage, String errorMsg) {
            }

            @Override
            public void onLoadStart(KsContentPage ksContentPage, int offset) {
                // Runs on each load start, so the initial load and every later load each request a
                // fresh batch of sub ads.
                loadSubAd();
            }

            @Override
            public void onLoadFinish(KsContentPage ksContentPage, int offset) {
            }
        });

        mKsContentPage.setPageListener(new KsContentPage.PageListener() {

            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                // Page entries while the fragment is hidden are ignored, so neither the counter
                // nor the timer moves.
                if (!isVisible) {
                    return;
                }
                Log.d(TAG, "" + isPause + isVisible + contentItem);
                mCurrPos++;
                videoId = System.currentTimeMillis();

                if (TaoApplication.getInstance().isLogin()) {
                    // The reward timer is reset for each newly entered item, but only for
                    // logged-in users.
                    FloatingView.get().initRewardTimerView();
                }
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                Log.d(TAG, "" + contentItem);
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                Log.d(TAG, "" + contentItem);
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                Log.d(TAG, "" + contentItem);
            }
        });

        mKsContentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                // Starts are ignored while hidden; pause, completion and error below end timing
                // without this check, and resume does nothing, so timing restarts only on the next
                // start or onFragmentShow.
                if (!isVisible) {
                    return;
                }
                Log.d(TAG, "视频PlayStart: " + contentItem);
                onStatePlaying(0, 0);
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                Log.d(TAG, "视频PlayPaused: " + contentItem);
                onStatePause();
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                Log.d(TAG, "视频PlayResume: " + contentItem);
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                Log.d(TAG, "视频PlayCompleted: " + contentItem);
                onStatePause();
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int errorType, int errorCode) {
                Log.d(TAG, "视频PlayError: " + contentItem);
                onStatePause();
            }
        });

        mKsContentPage.setShareListener(new KsContentPage.KsShareListener() {
            @Override
            public void onClickShareButton(String videoShareUrl) {
                Log.d(TAG, "TestContentAllianceActivity onClickShareButton shareData: " + videoShareUrl);
            }
        });
    }

    public void videoPush(VideoEntity videoEntity) {
        if (videoEntity == null) {
            return;
        }
        // Only marks the entity as TYPE_IMG; null input is ignored.
        videoEntity.ad_type = TYPE_IMG;
    }

    @Override
    public boolean onBackPressed() {
        ((MainActivity) getActivity()).setCurrentItem(0);
        return true;
    }

    @Override
    public void loadMoreData() {
        MobclickAgent.onEvent(context, "xiaoshipinshanglajiazai");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(ShareEvent event) {
        share(event.getVideoEntity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unLoginClose(UnLoginDialogEvent unLoginDialogEvent) {
        LogUtils.i(TAG, "unLoginClose()");
        // When automatic_reward is off, closing the not-logged-in dialog resets the reward timer
        // and attaches the floating view.
        if (!TaoApplication.getInstance().getSwitch_info().automatic_reward) {
            FloatingView.get().initRewardTimerView();
            FloatingView.get().attach(activity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeLoginStatus(ChangeLoginStatusEvent changeLoginStatusEvent) {
        // The timer is reset only when automatic_reward is off and the user is now logged in.
        if (!TaoApplication.getInstance().getSwitch_info().automatic_reward && TaoApplication.getInstance().isLogin()) {
            FloatingView.get().initRewardTimerView();
        }
    }

    @Override
    public void like(VideoEntity videoEntity) {
        // A logged-out user's liked entity and the isLike flag are kept before the login screen
        // opens; when logged in, nothing happens here.
        if (!TaoApplication.getInstance().isLogin()) {
            isLike = true;
            this.videoEntity = videoEntity;
            startActivity(WChatLoginActivity.class);
        }
    }

    //视频播放状态
    @Override
    public void onStatePlaying(int repeatTimes, int adPage) {
        // Pairs with endVideo in onStatePause to bracket one watch-time period.
        DurationEntity.getInstance().startVideo();
        FloatingView.get().resume();
    }

    @Override
    public void showAdBtnDialog(View view, int index) {

    }


    @Override
    public void onReplay(int repeatTimes, int adPage) {
        showPreMovieAd(repeatTimes, adPage);

    }

    private boolean showPreMovieAd(int position, int adPage) {
        // Needs SMALL_VIDEO_IS_ADD_AD equal to 1, START_TIMES above 1 and the stored repeat count
        // equal to position. The random draw is 1 to 101 and is compared with the stored weight:
        // with a weight of 30, draws of 31 to 101 return false and draws of 1 to 30 go on.
        if (SharedPreferencesUtil.getData(context, "SMALL_VIDEO_IS_ADD_AD", 0) == 1) {
            if (SharedPreferencesUtil.getData(context, "START_TIMES", 0) > 1) {
                int repet_times = (int) SharedPreferencesUtil.getData(context, "SMALL_VIDEO_REPET_TIMES", 0);
                if (repet_times == position) {
                    int weight = (int) SharedPreferencesUtil.getData(context, "SMALL_VIDEO_REPET_SHOW_WEIGHT", 0);
                    int random = new Random().nextInt(101) + 1;
                    LogUtils.d(TAG, "showPreMovieAd->random:" + random);
                    if (random > weight) {
                        return false;
                    }
                    // Takes and removes the first ad in the shared pre-movie list, marks it as
                    // type 4 and returns true; an empty list starts a load and returns false.
                    if (AdManager.preMovieList.size() > 0) {
                        VideoEntity videoEntity = (VideoEntity) AdManager.preMovieList.get(0);
                        AdManager.getInstance().removPreMoiveAd(context, 0);
                        if (videoEntity != null) {
                            videoEntity.ad_type = 4;
                            return true;
                        }
                    } else {
                        AdManager.getInstance().loadPreMovieAd(context);
                        return false;
                    }
                }
            }


        }
        return false;
    }


    //视频暂停状态
    @Override
    public void onStatePause() {
        DurationEntity.getInstance().endVideo();
    }

    @Override
    public void onStateAutoComplete() {
    }

    //视频缓冲中
    @Override
    public void onStateBuffering() {
        // Buffering is treated as a pause, so time spent buffering ends the current watch-time
        // period.
        onStatePause();
    }

    //视频出错
    @Override
    public void onStateError() {
    }

    @Override
    public void share(VideoEntity videoEntity) {

    }


    public void hideAdBtnTip() {
        // Can be called repeatedly; the field is nulled after dismissing, so a later call returns
        // early.
        if (mAdBtnWindow == null) {
            return;
        }
        mAdBtnWindow.dismiss();
        mAdBtnWindow = null;
    }


    //是否显示过一起挣提示
    private boolean isShowOneCaseTip() {
        // The tip counts as already shown when the stored date for this key converts to a value at
        // or after the converted server time.
        return TimeUtils.dataToLong((long) SharedPreferencesUtil.getData(context, "login_dialog_small_video", 0L))
                >= TimeUtils.dataToLong(TaoApplication.getInstance().getServerTime());
    }

    @Override
    public void hideOneCaseTip() {
    }


    @Override
    public void showOneCaseTip(RewardTimerView hwCircleProgressBar) {

        if (isShowOneCaseTip()) {
            return;
        }
        // The popup and its coordinates are created once and reused by later calls.
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_small_one_cast_tip, null, false);
            View close = contentView.findViewById(R.id.btn_close);
            View backToList = contentView.findViewById(R.id.btn_back_to_list);
            popupWindow = new CommonPopupWindow.Builder(activity)
                    .setView(contentView)
                    .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(1.0f)
                    .setOutsideTouchable(false)
                    .create();

            View.OnClickListener onClickListener = new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_close:
                            MobclickAgent.onEvent(context, "");
                            break;
                        case R.id.btn_back_to_list:
                            clickDemoRewardtimerview();
                            MobclickAgent.onEvent(context, "xiaoshipinjishiqiyindaodianjidenglu");
                            break;
                        default:
                            break;
                    }
                    hideOneCaseTip();
                }
            };

            close.setOnClickListener(onClickListener);
            backToList.setOnClickListener(onClickListener);

            int[] location = new int[2];
            hwCircleProgressBar.mCircleProgress.getLocationOnScreen(location);
            // Places the tip left of the progress circle by its measured width plus 10dp and 90dp
            // above it; for example a circle at (900, 1500) at density 3 gives x = 870 minus the
            // width and y = 1230.
            locationX = location[0] - ScreenUtils.dip2px(activity, 10) - contentView.getMeasuredWidth();
            locationY = location[1] - ScreenUtils.dip2px(activity, 90);
        }

        // Each call past the first date check shows the tip at the cached coordinates.
        popupWindow.showAtLocation(hwCircleProgressBar.mCircleProgress, Gravity.NO_GRAVITY, locationX, locationY);
    }


    private void clickDemoRewardtimerview() {
        isShowOneCaseTip = false;
        startActivity(WChatLoginActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_video_reward_rule:
                ((BaseActivity) context).startActivity(RewardRuleActivity.class);
                break;
            default:
                break;
        }
    }


    public void playVideo() {
        // Only sets the flag; nothing is started here.
        if (!isVideoPlay) {
            isVideoPlay = true;
        }
    }


    public void pauseVideo() {

    }

    @Override
    public int getContextView() {
        return R.layout.fragment_small_video_ks;
    }


    @Override
    public void playNextVideo(int rewardTime) {

    }


}
