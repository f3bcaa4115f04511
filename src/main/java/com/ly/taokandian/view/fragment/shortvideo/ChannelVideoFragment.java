/*
 * Shows a paged feed of short videos for one channel, loaded from the Baidu content-union SDK,
 * with native ads from AdDateListUtil mixed in after every second video. Pull-to-refresh, the
 * retry button and initData all go through refreshData, which resets the page to 1. Load-more goes
 * through loadData. Both call getVideoList, and the loading flag keeps requests from overlapping.
 * Each result is wrapped as TempVideoEntity items in allList, and the whole allList is handed to
 * the adapter every time. An EventBus subscription, registered in initData and removed in
 * onDestroy, keeps items in step with changes made elsewhere.
 */
package com.ly.taokandian.view.fragment.shortvideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.ly.taokandian.R;
import com.ly.taokandian.model.CategoryEntity;
import com.ly.taokandian.model.TempVideoEntity;
import com.ly.taokandian.model.VideoEntity;
import com.ly.taokandian.model.eventbus.VideoEntityEvent;
import com.ly.taokandian.utils.AdDateListUtil;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.NetworkUtils;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.view.adapter.shortvideo.VideoAdapter;
import com.ly.taokandian.view.fragment.LazyBaseLoadMoreFragment;
import com.ly.taokandian.widget.MultipleStatusView;
import com.ly.taokandian.widget.RLinearLayoutManager;
import com.ly.taokandian.widget.loadrecycleview.RecyclerViewStateUtils;
import com.ly.taokandian.widget.loadrecycleview.widget.LoadingFooter;
import com.umeng.analytics.MobclickAgent;
import com.dalrevex.sdk.ad.listener.AdItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelVideoFragment extends LazyBaseLoadMoreFragment {
    /**
     * Checked in onActivityResult together with result code 102.
     */
    private static final int REQUESTCODE_COLLECTION_LOGIN = 101;
    public static final int REQUESTCODE_VIDEODETAIL = 100;
    public static final String VIDEO_CATEGORY = "VIDEO_CATEGORY";
    /**
     * True while an SDK request is outstanding. Both listener callbacks clear it, and so does the
     * delayed setRefreshing(false, ...).
     */
    private boolean loading = false;
    /**
     * The next page to request. It is reset to 1 on refresh and advanced only in onAdLoaded.
     */
    private int pageNo = 1;
    CategoryEntity categoryEntity;
    VideoAdapter videoAdapter;
    RLinearLayoutManager linearLayoutManager;
    private VideoEntity wantCollection;//想要收藏视频
    private VideoEntity choseentity;
    private int choseposition;
    private String backdata;
    SwipeRefreshLayout mPullToRefreshView;
    MultipleStatusView multipleStatusView;
    List<TempVideoEntity> allList;
    TextView tvNewsRefresh;
    boolean isLoadMore;

    @Override
    public int getContextView() {
        return R.layout.fragment_video_list;
    }

    /**
     * The channel is stored on the field only; no arguments Bundle is set here.
     */
    public static ChannelVideoFragment newInstance(final CategoryEntity categoryEntity) {
        final ChannelVideoFragment newsListFragment = new ChannelVideoFragment();
        newsListFragment.categoryEntity = categoryEntity;

        return newsListFragment;
    }

    /**
     * Replaces the channel and, only if the fragment has an arguments Bundle, also stores it there
     * under VIDEO_CATEGORY. The list already shown is not reloaded.
     */
    public void updateArguments(CategoryEntity categoryEntity) {
        this.categoryEntity = categoryEntity;
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putParcelable(VIDEO_CATEGORY, categoryEntity);
        }
    }

    @Override
    public void refreshData(boolean pullToRefresh) {
        super.refreshData(pullToRefresh);
        // While a request is in flight the refresh is dropped entirely, but the analytics event
        // below is still sent.
        if (!loading) {
            if (pullToRefresh) {
                // Only a pull refresh shows the spinner, jumps to the top and clears isLoadMore.
                mPullToRefreshView.setRefreshing(true);
                mRecyclerView.scrollToPosition(0);
                isLoadMore = false;
            }
            pageNo = 1;
            getVideoList(pullToRefresh);
        }
        MobclickAgent.onEvent(activity, "duanshipinliebiaodianjishuaxin");
    }

    @Override
    public void loadData() {
        if (!loading) {
            isLoadMore = true;
            getVideoList(false);
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return videoAdapter;
    }


    @Override
    public void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Posted, so the spinner is turned on in a later pass of the UI thread rather than during
        // this setup call.
        mPullToRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.setRefreshing(true);
            }
        });
        refreshData(true);
    }

    @Override
    public void initListener() {

        mPullToRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }
        });
    }

    @Override
    public void initView() {
        videoAdapter = new VideoAdapter(context, false);
        mRecyclerView.setAdapter(videoAdapter);
        linearLayoutManager = new RLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        super.initView();
        mPullToRefreshView.setColorSchemeColors(getResources().getColor(R.color.color_FFFF0C00));
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                refreshData(true);
            }
        });
        // Created here so that it exists before initData triggers the first load that fills it.
        allList = new ArrayList<>();
    }

    private void requestBaiduUnion(NativeCPUManager.CPUAdListener listener) {
        NativeCPUManager mCpuManager = new NativeCPUManager(activity, getString(R.string.baidu_unoin_id), listener);
        CPUAdRequest.Builder adsParamsBuilder = new CPUAdRequest.Builder();
        adsParamsBuilder.setDownloadAppConfirmPolicy(1);
        String outId = SharedPreferencesUtil.getData(context, "OUTER_ID", "");
        // On first use, a 16-character user id is made from a random UUID (32 hex digits once the
        // dashes are removed, cut to the first 16) and saved under OUTER_ID. Later requests reuse
        // it.
        if (TextUtils.isEmpty(outId)) {
            outId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            SharedPreferencesUtil.saveData(context, "OUTER_ID", outId);
        }
        adsParamsBuilder.setCustomUserId(outId);
        adsParamsBuilder.setLpFontSize(CpuLpFontSize.REGULAR);
        adsParamsBuilder.setLpDarkMode(false);
        mCpuManager.setRequestParameter(adsParamsBuilder.build());
        mCpuManager.setRequestTimeoutMillis(5000);//单位毫秒
        mCpuManager.setPageSize(10);//设置广告条数
        // The channel id is narrowed to int by a cast. The request asks for page pageNo with 10
        // items and a 5000 ms timeout.
        int navId = (int) categoryEntity.getId();//频道id
        boolean auto = false;
        mCpuManager.loadAd(pageNo, navId, auto);
    }

    private void getVideoList(final boolean isRefresh) {
        // With no network the request is skipped and the refresh spinner is stopped.
        if (!NetworkUtils.isNetAvailable(getActivity())) {
            multipleStatusView.showNoNetwork();
            setRefreshing(false, 0);
            return;
        }
        // Set before the request, so refreshData and loadData ignore further calls until a
        // callback clears it.
        loading = true;
                requestBaiduUnion(new NativeCPUManager.CPUAdListener() {
                    @Override
                    public void onAdLoaded(List<IBasicCPUData> list) {
                        loading = false;
                        // An empty result is routed to onAdError with code 10086, so the spinner
                        // and footer are reset the same way as on a real error.
                        if (list.size()<=0){
                            onAdError("no content",10086);
                            return;
                        }
                        List<TempVideoEntity> tempList = new ArrayList<>();
                        for (int i = 0;i < list.size();i++){
                            IBasicCPUData data = list.get(i);
                            // Only items whose type is "video" are kept, so tempList can be
                            // shorter than the 10 requested, or even empty.
                            if ("video".equals(data.getType())){
                                TempVideoEntity entity = new TempVideoEntity();
                                entity.setType(1);
                                entity.setBaiduVideoEntity(data);
                                tempList.add(entity);
                            }
                        }
                        // Old items are cleared only now that the new page has arrived, so a
                        // failed refresh leaves the previous list visible. The item count is shown
                        // in the banner after the 1 s delay.
                        if (isRefresh) {
                            setRefreshing(false, tempList.size());
                            videoAdapter.clearData();
                            allList.clear();
                        }
                        // Advanced even when no item survived the "video" filter.
                        pageNo++;
                        int type = SharedPreferencesUtil.getData(context, "SHORT_VIDEO_LIST_SWITCH", 0);
                        int openCount = SharedPreferencesUtil.getData(context,"START_TIMES",0);
                        for (int i = 0;i<tempList.size();i++){
                            allList.add(tempList.get(i));
                            // An ad follows every second video of this page. With 5 videos, i = 1
                            // and i = 3 qualify, giving v v ad v v ad v if at least two ads are
                            // queued. Each ad is taken from the head of the shared list and
                            // removed from it.
                            if ((i+1) % 2 == 0 && i!= 0){
                                if (AdDateListUtil.getAdShortVideoList() != null && AdDateListUtil.getAdShortVideoList().size() > 0){
                                    AdItem adNativeTempEntity = (AdItem) AdDateListUtil.getAdShortVideoList().get(0);
                                    TempVideoEntity entity = new TempVideoEntity();
                                    entity.setAdNativeTempEntity(adNativeTempEntity);
                                    entity.setType(2);
                                    allList.add(entity);
                                    AdDateListUtil.getAdShortVideoList().remove(0);
                                }
                            }
                        }
                        // allList keeps earlier pages, so passing the whole list each time is how
                        // a load-more page ends up appended after the items already shown.
                        videoAdapter.setVideoEntityList(allList, true, 0);
                        // Once two or fewer ads remain queued, another batch is requested for
                        // later pages.
                        if (AdDateListUtil.getAdShortVideoList() != null && AdDateListUtil.getAdShortVideoList().size() <= 2){
                            AdDateListUtil.requestAdShortVideoListBigImag(context);
                        }
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView,
                                LoadingFooter.State.Normal);
                        if (multipleStatusView.getViewStatus() != 0) {
                            multipleStatusView.showContent();
                        }

                    }

                    @Override
                    public void onAdError(String s, int i) {
                        // Errors, including the empty-result case, clear loading, stop the spinner
                        // after the delay without a banner and reset the footer. Items already
                        // shown are kept.
                        loading = false;
                        setRefreshing(false, 0);
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (videoAdapter.getItemCount() == 0 && multipleStatusView.getViewStatus() != 2) {
                            multipleStatusView.showEmpty();
                        }
                    }

                    @Override
                    public void onVideoDownloadSuccess() {

                    }

                    @Override
                    public void onVideoDownloadFailed() {

                    }

                    @Override
                    public void onLpCustomEventCallBack(HashMap<String, Object> hashMap, NativeCPUManager.DataPostBackListener dataPostBackListener) {

                    }

                    @Override
                    public void onDisLikeAdClick(int i, String s) {

                    }

                    @Override
                    public void onExitLp() {

                    }
                });
    }

    /**
     * Fades the banner in over 1000 ms. After 1200 ms it sets the banner to GONE and starts a 1000
     * ms fade-out.
     */
    public void showRefreshNewsNum(int num) {
        tvNewsRefresh.setVisibility(View.VISIBLE);
        setShowAnimation(tvNewsRefresh, 1000);
        String content = String.format("已为您推荐%d条内容", num);
        tvNewsRefresh.setText(content);
        tvNewsRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvNewsRefresh.setVisibility(View.GONE);
                setHideAnimation(tvNewsRefresh, 1000);
            }
        }, 1200);
    }

    private void setRefreshing(final boolean isRefreshing, final int tagNum) {
        // Changes are applied 1000 ms later on the UI thread. Stopping the spinner also clears
        // loading, and a non-zero count shows the banner.
        if (mPullToRefreshView == null) return;
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.setRefreshing(isRefreshing);
                if (!isRefreshing) {
                    loading = false;
                }
                if (tagNum != 0)
                    showRefreshNewsNum(tagNum);
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initData, so events stop reaching a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoEntityEvent event) {
        // NORMAL events update only videos from this channel. HATE events delete by position only
        // for videos from this channel.
        if (event.action == VideoEntityEvent.Action.NORMAL) {
            if (TextUtils.equals(event.videoEntity.channel, String.valueOf(categoryEntity.id))) {
                LogUtils.i(ChannelVideoFragment.class.getName(), "=============event===" + event.videoEntity.channel + ":" + event.videoEntity.isReceiveReward);
                videoAdapter.updateVideo(event.position, event.videoEntity);
            }
        } else if (event.action == VideoEntityEvent.Action.HATE) {
            if (TextUtils.equals(event.videoEntity.channel, String.valueOf(categoryEntity.id))) {
                videoAdapter.deleteItem(event.position);
            }
        }
    }

    private AlphaAnimation mHideAnimation = null;

    private void setHideAnimation(View view, int duration) {
        if (null == view || duration < 0) {
            return;
        }

        // Any fade still running is cancelled first. fillAfter keeps the view at the final alpha
        // after the animation ends.
        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }

        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        mHideAnimation.setFillAfter(true);
        view.startAnimation(mHideAnimation);
    }


    /**
     * 顶部刷新栏出现动画
     */
    private AlphaAnimation mShowAnimation = null;

    private void setShowAnimation(View view, int duration) {
        if (null == view || duration < 0) {
            return;
        }

        if (null != mShowAnimation) {
            mShowAnimation.cancel();
        }

        mShowAnimation = new AlphaAnimation(0f, 1.0f);
        mShowAnimation.setDuration(duration);
        mShowAnimation.setFillAfter(true);
        view.startAnimation(mShowAnimation);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list on return, so items changed while away are shown, and stops any refresh
        // spinner still showing.
        if (null != videoAdapter) {
            videoAdapter.notifyDataSetChanged();
        }
        mPullToRefreshView.setRefreshing(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void recyclerScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.recyclerScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void recyclerViewScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.recyclerViewScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_COLLECTION_LOGIN && resultCode == 102) {
            VideoEntity wantCollection = this.wantCollection;
        }
    }
}
