/*
 * Shows a full-screen, vertically paged list of small videos, taken either from the user's
 * collection on the server or from the local watch history, as picked by the "type" argument.
 * initData or a retry loads the list. refreshDataView builds the PagerSnapHelper, adapter and
 * layout manager on first use and scrolls to the video whose id came in the "id" argument. The
 * scroll listener then starts playback on each page the snap settles on. Lifecycle callbacks pause
 * and resume the Jzvd player, EventBus events insert or share a video, and a like made while
 * logged out is replayed in onResume after login.
 */
package com.ly.taokandian.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JzvdStd;
import cn.jzvd.JzvdMgr;

import com.github.ikidou.fragmentBackHandler.b;
import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.eventbus.ShareEvent;
import com.ly.taokandian.eventbus.SmallVideoEvent;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.ReadFlagEntity;
import com.ly.taokandian.model.ReadRewardEntity;
import com.ly.taokandian.model.VideoEntity;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.NetworkUtils;
import com.ly.taokandian.utils.ScreenUtils;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.utils.database.DBService;
import com.ly.taokandian.view.activity.BaseActivity;
import com.ly.taokandian.view.activity.MainActivity;
import com.ly.taokandian.view.activity.RewardRuleActivity;
import com.ly.taokandian.view.activity.my.WChatLoginActivity;
import com.ly.taokandian.view.adapter.smallvideo.SmallVideoAdapter;
import com.ly.taokandian.view.dialog.ShareDialog;
import com.ly.taokandian.widget.CommonPopupWindow;
import com.ly.taokandian.widget.MultipleStatusView;
import com.ly.taokandian.widget.RewardTimerView;
import com.ly.taokandian.widget.SmallVideoJzvdStd;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * 小视频全屏
 */

public class SmallVideoDetailFragment extends BaseFragment implements View.OnClickListener, b, SmallVideoAdapter.CallBack {
    private static final String TAG = SmallVideoDetailFragment.class.getSimpleName();
    RecyclerView mRecyclerView;
    MultipleStatusView multipleStatusView;
    private SmallVideoAdapter videoAdapter;
    /**
     * Adapter position of the page whose video the scroll listener last started; it is -1 until
     * the first settle, so the first idle state on a real item always counts as a page change.
     */
    private int mCurrPos = -1;
    private boolean isActive = true;
    /**
     * True until refreshDataView has run once; only that first run scrolls to the requested video
     * and sets the initial play position.
     */
    private boolean isFirst = true;
    private PagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    /**
     * Position of an item inserted by showVideoDetails, or -1 when there is none; onPause removes
     * that item and resets this to -1.
     */
    private int insertIndex = -1;

    /**
     * Id of the video to open on, read from the "id" argument; getPos matches list ids against it.
     */
    private String mId;
    /**
     * Which list to show: COLLECTION loads from the server, HISTORY from the local database, and
     * any other value loads nothing.
     */
    private int mType;

    public static final int COLLECTION = 1;
    public static final int HISTORY = 2;
    private ShareDialog mShareDialog;
    private SmallVideoEvent mSmallVideoEvent;
    private boolean isInstertShow;
    private CommonPopupWindow popupWindow;
    private int locationX, locationY;
    /**
     * Video held for a like made while logged out, so it can be sent after login.
     */
    VideoEntity videoEntity;
    /**
     * Set by like() when the user is not logged in; onResume clears it and calls likeAfterLogin
     * once a login has happened.
     */
    boolean isLike;

    @Override
    public int getContextView() {
        // Registers the SmallVideoEvent and ShareEvent subscribers; onDestroyView unregisters, and
        // greenrobot EventBus throws if the same object is registered twice without unregistering
        // in between.
        EventBus.getDefault().register(this);
        return R.layout.fragment_small_video_detail;
    }

    @Override
    public void initView() {
        // A retry from the status view shows the loading state and reloads through refreshData.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                refreshData(true);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The position comes from findFirstVisibleItemPosition, so it is -1 before the
                // adapter exists.
                int visibleItemPosition = getVisibleItemPosition(recyclerView);
                LogUtils.d(TAG, "onScrollStateChanged->" + newState + " " + visibleItemPosition + " " + mCurrPos);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:  // The RecyclerView is not currently scrolling.
                        onStatePause();
                        LogUtils.d(TAG, "onScrollStateChanged->" + visibleItemPosition + " " + mCurrPos);
                        // Only a real page change restarts playback: snapping from item 2 to 3
                        // gives visible 3 against mCurrPos 2, so the players are released and the
                        // snapped view's player goes to setVideoUp with position 3; settling back
                        // on the same page does nothing.
                        if (mCurrPos != visibleItemPosition) {
                            mCurrPos = visibleItemPosition;
                            View snapView = snapHelper.findSnapView(layoutManager);
                            // Stops every player, so that only the snapped page's video is started
                            // next.
                            JzvdStd.releaseAllVideos();
                            final RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(snapView);
                            if (viewHolder != null && viewHolder instanceof SmallVideoAdapter.ViewHolder) {
                                if (videoAdapter != null) {
                                    videoAdapter.setVideoUp(((SmallVideoAdapter.ViewHolder) viewHolder).video, visibleItemPosition);
                                }
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: // finger is dragging(有一个或者多个手指在屏幕上拖拽)
                        // A drag while item 0 is the first visible item goes through the idle
                        // branch at once, so item 0 becomes the current page if mCurrPos held -1
                        // or another position.
                        if (visibleItemPosition == 0) {
                            onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:  // dragging finished and continues scrolling(不再有手指拖拽动作，但还没有停止滚动)
                        // While the list is still settling toward a different page, the running
                        // video is paused; with mCurrPos at -1 nothing has played yet, so nothing
                        // is paused.
                        if (mCurrPos != visibleItemPosition && mCurrPos != -1) {
                            SmallVideoJzvdStd.goOnPlayOnPause();
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }


    /**
     * The player-state callbacks from SmallVideoAdapter.CallBack, from here to onReplay, have
     * empty bodies; onStatePause is also called from the idle scroll branch.
     */
    @Override
    public void onStatePlaying(int progress, int position) {
    }

    @Override
    public void onStatePause() {
    }

    @Override
    public void onStateError() {
    }

    @Override
    public void onStateAutoComplete() {
    }

    @Override
    public void onReplay(int first, int second) {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // Arguments are optional; without them mType stays 0 and mId stays null, so the switch
        // below loads nothing.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mId = arguments.getString("id");
            mType = arguments.getInt("type");
        }
        LogUtils.d(TAG, "type:" + mType);
        switch (mType) {
            case COLLECTION:
                getCollectionList();
                break;
            case HISTORY:
                getHistoryList();
                break;
        }
    }

    /**
     * Reloads from the source picked by mType, using the same dispatch as initData; both the retry
     * and the adapter's loadMoreData come through here.
     */
    private void refreshData(boolean refresh) {
        switch (mType) {
            case COLLECTION:
                getCollectionList();
                break;
            case HISTORY:
                getHistoryList();
                break;
        }
    }

    private void getHistoryList() {
        // History is read synchronously from the local database; a null or empty result shows the
        // empty state and leaves the list untouched.
        List<VideoEntity> smallVideoHistory = DBService.getInstance(context).getSmallVideoHistory();
        if (smallVideoHistory != null && smallVideoHistory.size() > 0) {
            refreshDataView(smallVideoHistory);
        } else {
            multipleStatusView.showEmpty();
        }
    }

    private void getCollectionList() {
        // Without a network, the no-network state is shown and no request is made.
        if (!NetworkUtils.isNetAvailable(activity)) {
            multipleStatusView.showNoNetwork();
            return;
        }
        multipleStatusView.showLoading();
        // Collections need a login; a logged-out user sees the loading state replaced by the empty
        // state.
        if (app.isLogin()) {
            String sign = "";
            // The sign parameter is the string saved under SMALL_VIDEO_SIGN, read with an empty
            // default.
            String sign_small = (String) SharedPreferencesUtil.getData(TaoApplication.getInstance(), "SMALL_VIDEO_SIGN", "");
            sign += sign_small;
            Map<String, String> map = new HashMap<>();
            map.put("token", app.getToken());
            map.put("type", "1");
            map.put("sign", sign);
            // The request runs on the io scheduler and its result arrives on the main thread, so
            // the status view and adapter are touched only on the UI thread.
            ApiService.getInstance(activity)
                    .apiInterface
                    .getVideoCollection(map)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseEntity<List<VideoEntity>>>() {


                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network or parse failure shows the empty state rather than an
                            // error state.
                            multipleStatusView.showEmpty();
                        }

                        @Override
                        public void onNext(BaseEntity<List<VideoEntity>> entity) {
                            // Only code 0 with a non-empty list shows content; any other code, or
                            // an empty list, shows the empty state.
                            if (entity != null && entity.code == 0) {
                                if (entity.data != null && entity.data.size() > 0) {
                                    multipleStatusView.showContent();
                                    // Sets is_coll to 1 on every returned item before the list
                                    // reaches refreshDataView.
                                    for (VideoEntity listEntity : entity.data) {
                                        listEntity.is_coll = 1;
                                    }
                                    refreshDataView(entity.data);
                                } else {
                                    multipleStatusView.showEmpty();
                                }
                            } else {
                                multipleStatusView.showEmpty();
                            }
                        }
                    });
        } else {
            multipleStatusView.showEmpty();
        }
    }

    /**
     * A linear search for mId that returns the first match, or 0 when no id matches: ids [a, b, c]
     * with mId b give 1, and mId z gives 0. mId is the receiver of equals, so it must be set
     * whenever the list is non-empty.
     */
    private int getPos(List<VideoEntity> entityList) {
        int index = 0;
        for (int i = 0; i < entityList.size(); i++) {
            VideoEntity listEntity = entityList.get(i);
            if (mId.equals(listEntity.getId())) {
                LogUtils.d(TAG, "mId:" + mId + " id:" + listEntity.getId());
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * snapHelper doubles as the built-once flag: the first call creates the snap helper, the
     * adapter and a vertical LinearLayoutManager, and later calls only change the adapter's data.
     */
    private void refreshDataView(List dataList) {
        if (snapHelper == null) {
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(mRecyclerView);

            videoAdapter = new SmallVideoAdapter(dataList);
            videoAdapter.setHomePage(false);
            videoAdapter.setLoadingProgressBar(true);
            videoAdapter.setCallBack(this);
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(videoAdapter);
        } else {
            // isFirst is cleared at the end of the first call, which is also the call that creates
            // snapHelper, so later calls reach addNewData and append the list.
            if (isFirst) {
                JzvdStd.releaseAllVideos();
                videoAdapter.setNewData(dataList);
            } else {
                videoAdapter.addNewData(dataList);
            }
        }
        // Only the first load scrolls to the requested video and tells the adapter which position
        // plays first.
        if (isFirst) {
            isFirst = false;
            //初始化进入播放列表的下标
            int pos = getPos(dataList);
            mRecyclerView.scrollToPosition(pos);
            videoAdapter.setInitPlayPos(pos);
        }
    }

    /**
     * Returns -1 before the adapter exists, or when the layout manager is missing or is not a
     * LinearLayoutManager, because the cast or the call then throws and is caught.
     */
    private int getVisibleItemPosition(RecyclerView r) {
        if (videoAdapter == null) {
            return -1;
        }
        try {
            return ((LinearLayoutManager) r.getLayoutManager()).findFirstVisibleItemPosition();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            return -1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops all players and ends the EventBus registration made in getContextView.
        JzvdStd.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    private void playOnResume() {
        // With no current Jzvd player, the video in the first visible holder is started from
        // scratch; otherwise the paused one is resumed. A holder that is not laid out yet comes
        // back null, and then nothing starts.
        if (JzvdMgr.getCurrentJzvd() == null) {
            int pos = getVisibleItemPosition(mRecyclerView);
            if (pos != -1) {
                SmallVideoAdapter.ViewHolder viewHolder = (SmallVideoAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(pos);
                if (viewHolder != null) {
                    viewHolder.video.startVideo();
                }
            }
        } else {
            SmallVideoJzvdStd.goOnPlayOnResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "visibleLoad");
        playOnResume();
        // Replays a like made while logged out: like() set isLike and videoEntity before opening
        // login, and the flag is cleared first so the like is sent only once.
        if (TaoApplication.getInstance().isLogin() && isLike) {
            isLike = false;
            if (videoAdapter != null) {
                videoAdapter.likeAfterLogin(videoEntity);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onInvisible");
        // Pauses playback, removes the item that showVideoDetails inserted, and closes an open
        // share dialog.
        SmallVideoJzvdStd.goOnPlayOnPause();
        if (insertIndex != -1 && videoAdapter != null) {
            videoAdapter.removeItem(insertIndex);
            insertIndex = -1;
        }
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    @Override
    public boolean onBackPressed() {
        ((MainActivity) getActivity()).setCurrentItem(0);
        return true;
    }


    /**
     * Runs on the main thread for each SmallVideoEvent; an event that carries a video switches
     * MainActivity to page 1 and brings that video on screen.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void showVideoDetails(SmallVideoEvent accountEvent) {
        if (accountEvent != null) {
            if (activity.isFinishing()) {
                return;
            }
            if (accountEvent.getVideoEntity() != null) {
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.setCurrentItem(1);
                if (videoAdapter != null) {
                    isInstertShow = false;
                    List<VideoEntity> list = videoAdapter.getData();
                    boolean isExist = false;
                    if (list != null) {
                        // Matches by id; on a match, videoEntity holds the matching item and the
                        // list scrolls to its index.
                        for (VideoEntity listEntity : list) {
                            videoEntity = listEntity;
                            if (videoEntity.getId().equals(accountEvent.getVideoEntity().getId())) {
                                isExist = true;
                                break;
                            }
                        }
                        if (isExist) {
                            int current = list.indexOf(videoEntity);
                            mRecyclerView.scrollToPosition(current);
                        } else {
                            // An unknown video is inserted at getVerticalScrollbarPosition() in
                            // the adapter's list, and that index is kept in insertIndex so onPause
                            // can remove it; notifyDataSetChanged redraws the list after this
                            // direct list edit.
                            int current = mRecyclerView.getVerticalScrollbarPosition();
                            list.add(current, accountEvent.getVideoEntity());
                            insertIndex = mRecyclerView.getVerticalScrollbarPosition();
                            mRecyclerView.scrollToPosition(mRecyclerView.getVerticalScrollbarPosition());
                            videoAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Before the adapter exists, the event is only stored, with isInstertShow set.
                    isInstertShow = true;
                    mSmallVideoEvent = accountEvent;
                }
            }
        }
    }

    @Override
    public void loadMoreData() {
        // The adapter asks for more items; the reload goes through refreshData, and
        // refreshDataView appends its result.
        refreshData(false);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(ShareEvent event) {
        // A ShareEvent opens the same share dialog as the adapter's share callback.
        share(event.getVideoEntity());
    }

    @Override
    public void share(VideoEntity data) {
        // A new ShareDialog is built on each call and kept in mShareDialog so onPause can dismiss
        // it; the tap is also reported to Umeng analytics.
        mShareDialog = new ShareDialog(activity);
        mShareDialog.setUmShareListener(umShareListener);
        mShareDialog.share(data.getTitle(), data.getLink(), data.cover, data.id, "201");
        mShareDialog.show();
        MobclickAgent.onEvent(context, "xiaoshipinxiangqingdianjifenxiang");
    }

    @Override
    public void like(VideoEntity data) {

        // Only a logged-out like is handled here: it saves the video, raises isLike and opens the
        // login screen; when the user is logged in, this method does nothing.
        if (!TaoApplication.getInstance().isLogin()) {
            isLike = true;
            videoEntity = data;
            startActivity(WChatLoginActivity.class);
        }
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.d(TAG, "onStart");

            // The share count goes up as soon as sharing starts, whether or not the share later
            // succeeds.
            if (videoAdapter != null) {
                videoAdapter.addShareCount();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.d(TAG, "onResult" + share_media.toString());
            // Counted once, at onStart (addShareCount); videoEntity is only a like waiting on log-in.
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.d(TAG, "onError" + throwable.getMessage());
            // Only an error whose message contains "2008" shows a toast, built from the
            // share_error_not_install format with the platform name; any other platform leaves
            // formString null, so no toast appears.
            if (throwable.getMessage() != null && throwable.getMessage().contains("2008")) {
                String string = getResources().getString(R.string.share_error_not_install);
                String formString = null;
                switch (share_media) {
                    case WEIXIN:
                    case WEIXIN_CIRCLE:
                        formString = String.format(string, getResources().getString(R.string.wchat));
                        break;
                    case QQ:
                        formString = String.format(string, "QQ");
                        break;
                    case QZONE:
                        formString = String.format(string, getResources().getString(R.string.qzone));
                        break;
                }
                if (formString != null) {
                    ToastUtils.showShort(formString);
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtils.d(TAG, "onCancel");
        }
    };

    @Override
    public void onStateBuffering() {
        LogUtils.d(TAG, "onStateBuffering");
    }

    @Override
    public void playNextVideo(final int pos) {
        // Acts only when pos has a following item: with 5 items, pos 3 passes (4 < 5) and pos 4
        // does nothing. After 2000 ms the item at pos is removed so the next one moves into pos,
        // the list scrolls there, and the snapped view's player goes to setVideoUp.
        if (pos >= 0 && pos + 1 < videoAdapter.getItemCount()) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoAdapter.removeItem(pos);
                    mRecyclerView.scrollToPosition(pos);
                    View view = snapHelper.findSnapView(layoutManager);
                    final RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
                    if (viewHolder != null && viewHolder instanceof SmallVideoAdapter.ViewHolder) {
                        if (videoAdapter != null) {
                            videoAdapter.setVideoUp(((SmallVideoAdapter.ViewHolder) viewHolder).video, pos);
                        }
                    }
                }
            }, 2000);
        }
    }

    @Override
    public void showOneCaseTip(final RewardTimerView rewardTimerView) {
        // The popup and its screen position are built on the first call only; later calls reuse
        // the cached locationX and locationY.
        if (popupWindow == null) {
            View upView = LayoutInflater.from(activity).inflate(R.layout.pop_small_one_cast_tip, null, false);
            popupWindow = new CommonPopupWindow.Builder(activity)
                    .setView(upView)
                    .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(1f)
                    .setOutsideTouchable(false)
                    .create();
            // A tap closes the tip and opens the login screen; NoDoubleClickListener filters
            // repeated taps.
            upView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    popupWindow.dismiss();
                    clickDemoRewardtimerview();
                }
            });

            int[] location = new int[2];
            rewardTimerView.mCircleProgress.getLocationOnScreen(location);
            // Places the tip to the left of the progress circle by 10dp plus the popup's measured
            // width, and 41dp (31 + 10) above the circle's top.
            locationX = location[0] - ScreenUtils.dip2px(activity, 10) - upView.getMeasuredWidth();
            locationY = location[1] - ScreenUtils.dip2px(activity, 31 + 10);
        }
        popupWindow.showAtLocation(rewardTimerView.mCircleProgress, Gravity.NO_GRAVITY, locationX, locationY);
    }

    private void clickDemoRewardtimerview() {
        startActivity(WChatLoginActivity.class);
    }

    private void requestReward(final RewardTimerView rewardTimerView, final VideoEntity data) {
        // Reports a video view to the server and handles the reward answer; it returns at once
        // when getUser_2() gives null.
        if (TaoApplication.getInstance().getUser_2() == null) {
            return;
        }
        final String userId = TaoApplication.getInstance().getUser_2().id;
        //埋点
        ReadFlagEntity buriedPoint = new ReadFlagEntity(data.id,
                data.type, "", String.valueOf(System.currentTimeMillis() / 1000),
                "fanwen");
        // The view record (id, type, an empty field, the current Unix time in seconds and
        // "fanwen") is sent as JSON in data_info together with the token.
        Map<String, String> params = new HashMap<>();
        params.put("token", TaoApplication.getInstance().getToken());
        params.put("data_info", StringUtil.objToJson(buriedPoint));
        ApiService.getInstance(context)
                .apiInterface
                .readReport(StringUtil.getMapToString(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<ReadRewardEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(BaseEntity<ReadRewardEntity> entity) {
                        // Code 0, unlisted codes and request errors change nothing. Each listed
                        // non-zero code disables the timer view: 5002 also sets isReceiveReward on
                        // the video, 5001 saves server_time under ALL_SMALLVIDEO_REWARD_OVER_TIME
                        // plus the user id, 5003 toasts the message, and 142 logs out and toasts.
                        if (entity != null) {
                            if (entity.code != 0) {
                                if (entity.code == 5002) {
                                    data.isReceiveReward = true;
                                    rewardTimerView.setEnabled(false);
                                } else if (entity.code == 5001) {
                                    rewardTimerView.setEnabled(false);
                                    SharedPreferencesUtil.saveData(context, "ALL_SMALLVIDEO_REWARD_OVER_TIME" + userId, entity.server_time);
                                } else if (entity.code == 5003) {
                                    rewardTimerView.setEnabled(false);
                                    ToastUtils.showShort(entity.message);
                                } else if (entity.code == 142) {
                                    TaoApplication.getInstance().logOut();
                                    rewardTimerView.setEnabled(false);
                                    ToastUtils.showShort(entity.message);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the reward-rule button is handled; it opens RewardRuleActivity through the context,
        // which must be a BaseActivity.
        switch (v.getId()) {
            case R.id.btn_video_reward_rule:
                ((BaseActivity) context).startActivity(RewardRuleActivity.class);
                break;
        }
    }

    /**
     * Empty; the tip popup is closed only by its own tap handler.
     */
    @Override
    public void hideOneCaseTip() {

    }

}
