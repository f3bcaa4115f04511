/*
 * Runs a vertically paged short-video feed, where a RecyclerView with a PagerSnapHelper shows one
 * item per page. Scroll-state callbacks pick the current page, release the old player and start
 * the new one through the adapter. Pages come from the small-video list endpoint: a refresh
 * replaces the list, and reaching the last page appends to it. A reward timer advances while a
 * normal video plays, and each finished round reports the visible video to the server; logged-out
 * new devices get a demo timer that ends in a login tip instead. mCurrPos, mStateSettling and
 * mQuickenMode tie the scroll listener, adapter callbacks and visibility hooks together, and
 * onInit must run initView before initData so the adapter exists before refreshData touches it.
 */
package com.ly.taokandian.view.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.github.ikidou.fragmentBackHandler.BackHandledInterface;
import com.ly.taokandian.R;
import com.ly.taokandian.admanager.AdManager;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.eventbus.ShareEvent;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.model.BannerEntity;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.ReadFlagEntity;
import com.ly.taokandian.model.ReadRewardEntity;
import com.ly.taokandian.model.SwitchInfoEntity;
import com.ly.taokandian.model.VideoEntity;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.NetworkUtils;
import com.ly.taokandian.utils.RxTimer;
import com.ly.taokandian.utils.ScreenUtils;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.TimeUtils;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.utils.database.DBService;
import com.ly.taokandian.view.activity.BaseActivity;
import com.ly.taokandian.view.activity.MainActivity;
import com.ly.taokandian.view.activity.RewardRuleActivity;
import com.ly.taokandian.view.activity.my.WChatLoginActivity;
import com.ly.taokandian.view.adapter.smallvideo.SmallVideoAdapter;
import com.ly.taokandian.view.dialog.DialogManager;
import com.ly.taokandian.view.dialog.ShareDialog;
import com.ly.taokandian.view.dialog.UpwardGuideDialog;
import com.ly.taokandian.widget.CommonPopupWindow;
import com.ly.taokandian.widget.MyLinearLayoutManager;
import com.ly.taokandian.widget.RewardTimerView;
import com.ly.taokandian.widget.SmallVideoJzvdStd;
import com.ly.taokandian.widget.SmallVideoLoadingView;
import com.ly.taokandian.widget.TimeRewardView;
import com.ly.taokandian.widget.videoplay.MyPlayerView;
import com.a.Preloader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the adapter's playback and ad callback, the reward timer's listener and the back
 * handler, so most player and timer state changes arrive here from SmallVideoAdapter and
 * RewardTimerView rather than from the fragment's own code.
 */
public class SmallVideoFragment extends LazyBaseFragment implements View.OnClickListener,
        BackHandledInterface,
        SmallVideoAdapter.AdLisenter,
        SmallVideoAdapter.CallBack,
        RewardTimerView.OnActionListener {

    private static final String TAG = SmallVideoFragment.class.getSimpleName();
    /**
     * Video whose like is waiting for the user to log in; like() stores it and visibleLoad hands
     * it to likeAfterLogin once a login is detected.
     */
    VideoEntity videoEntity;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    View loadingSmallVideo;
    View emptySmallVideo;
    View noNetworkSmallVideo;
    View errorSmallVideo;
    View llTimeReward;
    TimeRewardView vTimeReward;
    public RewardTimerView mRewardTimerView;
    public RewardTimerView mDemoRewardtimerview;
    private SmallVideoAdapter videoAdapter;
    private UpwardGuideDialog mUpwardGuideDialog;
    /**
     * Adapter position treated as the current page; -1 means none yet, which refreshData sets so
     * the next idle scroll treats whichever page is visible as new.
     */
    private int mCurrPos = -1;
    private MyLinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    /**
     * Gates the demo timer callbacks in handleReward; it starts true.
     */
    private boolean isActive = true;
    /**
     * Counts demo timer callbacks: 0 before the first animation ends, 1 during the second leg, 2
     * once the round ends and the tip shows; scrollStateChanged resets it to 0 on every page
     * switch.
     */
    private int demoRound;//一个长的圆圈有几段弧线组成
    /**
     * Last progress the demo timer reported through onProgressUpdate, kept so onStatePlaying can
     * resume the demo from where it stopped.
     */
    private float currentDemoProgress;
    /**
     * Set when the demo round has finished and the login tip is due; cleared on login
     * (visibleLoad) and when the demo timer or the tip's login button is tapped.
     */
    private boolean isShowOneCaseTip = false;
    private CommonPopupWindow popupWindow;
    private CommonPopupWindow mAdBtnWindow;
    /**
     * Screen position of the ad button popup, computed once when mAdBtnWindow is built and reused
     * while that window lives.
     */
    private int adBtnLocationX, adBtnLocationY;
    private ShareDialog mShareDialog;
    private TaoApplication app;
    /**
     * True from SCROLL_STATE_SETTLING until the next IDLE or DRAGGING, which lets onScrolled
     * switch pages before the snap animation finishes.
     */
    private boolean mStateSettling = false;
    /**
     * Incremented on each pull-to-refresh; onStatePlaying shows the like guide when it equals 1.
     */
    private int playNum;
    private AnimationDrawable guideLikeAnim;
    private int locationX;
    private int locationY;
    /**
     * Cleared by scrollStateChanged when two page switches land within 1500 ms, so after rapid
     * swiping the page only changes at IDLE instead of mid-fling.
     */
    private boolean mQuickenMode = true;//是否加速模式
    /**
     * A push that arrives before the adapter exists is parked here and put at index 0 of the next
     * refreshed list.
     */
    private boolean mIsVideoPush = false;
    private VideoEntity mPushVideoEntity;
    View llGuideLike;
    ImageView ivGuideLike;
    SmallVideoLoadingView vLoading;
    /**
     * Wall-clock millis of the last page switch, compared in scrollStateChanged to decide
     * mQuickenMode.
     */
    private long mCurrVideoPlayTime;//当前视频播放时间
    /**
     * Guards playVideo so repeated calls run visibleLoad only once until pauseVideo resets it.
     */
    public boolean isVideoPlay;
    int count = 0;

    @Override
    public int getContextView() {
        return R.layout.fragment_small_video;
    }

    @Override
    protected void onInit() {
        app = TaoApplication.getInstance();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onFragmentShow() {
        visibleLoad();
    }

    @Override
    protected void onFragmentHide() {
        onInvisible();
    }

    @Override
    protected void onFragmentDestroy() {

    }

    @Override
    protected void onFragmentDestroyView() {
        // Releases every player and unregisters the EventBus subscription made in initView,
        // keeping registration paired with the view's lifetime.
        Jzvd.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }
    public void initView() {
        LogUtils.d(TAG, "initView()");
        EventBus.getDefault().register(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_FFFF0C00));
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        // The adapter is created only when absent, so it survives view recreation while the
        // RecyclerView and layout manager are rebuilt each time.
        if (videoAdapter == null) {
            videoAdapter = new SmallVideoAdapter(null);
        }
        videoAdapter.setCallBack(this);
        videoAdapter.setAdLisenter(this);
        layoutManager = new MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(videoAdapter);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Page switching is driven from two places: onScrolled during a settling fling in quicken
        // mode, and onScrollStateChanged at IDLE; scrollStateChanged ignores the second call when
        // the first already moved mCurrPos.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With quicken mode off, the page switch waits for SCROLL_STATE_IDLE.
                if (!mQuickenMode) return;
                // dy > 0 means the list is moving toward later items; while settling, the last
                // visible item is the page being snapped to, so its video can start before the
                // animation ends.
                if (dy>0 && mStateSettling) {
                    //用户正在往上滑(此时下一页)
                    LinearLayoutManager model = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastItem = model.findLastVisibleItemPosition();//显示的最后页
                    LogUtils.d(TAG, "onScrolled->dy:" + dy + " pos:" + lastItem + " mCurrPos:" + mCurrPos);
                    scrollStateChanged(lastItem);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int pos = getVisibleItemPosition(recyclerView);
                LogUtils.d(TAG, "onScrollStateChanged->newState:" + newState + " pos:" + pos + " mCurrPos:" + mCurrPos);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //用户静止时
                        if (mCurrPos == pos || mCurrPos == -1) {
                            if (mStateSettling && videoAdapter != null) {
                                VideoEntity itemVideoEntity = videoAdapter.getItemVideoEntity(pos);
                                // ad_type 1 marks the items that scrollStateChanged plays through
                                // setVideoUp with reward timers.
                                if (itemVideoEntity != null && itemVideoEntity.ad_type == 1 && cn.jzvd.JzvdMgr.getCurrentJzvd() == null) {
                                    View view = mRecyclerView.getLayoutManager().findViewByPosition(pos);
                                    RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
                                    if (viewHolder != null && viewHolder instanceof SmallVideoAdapter.ViewHolder) {
                                        if (videoAdapter != null) {
                                            videoAdapter.setVideoUp(((SmallVideoAdapter.ViewHolder) viewHolder).video, pos);
                                        }
                                    }
                                }
                            }
                        }
                        // Settling is cleared before scrollStateChanged so a late onScrolled
                        // cannot trigger another switch.
                        mStateSettling = false;
                        scrollStateChanged(pos);
                        //用户滑动到底部自动加载更多
                        if (pos + 1 == videoAdapter.getItemCount()) {
                            loadMoreData();
                        }
                        //预载入视频
                        if (pos + 1 < videoAdapter.getItemCount()) {
                            VideoEntity itemVideoEntity = (VideoEntity) videoAdapter.getData().get(pos + 1);
                            if (itemVideoEntity.ad_type == 1) {
                                Preloader.getInstance().addTask(itemVideoEntity.getUrl());
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //用户正在滑动时
                        mStateSettling = false;
                        hideAdBtnTip();
                        hideSmallVideoLoading();
                        hideGuideLike();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //动画自然滑动时
                        mStateSettling = true;
                        // As soon as a fling heads away from the current page, the reward timer
                        // and player pause, so the timer does not count while the page is leaving.
                        if (mCurrPos != pos && mCurrPos != -1) {
                            mRewardTimerView.pause();
                            SmallVideoJzvdStd.goOnPlayOnPause();
                        }
                        hideAdBtnTip();
                        break;
                }
            }
        });
        // Pull-to-refresh always replaces the list and counts the refresh in playNum.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            playNum++;
            refreshData(true);
            MobclickAgent.onEvent(context, "xiaoshipinxialashuaxin");
        });
        handleReward();
        SwitchInfoEntity switch_info = TaoApplication.getInstance().getSwitch_info();
        // The period switch hides the time-reward view; without switch info the view stays
        // visible.
        if(switch_info!=null&& switch_info.period){
            vTimeReward.setVisibility(View.GONE);
        }else{
            vTimeReward.setVisibility(View.VISIBLE);
        }
        showUpwardAnim();
    }

    /**
     * Performs the page switch only when pos differs from mCurrPos, so repeated calls for the same
     * page from onScrolled and IDLE are harmless. It reverts a pre-movie ad on the old page,
     * stores the new position, releases all players, pauses timers and then sets up the new page.
     */
    private void scrollStateChanged(int pos) {
        if (mCurrPos != pos) {
            hidePreMovieAd(mCurrPos);
            mCurrPos = pos;
            Jzvd.releaseAllVideos();
            onStatePause();
            hideSmallVideoLoading();

            // Quicken mode example: switches at t = 1000 and t = 2200 differ by 1200 < 1500, so
            // quicken mode turns off; a switch at t = 5000 differs by 2800 and turns it back on.
            long currentTimeMillis = System.currentTimeMillis();
            if ((currentTimeMillis-mCurrVideoPlayTime)<1500){
                mQuickenMode = false;
            }else {
                mQuickenMode = true;
            }
            mCurrVideoPlayTime = currentTimeMillis;
            if (videoAdapter != null) {
                // The ad button is disabled on every switch; setBtnAd re-arms it for ad pages
                // below.
                videoAdapter.setBtnAdEnabled(false);
            }
            View view = mRecyclerView.getLayoutManager().findViewByPosition(pos);
            RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
            VideoEntity itemVideoEntity = videoAdapter.getItemVideoEntity(pos);
            LogUtils.d(TAG, "scrollStateChanged->pos:" + pos + " ad_type:" + itemVideoEntity.ad_type);
            // Normal video page: both timers come back if this method hid them, the timer is
            // disabled for a video already rewarded, adapter timers and share animation are
            // cancelled, and setVideoUp starts playback.
            if (itemVideoEntity.ad_type == 1) {
                // Checks compare with INVISIBLE, the state the else branch sets, so timers made
                // GONE by handleReward or visibleLoad stay hidden here.
                if(mDemoRewardtimerview.getVisibility()==View.INVISIBLE){
                    mDemoRewardtimerview.setVisibility(View.VISIBLE);
                }
                if(mRewardTimerView.getVisibility()==View.INVISIBLE){
                    mRewardTimerView.setVisibility(View.VISIBLE);
                }
                if(itemVideoEntity.isReceiveReward){
                    mRewardTimerView.setEnabled(false);
                }
                if (viewHolder != null && viewHolder instanceof SmallVideoAdapter.ViewHolder) {
                    if(videoAdapter!=null) {
                        videoAdapter.cancelRxTimer();
                        videoAdapter.cancelShareIvAnim();
                        videoAdapter.setVideoUp(((SmallVideoAdapter.ViewHolder) viewHolder).video, pos);
                    }
                }
            }else{
                if(mDemoRewardtimerview.getVisibility()==View.VISIBLE){
                    mDemoRewardtimerview.setVisibility(View.INVISIBLE);
                }
                if(mRewardTimerView.getVisibility()==View.VISIBLE){
                    mRewardTimerView.setVisibility(View.INVISIBLE);
                }
                // Only LYAdViewHolder pages get setBtnAd with their position.
                if (videoAdapter != null && viewHolder instanceof SmallVideoAdapter.LYAdViewHolder) {
                    if (videoAdapter != null) {
                        videoAdapter.setBtnAd(viewHolder,pos);
                    }
                }
            }
            // Each page switch restarts the demo round count; if the demo reached 100 and no tip
            // is pending, its progress restarts at 0 for the next video.
            demoRound = 0;
            if (!isShowOneCaseTip) {
                if (currentDemoProgress == 100) {
                    currentDemoProgress = 0;
                    mDemoRewardtimerview.setProgress(currentDemoProgress);
                }
            }
        }
    }

    /**
     * showContent and the four methods after it each make one of five state views visible and hide
     * the other four; showContent is the only one that shows the list.
     */
    public final void showContent() {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        loadingSmallVideo.setVisibility(View.GONE);
        emptySmallVideo.setVisibility(View.GONE);
        noNetworkSmallVideo.setVisibility(View.GONE);
        errorSmallVideo.setVisibility(View.GONE);
    }

    public final void showNoNetwork() {
        // Returns early when the views are not bound, since refreshData can call this while
        // offline.
        if(mSwipeRefreshLayout==null){
            return;
        }
        mSwipeRefreshLayout.setVisibility(View.GONE);
        loadingSmallVideo.setVisibility(View.GONE);
        emptySmallVideo.setVisibility(View.GONE);
        noNetworkSmallVideo.setVisibility(View.VISIBLE);
        errorSmallVideo.setVisibility(View.GONE);
    }

    public final void showError() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        loadingSmallVideo.setVisibility(View.GONE);
        emptySmallVideo.setVisibility(View.GONE);
        noNetworkSmallVideo.setVisibility(View.GONE);
        errorSmallVideo.setVisibility(View.VISIBLE);
    }

    public final void showEmpty() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        loadingSmallVideo.setVisibility(View.GONE);
        emptySmallVideo.setVisibility(View.VISIBLE);
        noNetworkSmallVideo.setVisibility(View.GONE);
        errorSmallVideo.setVisibility(View.GONE);
    }

    public final void showLoading() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        loadingSmallVideo.setVisibility(View.VISIBLE);
        emptySmallVideo.setVisibility(View.GONE);
        noNetworkSmallVideo.setVisibility(View.GONE);
        errorSmallVideo.setVisibility(View.GONE);
    }


    /**
     * Forces ad_type 1 so the pushed video is treated as a normal video page. Without an adapter
     * it is parked for the next refresh; otherwise it is inserted after the visible page, e.g.
     * visible pos 3 inserts at 4, sets init play pos 4, scrolls there and notifies from 4 to the
     * end.
     */
    public void videoPush(VideoEntity videoEntity) {

        if (videoEntity == null) return;
        videoEntity.ad_type = 1;
        if (videoAdapter == null) {
            mIsVideoPush = true;
            mPushVideoEntity = videoEntity;
        } else {
            int pos = getVisibleItemPosition(mRecyclerView);
            List<VideoEntity> datas = videoAdapter.getData();
            datas.add(pos + 1, videoEntity);
            videoAdapter.setInitPlayPos(pos+1);
            mRecyclerView.scrollToPosition(pos + 1);
            videoAdapter.notifyItemRangeChanged(pos + 1, videoAdapter.getItemCount());
        }
    }

    public void initData() {
        // Loads the focus list with getFocusList(5) into the time-reward view, sets its ad image
        // size and requests its config before the first list load.
        List<BannerEntity> focusList = DBService.getInstance(activity).getFocusList(5);
        vTimeReward.setFocusList(focusList);
        vTimeReward.setIvAdParam(ScreenUtils.dip2px(context, 50), ScreenUtils.dip2px(context, 50));
        vTimeReward.setIvAdParam(ScreenUtils.dip2px(context, 60), ScreenUtils.dip2px(context, 60));
        vTimeReward.getTimeRewardConfig();
        refreshData(true);
    }

    /**
     * isRefresh true replaces the list and may show full-page states; false appends and leaves the
     * visible state alone on failure or empty result.
     */
    public void refreshData(boolean isRefresh) {
        // Offline with items already shown, only the spinner stops; offline with no items, the
        // no-network page shows only for a refresh, so a load-more does nothing visible.
        if (!NetworkUtils.isNetAvailable(getActivity())) {
            if (videoAdapter != null && videoAdapter.getItemCount() > 0) {
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                if (isRefresh)
                    showNoNetwork();
            }
            return;
        }
        // A refresh resets the initial play position and mCurrPos to -1 so the first page of the
        // new list is treated as a fresh page.
        if (isRefresh) {
            mSwipeRefreshLayout.setRefreshing(true);
            videoAdapter.setInitPlayPos(0);
            mCurrPos = -1;
        }
        String smallVideoToken = "" + (String) SharedPreferencesUtil.getData(TaoApplication.getInstance(), "SMALL_VIDEO_TOKEN", "");
        String sign = "" + (String) SharedPreferencesUtil.getData(TaoApplication.getInstance(), "SMALL_VIDEO_SIGN", "");
        Map<String, String> params = new HashMap<>();
        params.put("token", smallVideoToken);
        params.put("sign", sign);
        params.put("system", "1");
        params.put("status", "1");
        params.put("type", "1");
        // member_id and appid are sent only when logged in; token, sign, system, status and type
        // are always sent.
        if (app.isLogin()) {
            String userId = app.getUser_2().id;
            params.put("member_id", userId);
            params.put("appid", "1");
        }

        ApiService.getInstance(context)
                .apiInterface
                .getSmallVideoList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<List<VideoEntity>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, e.getMessage());
                        // A failed refresh replaces the feed with the error page; a failed
                        // load-more keeps the current list. The spinner stops in both cases.
                        if (isRefresh) {
                            showError();
                        }
                        mSwipeRefreshLayout.setRefreshing(false);

                    }

                    @Override
                    public void onNext(BaseEntity<List<VideoEntity>> baseEntity) {
                        List<VideoEntity> objData = baseEntity.data;
                        // A null or empty list shows the empty page only on refresh; an empty
                        // load-more leaves the list unchanged.
                        if (objData == null) {
                            if (isRefresh) {
                                showEmpty();
                            }
                        } else {
                            List<VideoEntity> data = objData;
                            if (data != null && data.size() == 0) {
                                if (isRefresh) {
                                    showEmpty();
                                }
                            } else {
                                showContent();
                                // Refresh path: release players, pause the timer, put a parked
                                // push at index 0, replace the data, scroll to the top and drop
                                // any ad button popup.
                                if (isRefresh) {
                                    insertAdToList(data, false);
                                    Jzvd.releaseAllVideos();
                                    mRewardTimerView.pause();
                                    if(mIsVideoPush){
                                        data.add(0,mPushVideoEntity);
                                        mIsVideoPush = false;
                                    }
                                    videoAdapter.setNewData(data);
                                    mRecyclerView.scrollToPosition(0);
                                    hideAdBtnTip();
                                } else {
                                    insertAdToList(data, true);
                                    videoAdapter.addNewData(data);
                                }
                            }
                        }
                        // The spinner is stopped 500 ms after any result that reaches onNext,
                        // empty or not.
                        new RxTimer().timer(500, number -> {
                            mSwipeRefreshLayout.setRefreshing(false);
                        });
                    }
                });
    }

    public void initListener() {
        noNetworkSmallVideo.setOnClickListener(mNoDoubleClickListener);
        errorSmallVideo.setOnClickListener(mNoDoubleClickListener);
        emptySmallVideo.setOnClickListener(mNoDoubleClickListener);
        llTimeReward.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                vTimeReward.clickTimeReward(activity);
            }
        });
    }

    /**
     * Returns the first visible adapter position, or -1 when there is no adapter, the list is
     * empty, or the layout manager cast fails (the exception is logged). With one page per screen
     * this is the current page at rest, but mid-scroll it can be the page that is leaving.
     */
    private int getVisibleItemPosition(RecyclerView recyclerView) {
        if(videoAdapter==null)return -1;
        int pos = -1;
        try {
            LinearLayoutManager model = (LinearLayoutManager) recyclerView.getLayoutManager();
             pos = model.findFirstVisibleItemPosition();
        } catch (Exception e) {
            LogUtils.e(TAG,e.getMessage());
        }
        return pos;
    }

    /**
     * Shared by the no-network, error and empty views: tapping any of them shows loading and
     * retries a full refresh.
     */
    NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            showLoading();
            refreshData(true);
        }
    };

    /**
     * Resumes the current Jzvd when one exists and is not a MyPlayerView; otherwise starts the
     * video of the first visible page's holder, if that holder is laid out.
     */
    private void playOnResume() {
        LogUtils.d(TAG, "playOnResume->"+ cn.jzvd.JzvdMgr.getCurrentJzvd());
        if (cn.jzvd.JzvdMgr.getCurrentJzvd() != null&&!(cn.jzvd.JzvdMgr.getCurrentJzvd() instanceof MyPlayerView)) {
            SmallVideoJzvdStd.goOnPlayOnResume();
        } else {
            int pos = getVisibleItemPosition(mRecyclerView);
            LogUtils.d(TAG, "playOnResume->pos:" + pos);
            if (pos != -1) {
                SmallVideoAdapter.ViewHolder viewHolder = (SmallVideoAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(pos);
                LogUtils.d(TAG, "playOnResume->viewHolder:" + viewHolder);
                if (viewHolder != null) {
                    viewHolder.video.startVideo();
                }
            }
        }
    }

    /**
     * Called when the fragment shows. For a view type 1 page it resumes playback and timers,
     * decides between the real and demo timer from login state, and applies a like that waited for
     * login; for other pages it re-arms the ad button.
     */
    public void visibleLoad() {
        LogUtils.d(TAG, "visibleLoad");
        vTimeReward.getTimeRewardConfig();
        // mRewardTimerView is null before the view is bound, so nothing beyond the config request
        // runs then.
        if (mRewardTimerView==null) {
            return;
        }
        int pos = getVisibleItemPosition(mRecyclerView);
        if (videoAdapter != null && pos != -1 && videoAdapter.getItemViewType(pos) == 1) {
            playOnResume();
            if (mRewardTimerView.getVisibility() == View.VISIBLE) {
                mRewardTimerView.resume();
            }
            if (mDemoRewardtimerview.getVisibility() == View.VISIBLE) {
                mDemoRewardtimerview.resume();
            }
            if (pos != -1) {
                // Logged in with a user object: the demo timer is hidden for good, the tip
                // dismissed and the real timer shown, disabled if the day's reward cap was
                // reached. Logged out: the real timer is hidden and disabled.
                if(TaoApplication.getInstance().isLogin()){
                    if(null==TaoApplication.getInstance().getUser_2()){
                        return;
                    }
                    boolean receiveRewardToAll = isReceiveRewardToAll();
                    mDemoRewardtimerview.setEnabled(false);
                    mDemoRewardtimerview.setVisibility(View.GONE);
                    mRewardTimerView.setVisibility(View.VISIBLE);
                    hideOneCaseTip();
                    if (receiveRewardToAll) {
                        mRewardTimerView.setEnabled(false);
                    }
                }else{
                    mRewardTimerView.setEnabled(false);
                    mRewardTimerView.setVisibility(View.GONE);
                }
            }
            // Login cancels a pending tip; only a still-pending tip is shown again here.
            if (TaoApplication.getInstance().isLogin()) {
                isShowOneCaseTip = false;
            }
            if (isShowOneCaseTip) {
                showOneCaseTip(mDemoRewardtimerview);
            }
            if (TaoApplication.getInstance().isLogin()) {
                // A like that opened the login screen is replayed once and then cleared.
                if (isLike) {//自动帮赞
                    isLike = false;
                    if (videoAdapter != null) {
                        videoAdapter.likeAfterLogin(videoEntity);
                    }
                }
            }
        } else {
            if (videoAdapter != null) {
                // With pos -1 or a page not laid out, findViewByPosition returns null and the
                // method stops.
                View view = mRecyclerView.getLayoutManager().findViewByPosition(pos);
                if (view == null) return;
                RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
                if (videoAdapter != null&&viewHolder!=null) {
                    videoAdapter.setBtnAd(viewHolder,pos);
                }
            }
        }

    }

    /**
     * Sets up the timers from the switch info and login state: video or small_video switch on
     * disables the real timer; token plus user enables it through initRewardTimerView; a
     * logged-out new device gets the demo timer unless isShowOneCaseTip() says the tip was already
     * dismissed; otherwise the real timer stays hidden.
     */
    private void handleReward() {
        mRewardTimerView.setType(1);
        mRewardTimerView.setVisibility(View.GONE);
        mDemoRewardtimerview.setVisibility(View.GONE);
        mRewardTimerView.setOnActionListener(this);
        mRewardTimerView.setOnClickListener(this);
        SwitchInfoEntity switch_info = TaoApplication.getInstance().getSwitch_info();
        if (switch_info != null && (switch_info.video||switch_info.small_video)) {
            mRewardTimerView.setVisibility(View.GONE);
            mRewardTimerView.setEnabled(false);
        } else {
            if (!TextUtils.isEmpty(TaoApplication.getInstance().getToken()) && null != TaoApplication.getInstance().getUser_2()) {
                initRewardTimerView(mRewardTimerView);
            } else {
                if (TaoApplication.getInstance().isNewDevices()) {
                    mRewardTimerView.setEnabled(false);
                    mRewardTimerView.setVisibility(View.GONE);
                    if (isShowOneCaseTip()) {
                        return;
                    }
                    mDemoRewardtimerview.setVisibility(View.VISIBLE);
                    mDemoRewardtimerview.setProgress(0);
                    // The demo listener steps through demoRound: the first onAnimFinish (0 to 1)
                    // starts the second leg with startTimerReward(20, 100, 1.0f), and
                    // onRoundFinish (1 to 2) marks the tip due and shows it. Later callbacks keep
                    // incrementing and match neither value until scrollStateChanged resets the
                    // count.
                    mDemoRewardtimerview.setOnActionListener(new RewardTimerView.OnActionListener() {
                        @Override
                        public void onAnimFinish() {
                            if (isActive) {
                                demoRound++;
                                if (demoRound == 1) {
                                    mDemoRewardtimerview.startTimerReward(20, 100, 1.0f);
                                }
                            }
                        }

                        @Override
                        public void onRoundFinish() {
                            if (isActive) {
                                demoRound++;
                                if (demoRound == 2) {
                                    isShowOneCaseTip = true;
                                    showOneCaseTip(mDemoRewardtimerview);
                                }
                            }
                        }

                        @Override
                        public void onProgressUpdate(float totalProgress) {
                            currentDemoProgress = totalProgress;
                        }
                    });
                    // Tapping the demo timer goes to the login screen and clears the pending tip.
                    mDemoRewardtimerview.setOnClickListener(v -> {
                        MobclickAgent.onEvent(context, "xiaoshipinjishiqidianjidenglu");
                        clickDemoRewardtimerview();
                    });
                } else {
                    mRewardTimerView.setVisibility(View.GONE);
                    mRewardTimerView.setEnabled(false);
                }
            }
        }
    }

    /**
     * Shows the real timer in place of the demo one. It stays disabled when the all-videos reward
     * cap is reached; otherwise it is enabled and restored to the progress kept on TaoApplication,
     * so progress carries across pages.
     */
    private void initRewardTimerView(RewardTimerView vRewardTimerView){
        if(null==TaoApplication.getInstance().getUser_2()){
            return;
        }
        boolean receiveRewardToAll = isReceiveRewardToAll();
        mDemoRewardtimerview.setVisibility(View.GONE);
        vRewardTimerView.setVisibility(View.VISIBLE);
        if(receiveRewardToAll){
            vRewardTimerView.setEnabled(false);
        }else{
            vRewardTimerView.setEnabled(true);
            vRewardTimerView.setProgress(TaoApplication.getInstance().getSmallVideoProgress());
        }
    }

    /**
     * True when there is no user, so the reward timer stays disabled. Otherwise both times are
     * converted with TimeUtils.dataToLong, and the result is true while the over time stored for
     * this user id (saved on server code 5001) is at or past the server time.
     */
    private boolean isReceiveRewardToAll(){
        if(null==TaoApplication.getInstance().getUser_2()){
            return true;
        }
        if(null!=app.getUser_2()) {
            long over_time_long = TimeUtils.dataToLong(SharedPreferencesUtil.getData(context, "ALL_SMALLVIDEO_REWARD_OVER_TIME" + TaoApplication.getInstance().getUser_2().id, 0L).longValue());
            long server_time_long = TimeUtils.dataToLong(app.getServerTime());
            return over_time_long >= server_time_long;
        }
        return false;
    }

    /**
     * EventBus share requests are handled on the main thread because they open a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(ShareEvent event){
        share(event.getVideoEntity());
    }

    /**
     * Receives the share dialog's result callbacks for every share started by share().
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.d(TAG, "onStart");
            // The share count is bumped as soon as a share starts, whatever its outcome.
            if (videoAdapter != null) {
                videoAdapter.addShareCount();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.d(TAG, "onResult" + platform.toString());
            // Counted once, at onStart (addShareCount); videoEntity is only a like waiting on log-in.
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.d(TAG, "onError" + t.getMessage());
            // Only errors whose message contains "2008" show a toast naming the platform (WeChat
            // for both WEIXIN targets, QQ, or Qzone); other platforms and errors are only logged.
            if (t.getMessage() != null && t.getMessage().contains("2008")) {
                String content = null;
                String temp = getResources().getString(R.string.share_error_not_install);
                switch (platform) {
                    case WEIXIN:
                    case WEIXIN_CIRCLE:
                        content = String.format(temp, getResources().getString(R.string.wchat));
                        break;
                    case QQ:
                        content = String.format(temp, "QQ");
                        break;
                    case QZONE:
                        content = String.format(temp, getResources().getString(R.string.qzone));
                        break;
                    default:
                }
                if (content != null) {
                    ToastUtils.showShort(content);
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.d(TAG, "onCancel");
        }
    };

    /**
     * Called when the fragment hides: pauses the player, dismisses the tip, ad popup and share
     * dialog, cancels adapter timers, and pauses whichever timers are visible when a page is
     * visible.
     */
    protected void onInvisible() {
        LogUtils.d(TAG, "onInvisible");
        SmallVideoJzvdStd.goOnPlayOnPause();
        hideOneCaseTip();
        hideAdBtnTip();
        if (videoAdapter != null) {
            videoAdapter.cancelRxTimer();
        }
        int pos = getVisibleItemPosition(mRecyclerView);
        if (pos != -1) {
            if (mDemoRewardtimerview.getVisibility() == View.VISIBLE) {
                mDemoRewardtimerview.pause();
            }
            if (mRewardTimerView.getVisibility() == View.VISIBLE) {
                mRewardTimerView.pause();
            }
        }
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    /**
     * Back switches MainActivity to its first tab and returns true, so the press is consumed and
     * never leaves the activity from here.
     */
    @Override
    public boolean onBackPressed() {
        ((MainActivity) getActivity()).setCurrentItem(0);
        return true;
    }

    @Override
    public void loadMoreData() {
        MobclickAgent.onEvent(context, "xiaoshipinshanglajiazai");
        refreshData(false);
    }


    /**
     * Builds a new ShareDialog on each call and keeps it in mShareDialog so onInvisible can
     * dismiss it; the title, link, cover and id come from the entity, along with the fixed "201".
     */
    @Override
    public void share(VideoEntity videoEntity) {
        mShareDialog = new ShareDialog(activity);
        mShareDialog.setUmShareListener(umShareListener);
        mShareDialog.share(videoEntity.getTitle(), videoEntity.getLink(), videoEntity.getCover(), videoEntity.id, "201");
        mShareDialog.show();
        hideGuideLike();
        MobclickAgent.onEvent(context, "xiaoshipinxiangqingdianjifenxiang");

    }

    boolean isLike;

    /**
     * When logged out, the video is remembered and the login screen opened; visibleLoad replays
     * the like after login. When logged in, this method only hides the guide.
     */
    @Override
    public void like(VideoEntity videoEntity) {
        if (!TaoApplication.getInstance().isLogin()) {
            isLike = true;
            this.videoEntity = videoEntity;
            startActivity(WChatLoginActivity.class);
        }
        hideGuideLike();

    }

    /**
     * Adapter callback when a page starts playing: hides loading, may show the like guide, resumes
     * the demo timer from its saved progress, and enables and starts the real timer unless this
     * video or all videos are already rewarded.
     */
    @Override
    public void onStatePlaying(int videoPlayCount, int position) {
        hideSmallVideoLoading();
        if (playNum == 1 || position == 1) {
            showGuideLike();
        }
        if (mDemoRewardtimerview.getVisibility() == View.VISIBLE && !isShowOneCaseTip) {
            LogUtils.d(TAG, "onStatePlaying-->currentDemoProgress:" + currentDemoProgress + " demoRound:" + demoRound);
            mDemoRewardtimerview.resume();
            // Resume examples: progress 12 in round 0 calls startTimerReward(12, 20, 0.4) since
            // (20 - 12) / 20 = 0.4; progress 60 forces round 1 and calls startTimerReward(60, 100,
            // 0.4) since (100 - 60) / 100 = 0.4; progress 100 starts nothing.
            if (currentDemoProgress > 20 && currentDemoProgress != 100) {
                demoRound = 1;
            }
            if (demoRound == 0 && currentDemoProgress != 100) {
                mDemoRewardtimerview.startTimerReward(currentDemoProgress, 20, (20 - currentDemoProgress) / 20);
            } else if (demoRound == 1) {
                float currentDemoWeight = (100 - currentDemoProgress) / 100;
                if(currentDemoWeight>=0&&currentDemoProgress>=0){
                    mDemoRewardtimerview.startTimerReward(currentDemoProgress, 100, (100 - currentDemoProgress) / 100);
                }
            }
        }
        VideoEntity entity = videoAdapter.getItemVideoEntity(position);
        if (entity.isReceiveReward || isReceiveRewardToAll()) {
            mRewardTimerView.setEnabled(false);
        } else {
            mRewardTimerView.setEnabled(true);
        }
        if (mRewardTimerView.isEnabled()) {
            // The real timer resumes from the shared progress with a duration read from
            // SMALL_LOAD_SEC, defaulting to 10.
            int pb_sec = SharedPreferencesUtil.getData(context, "SMALL_LOAD_SEC", 10);
            mRewardTimerView.resume();
            mRewardTimerView.setProgress(TaoApplication.getInstance().getSmallVideoProgress());
            mRewardTimerView.startTimerReward(pb_sec);
        }

    }

    /**
     * The real timer finished a round: unless the activity is finishing, the visible page's video
     * is reported for a reward. The instanceof check fails only when the entity is null.
     */
    @Override
    public void onRoundFinish() {
        if(((BaseActivity)context).isFinishing()){
            return;
        }
        int pos = getVisibleItemPosition(mRecyclerView);
        VideoEntity entity = videoAdapter.getItemVideoEntity(pos);
        if (!(entity instanceof VideoEntity)) {
            return;
        }
        requestReward(mRewardTimerView, (VideoEntity) entity);
    }

    /**
     * Sends a read report for the video with a seconds timestamp in the data and a millis
     * timestamp alongside; nothing is sent without a user.
     */
    private void requestReward(RewardTimerView vRewardTimerView, VideoEntity entity) {
        if(null==TaoApplication.getInstance().getUser_2()){
            return;
        }
        //请求服务器获取奖励
        String userId = TaoApplication.getInstance().getUser_2().id;
        ReadFlagEntity readFlagEntity = new ReadFlagEntity(entity.id, entity.type, "", String.valueOf(System.currentTimeMillis() / 1000), "fanwen");
        Map<String, String> params = new HashMap<>();
        params.put("token", TaoApplication.getInstance().getToken());
        params.put("data_info", StringUtil.objToJson(readFlagEntity));
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        ApiService.getInstance(context)
                .apiInterface
                .readReport(StringUtil.getMapToString(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<ReadRewardEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseEntity<ReadRewardEntity> entityBaseEntity) {
                        // Code 0 changes nothing. 5002 marks this video rewarded and disables the
                        // timer; 5001 disables it and saves server_time as the over time that
                        // isReceiveRewardToAll compares; 5003 disables it and toasts the message;
                        // 142 logs out, disables it and toasts.
                        if (entityBaseEntity != null && entityBaseEntity.code != 0) {
                            if (entityBaseEntity.code == 5002) {
                                entity.isReceiveReward = true;
                                vRewardTimerView.setEnabled(false);
                            } else if (entityBaseEntity.code == 5001) {
                                vRewardTimerView.setEnabled(false);
                                SharedPreferencesUtil.saveData(context, "ALL_SMALLVIDEO_REWARD_OVER_TIME" + userId, entityBaseEntity.server_time);
                            } else if (entityBaseEntity.code == 5003) {
                                vRewardTimerView.setEnabled(false);
                                ToastUtils.showShort(entityBaseEntity.message);
                            } else if (entityBaseEntity.code == 142) {
                                TaoApplication.getInstance().logOut();
                                vRewardTimerView.setEnabled(false);
                                ToastUtils.showShort(entityBaseEntity.message);

                            }

                        }
                    }
                });
    }

    /**
     * Progress is stored on TaoApplication, not in the fragment, so initRewardTimerView and
     * onStatePlaying can restore it after page switches or view recreation.
     */
    @Override
    public void onProgressUpdate(float totalProgress) {
        TaoApplication.getInstance().setSmallVideoProgress(totalProgress);
    }

    @Override
    public void onAnimFinish() {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_video_reward_rule) {
            ((BaseActivity)context).startActivity(RewardRuleActivity.class);
        }
    }

    @Override
    public void onStatePause() {
        // Pauses both timers and hides the like guide and loading view; scrollStateChanged and
        // onStateBuffering reuse it.
        mRewardTimerView.pause();
        mDemoRewardtimerview.pause();
        hideGuideLike();
        hideSmallVideoLoading();
    }

    @Override
    public void onStateBuffering() {
        // Buffering pauses everything like a pause, then shows the loading view that
        // onStatePlaying hides again.
        onStatePause();
        showSmallVideoLoading();
    }

    private void showSmallVideoLoading() {
        vLoading.setVisibility(View.VISIBLE);
    }

    private void hideSmallVideoLoading() {
        vLoading.setVisibility(View.GONE);
    }

    /**
     * Unlike onStatePause, an error leaves the like guide as it is.
     */
    @Override
    public void onStateError() {
        mRewardTimerView.pause();
        mDemoRewardtimerview.pause();
        hideSmallVideoLoading();
    }

    @Override
    public void onStateAutoComplete() {
        mRewardTimerView.pause();
        mDemoRewardtimerview.pause();
    }

    /**
     * Each replay of a video may swap in a pre-movie ad; the boolean result of showPreMovieAd is
     * not used here.
     */
    @Override
    public void onReplay(int times,int pos) {
        showPreMovieAd(times,pos);
    }

    /**
     * Swaps a pre-movie ad into pos only when SMALL_VIDEO_IS_ADD_AD is 1, START_TIMES is over 1,
     * the replay count equals SMALL_VIDEO_REPET_TIMES, and a roll of 1 to 101 is at or below
     * SMALL_VIDEO_REPET_SHOW_WEIGHT. For example, with weight 30, rolls 1 to 30 pass, 30 of 101
     * outcomes.
     */
    private boolean showPreMovieAd(int times,int pos) {
        int isAddAd = SharedPreferencesUtil.getData(context, "SMALL_VIDEO_IS_ADD_AD", 0);//是否开启广告
        int startTime = SharedPreferencesUtil.getData(context, "START_TIMES", 0);//启动次数
        if (isAddAd == 1 && startTime > 1) {
            int video_repet_times = SharedPreferencesUtil.getData(context, "SMALL_VIDEO_REPET_TIMES", 0);//开始播放的循环次数
            if (video_repet_times == times) {
                int video_repet_show_weight = SharedPreferencesUtil.getData(context,"SMALL_VIDEO_REPET_SHOW_WEIGHT", 0);//展示概率
                Random random = new Random();
                int nextInt = random.nextInt(101) + 1;
                LogUtils.d(TAG,"showPreMovieAd->random:"+nextInt);
                if (nextInt <= video_repet_show_weight) {
                    // With ads in the pool, the head ad is taken, removed from the pool, marked
                    // ad_type 4, put in place of the item and the current video paused; with the
                    // pool empty, a load is requested and false returned.
                    if(AdManager.preMovieList.size()>0){
                        Object adObj = AdManager.preMovieList.get(0);
                        AdManager.getInstance().removPreMoiveAd(context,0);
                        if (adObj != null) {
                            VideoEntity adVideoEntity = (VideoEntity) adObj;
                            adVideoEntity.ad_type = 4;
                            videoAdapter.changeItem(pos,adVideoEntity);
                            SmallVideoJzvdStd.goOnPlayOnPause();//暂停当前视频
                            return true;
                        }
                    }else{
                        AdManager.getInstance().loadPreMovieAd(context);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Undoes showPreMovieAd when leaving a page: an ad_type 4 item at pos is changed back through
     * changeItem(pos). The bounds checks cover the -1 start and a list shorter than pos after a
     * refresh.
     */
    private void hidePreMovieAd(int pos) {
        if (pos == -1||videoAdapter==null) {
            return;
        }
        if(videoAdapter.getItemCount()<=pos){
            return;
        }
        if (((VideoEntity) videoAdapter.getData().get(pos)).ad_type==4) {
            videoAdapter.changeItem(pos);
        }
    }

    /**
     * Nulling the window makes the next showAdBtnDialog build it again with the new ad's content
     * and position.
     */
    public void hideAdBtnTip() {
        if (mAdBtnWindow == null) {
            return;
        }
        mAdBtnWindow.dismiss();
        mAdBtnWindow = null;
    }

    @Override
    public void hideOneCaseTip() {
        if(mDemoRewardtimerview==null){
            return;
        }
        // Dismissing the tip hides the demo timer and stores the server time under
        // login_dialog_small_video, which isShowOneCaseTip() later compares to suppress the tip
        // and demo timer.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            mDemoRewardtimerview.setVisibility(View.GONE);
            SharedPreferencesUtil.saveData(context, "login_dialog_small_video", app.getServerTime());
        }
    }

    /**
     * Needs an item after pos; with 5 items pos 3 qualifies but pos 4 does not. After 2 s the item
     * at pos is removed so the next one shifts into pos, the list scrolls there, and the snapped
     * view's video is started with setVideoUp.
     */
    @Override
    public void playNextVideo(int pos) {
        if (pos >= 0 && pos + 1 < videoAdapter.getItemCount()) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoAdapter.removeItem(pos);
                    mRecyclerView.scrollToPosition(pos);
                    View view = snapHelper.findSnapView(layoutManager);
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
                    if (viewHolder != null && viewHolder instanceof SmallVideoAdapter.ViewHolder) {
                        if (videoAdapter != null) {
                            videoAdapter.setVideoUp(((SmallVideoAdapter.ViewHolder) viewHolder).video, pos);
                        }
                    }
                }
            }, 2000);
        }
    }



    /**
     * True while the tip-dismissal time saved by hideOneCaseTip is at or past the server time,
     * both converted with TimeUtils.dataToLong; it returns false before any dismissal has been
     * stored.
     */
    private boolean isShowOneCaseTip() {
        long over_time_long = TimeUtils.dataToLong(SharedPreferencesUtil.getData(context, "login_dialog_small_video", 0L).longValue());
        long server_time_long = TimeUtils.dataToLong(app.getServerTime());
        return over_time_long >= server_time_long;
    }

    /**
     * Shows the ad popup only for an ad_type 3 item on the visible page. The window is built once
     * per ad, and its position is computed so the popup's bottom lines up with the button's
     * bottom.
     */
    @Override
    public void showAdBtnDialog(View btnView, int pos) {
        if (videoAdapter == null || videoAdapter.getData() == null) {
            return;
        }
        if (pos >= videoAdapter.getItemCount()) {
            return;
        }
        VideoEntity adVideoEntity = ((VideoEntity) videoAdapter.getData().get(pos));
        if (adVideoEntity == null) {
            return;
        }
        if (adVideoEntity.ad_type != 3) {
            return;
        }
        int visibleItemPosition = getVisibleItemPosition(mRecyclerView);
        if (pos != visibleItemPosition) {
            return;
        }

        if (mAdBtnWindow == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_small_ad_btn_tip, null, false);
            mAdBtnWindow = new CommonPopupWindow.Builder(activity)
                    .setView(view)
                    .setWidthAndHeight(ScreenUtils.dip2px(activity, 256), ScreenUtils.dip2px(activity, 150))
                    .setBackGroundLevel(1.0f)
                    .setOutsideTouchable(false)
                    .create();
            // ad_type 3 items carry a TTDrawFeedAd in adObj, which supplies the icon, title,
            // description and button text.
            TTDrawFeedAd ttFeedAd = (TTDrawFeedAd)adVideoEntity.adObj;
            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            Glide.with(this)
                    .load(ttFeedAd.getIcon().getImageUrl())
                    .apply(new RequestOptions().centerInside())
                    .into(ivIcon);

            ((TextView) view.findViewById(R.id.tv_title)).setText(ttFeedAd.getTitle());
            ((TextView) view.findViewById(R.id.tv_description)).setText(ttFeedAd.getDescription());
            Button btnAd = (Button) view.findViewById(R.id.btn_ad);
            btnAd.setText(ttFeedAd.getButtonText());
            NoDoubleClickListener listener = new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // A tap anywhere except close is forwarded to the ad's own button with
                    // performClick; every tap dismisses the popup.
                    if(v.getId()!=R.id.btn_close){
                        btnView.performClick();
                    }
                    hideAdBtnTip();
                }
            };
            view.setOnClickListener(listener);
            btnAd.setOnClickListener(listener);
            view.findViewById(R.id.btn_close).setOnClickListener(listener);
            int[] location = new int[2];
            btnView.getLocationOnScreen(location);
            adBtnLocationX = location[0];
            // Example: button top at 1600 px, height 120 px, and 150 dp at 3x density (450 px)
            // gives y = 1600 - 450 + 120 = 1270.
            adBtnLocationY = location[1] - ScreenUtils.dip2px(activity, 150) + btnView.getMeasuredHeight();
        }

        mAdBtnWindow.showAtLocation(btnView, Gravity.NO_GRAVITY, adBtnLocationX, adBtnLocationY);

    }

    /**
     * Shows the login tip next to the demo timer's circle unless isShowOneCaseTip() says it was
     * already dismissed. The window and its position are built on first use and reused.
     */
    @Override
    public void showOneCaseTip(RewardTimerView view) {
        if (isShowOneCaseTip()) {
            return;
        }
        if (popupWindow == null) {
            View oneCaseTipView = LayoutInflater.from(activity).inflate(R.layout.pop_small_one_cast_tip, null, false);
            View close = oneCaseTipView.findViewById(R.id.btn_close);
            View backToList = oneCaseTipView.findViewById(R.id.btn_back_to_list);
            popupWindow = new CommonPopupWindow.Builder(activity)
                    .setView(oneCaseTipView)
                    .setWidthAndHeight(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(1.0f)
                    .setOutsideTouchable(false)
                    .create();
            NoDoubleClickListener listener = new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Close only logs an event; back-to-list opens login. Both then dismiss
                    // through hideOneCaseTip, which records the dismissal.
                    switch (v.getId()) {
                        case R.id.btn_close:
                            MobclickAgent.onEvent(context, "xiaoshipinjishiqidianjiguanbi");
                            break;
                        case R.id.btn_back_to_list:
                            clickDemoRewardtimerview();
                            MobclickAgent.onEvent(context, "xiaoshipinjishiqiyindaodianjidenglu");
                            break;
                        default:
                    }
                    hideOneCaseTip();
                }
            };
            close.setOnClickListener(listener);
            backToList.setOnClickListener(listener);
            int[] location = new int[2];
            view.mCircleProgress.getLocationOnScreen(location);
            // The tip sits to the left of the circle: x = circle left - 10 dp - the tip's measured
            // width, and y = circle top - 41 dp.
            locationX = location[0] - ScreenUtils.dip2px(activity, 10) - oneCaseTipView.getMeasuredWidth();
            locationY = location[1] - ScreenUtils.dip2px(activity, 41);
        }
        popupWindow.showAtLocation(view.mCircleProgress, Gravity.NO_GRAVITY, locationX, locationY);
    }

    /**
     * Opening login from the demo timer or tip clears the pending-tip flag so visibleLoad will not
     * show it again.
     */
    private void clickDemoRewardtimerview() {
        isShowOneCaseTip = false;
        startActivity(WChatLoginActivity.class);
    }

    /**
     * One-time guide: the VIDEO_SWITCH_UPWARD flag is saved before the dialog is queued, so it is
     * never queued twice even if not yet shown.
     */
    private void showUpwardAnim() {
        int isCheck = SharedPreferencesUtil.getData(context, "VIDEO_SWITCH_UPWARD", 0);
        if (isCheck == 1) {
            return;
        }
        SharedPreferencesUtil.saveData(context, "VIDEO_SWITCH_UPWARD", 1);
        mUpwardGuideDialog = new UpwardGuideDialog(activity);
        DialogManager.getInstance().pushToQueue(mUpwardGuideDialog);
    }

    private void hideUpwardAnim() {
        if (mUpwardGuideDialog != null && mUpwardGuideDialog.isShowing()) {
            mUpwardGuideDialog.dismiss();
        }
    }

    /**
     * One-time like guide shown 2 s after the call; the GUIDE_LIKE flag is saved when the guide
     * appears, so each call before that schedules another show.
     */
    private void showGuideLike() {
        int isCheck = SharedPreferencesUtil.getData(context, "GUIDE_LIKE", 0);
        if (isCheck == 1) {
            return;
        }
        new RxTimer().timer(2000,number->{
            SharedPreferencesUtil.saveData(context, "GUIDE_LIKE", 1);
            llGuideLike.setVisibility(View.VISIBLE);
            guideLikeAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.guide_like);
            ivGuideLike.setBackground(guideLikeAnim);
            guideLikeAnim.start();
        });

    }

    /**
     * Stops the frame animation before hiding so it is not left running behind a gone view.
     */
    private void hideGuideLike() {
        if (llGuideLike == null) {
            return;
        }
        if (guideLikeAnim != null && guideLikeAnim.isRunning()) {
            guideLikeAnim.stop();
        }
        llGuideLike.setVisibility(View.GONE);
    }

    private void insertAdToList(List<VideoEntity> data, boolean isLoadMore) {
    }
    /**
     * External play and pause entry points; playVideo runs visibleLoad only when not already
     * playing, and pauseVideo resets the flag and runs the hide path.
     */
    public void playVideo(){
        if (!isVideoPlay){
            isVideoPlay = true;
            visibleLoad();
        }
    }
    public void pauseVideo(){
        isVideoPlay = false;
        onInvisible();
    }
}
