/*
 * Hosts a Ks SDK feed page as a child fragment and reacts to its events. Page and video events are
 * written into four status TextViews, and video start and stop are reported to DurationEntity and
 * FloatingView. While the SDK's proxy activity is in the foreground, interstitial ads are
 * scheduled on a timer. onInit pads the status bar, and on its first run only it loads the feed
 * page, attaches the SDK listeners and registers application-wide activity callbacks. mTxTimer and
 * the isLoadingAd flag are shared between the timer, the ad-close callback and the lifecycle
 * callbacks. onFragmentDestroy unregisters the callbacks and cancels the timer.
 */
package com.ly.taokandian.view.fragment.feed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.aj;
import com.elmevio.floatingview.FloatingView;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsFeedPage;
import com.kwad.sdk.api.KsScene;
import com.ly.taokandian.R;
import com.ly.taokandian.admanager.AdManager;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.takecash.DurationEntity;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.RxTimer;
import com.ly.taokandian.utils.ScreenUtils;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.view.fragment.LazyBaseFragment;

import java.util.Random;

public class FeedFragment_ks extends LazyBaseFragment {

    private static final String TAG = FeedFragment_ks.class.getSimpleName();
    /**
     * Filled in by FeedFragment_ks_ViewBinding and updated by setFloatingPageStatus and
     * setFloatingVideoStatus.
     */
    TextView mItemType;
    TextView mItemPosition;
    TextView mItemPageStatus;
    TextView mItemVideoStatus;
    /**
     * Created in initContentPage; initContentPageListener and showContentPage both dereference it,
     * so it must be loaded first.
     */
    protected KsFeedPage mKsFeedPage;
    View statusBar;
    /**
     * Guards the one-time setup in onInit, while the status bar padding is reapplied on every
     * call.
     */
    private boolean isInit;
    /**
     * Holds the timer from the latest showVideoAd call; it is cancelled when the SDK activity
     * stops or when this fragment is destroyed.
     */
    private RxTimer mTxTimer;
    /**
     * 1 while an interstitial is loading or showing and 0 otherwise, so a timer tick cannot start
     * a second ad.
     */
    private int isLoadingAd;
    /**
     * Stored so onFragmentDestroy can unregister it; it is registered on the application, so it
     * sees every activity.
     */
    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks;

    @Override
    protected void onFragmentShow() {

    }

    @Override
    protected void onFragmentHide() {

    }

    @Override
    public int getContextView() {
        return R.layout.fragment_feed_ks;
    }

    @Override
    protected void onInit() {
        int statusHeight = ScreenUtils.getStatusHeight(getActivity());
        statusBar.setPadding(0, statusHeight, 0, 0);
        if (!isInit) {
            isInit = true;
            initData();
            initListener();
        }
    }

    @Override
    protected void onFragmentDestroy() {
        // The null check covers destruction before initListener ever ran, and clearing the field
        // prevents a second unregister.
        if (mLifecycleCallbacks != null) {
            TaoApplication.getInstance().unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
            mLifecycleCallbacks = null;
        }
        if (mTxTimer != null) mTxTimer.cancel();
    }

    @Override
    protected void onFragmentDestroyView() {

    }

    /**
     * Order matters: initContentPage creates mKsFeedPage, which the listener setup and
     * showContentPage then use.
     */
    public void initData() {
        //加载联盟内容。
        initContentPage();
        //监听联盟动作。
        initContentPageListener();
        showContentPage();
    }

    public void initListener() {
        // The callback is assigned to mLifecycleCallbacks inside the call so the same instance can
        // later be unregistered.
        TaoApplication.getInstance().registerActivityLifecycleCallbacks(mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LogUtils.i(TAG, "onActivityCreated" + activity.getLocalClassName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Reacts only to the SDK's proxy activity, matched by its local class name; all
                // other activities are ignored. Each start of that activity creates a fresh ad
                // timer.
                if ("com.kwad.sdk.api.proxy.app.BaseFragmentActivity$FragmentActivity5".equals(activity.getLocalClassName())) {
                    showVideoAd(activity);
                    if (TaoApplication.getInstance().isLogin()) {
                        // The floating view is added and attached only for logged-in users, and
                        // onActivityResumed repeats this.
                        FloatingView.get().add(activity);
                        FloatingView.get().attach(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if ("com.kwad.sdk.api.proxy.app.BaseFragmentActivity$FragmentActivity5".equals(activity.getLocalClassName())) {
                    if (TaoApplication.getInstance().isLogin()) {
                        FloatingView.get().add(activity);
                        FloatingView.get().attach(activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if ("com.kwad.sdk.api.proxy.app.BaseFragmentActivity$FragmentActivity5".equals(activity.getLocalClassName())) {
                    if (TaoApplication.getInstance().isLogin()) {
                        // On pause the floating view leaves the SDK activity and is added back to
                        // this fragment's host activity.
                        FloatingView.get().detach(activity);
                        FloatingView.get().add(getActivity());
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if ("com.kwad.sdk.api.proxy.app.BaseFragmentActivity$FragmentActivity5".equals(activity.getLocalClassName())) {
                    // Stopping the SDK activity cancels the pending ad timer, so no ad fires while
                    // it is in the background.
                    if (mTxTimer != null) mTxTimer.cancel();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void showVideoAd(Activity activity) {
        // The stored interval defaults to 0 and is multiplied by 1000 before it reaches the timer,
        // so a stored 30 becomes 30000.
        int interval = SharedPreferencesUtil.getData(activity, "SP_DISCOVER_PLUG_SCREEN_INTERVAL", 0);
        mTxTimer = new RxTimer();
        mTxTimer.timer(interval * 1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                // An ad is already in progress, so this tick does nothing.
                if (isLoadingAd == 1) {
                    return;
                }
                if (isShowVideoAd()) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    // The flag is set before loading so that overlapping ticks return early.
                    isLoadingAd = 1;
                    aj.c(TAG, "interval:" + interval);
                    AdManager.getInstance().loadInterAd(activity, "RTLSLUOK",
                            new AdManager.InterAdListener() {
                                @Override
                                public void onAdClose() {
                                    // Closing the ad clears the flag and calls showVideoAd again,
                                    // starting a new countdown; the cycle continues until the
                                    // timer is cancelled.
                                    isLoadingAd = 0;
                                    showVideoAd(activity);
                                }
                            });
                }
            }
        });
    }

    //插屏广告展示
    private boolean isShowVideoAd() {
        // Returns false when the my_tab switch is off or the stored status is 0. Otherwise the ad
        // is shown with a chance of rate percent: nextInt(100)+1 gives 1 to 100, so a rate of 30
        // passes for 30 of the 100 values, 0 never passes and 100 always passes.
        if (!TaoApplication.getInstance().getSwitch_info().my_tab) return false;
        int status = SharedPreferencesUtil.getData(activity, "SP_DISCOVER_PLUG_SCREEN_STATUS", 0);
        aj.c(TAG, "status:" + status);
        if (status == 0) {
            return false;
        }
        int rate = SharedPreferencesUtil.getData(activity, "SP_DISCOVER_PLUG_SCREEN_RATE", 0);
        aj.c(TAG, "rate:" + rate);
        Random rand = new Random();
        int nextInt = rand.nextInt(100) + 1;
        return nextInt <= rate;
    }

    //设置联盟代码位和参数。
    private void initContentPage() {
        // The position id is switched on the top_data flag before the scene is built.
        long posid = 5047000496L;
        if (TaoApplication.getInstance().getSwitch_info().top_data) {
            posid = 5047000778L;
        }
        KsScene scene = new KsScene.Builder(posid)
                .build();

        //获取KsFeedPage对象。
        mKsFeedPage = KsAdSDK.getLoadManager().loadFeedPage(scene);
    }

    //显示联盟内容。
    private void showContentPage() {
        // commitAllowingStateLoss lets the replace go through even if the host's state was already
        // saved.
        getChildFragmentManager().beginTransaction().replace(R.id.container,
                mKsFeedPage.getFragment()).commitAllowingStateLoss();
    }

    //初始化各项处理。
    protected void initContentPageListener() {
        //监听页面的生命周期。
        mKsFeedPage.setPageListener(new KsContentPage.PageListener() {
            //当进入视频详情页时
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "页面Enter:" + contentItem);
                // Entering a detail page also initialises the floating reward timer view.
                setFloatingPageStatus(contentItem, "Enter");
                FloatingView.get().initRewardTimerView();
            }

            //从其它页面返回到视频详情页时
            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "页面Resume:" + contentItem);
                setFloatingPageStatus(contentItem, "Resume");
            }

            //跳转到其它页面打开时
            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "页面Pause" + contentItem);
                setFloatingPageStatus(contentItem, "Pause");
            }

            //关闭视频详情页时
            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "页面Leave: " + contentItem);
                setFloatingPageStatus(contentItem, "Leave");
            }
        });
        //监听视频播放相关事件。
        mKsFeedPage.setVideoListener(new KsContentPage.VideoListener() {
            //开始播放
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "视频PlayStart: " + contentItem);
                // Start and resume both begin duration counting and resume the floating view;
                // pause and error end counting and pause it.
                setFloatingVideoStatus("PlayStart");
                DurationEntity.getInstance().startVideo();
                FloatingView.get().resume();
            }

            //暂停播放
            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "视频PlayPaused: " + contentItem);
                setFloatingVideoStatus("PlayPaused");
                DurationEntity.getInstance().endVideo();
                FloatingView.get().pause();
            }

            //继续播放
            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "视频PlayResume: " + contentItem);
                setFloatingVideoStatus("PlayResume");
                DurationEntity.getInstance().startVideo();
                FloatingView.get().resume();
            }

            //播放完成
            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "视频PlayCompleted: " + contentItem);
                setFloatingVideoStatus("PlayCompleted");
                // Completion ends duration counting but leaves the floating view as it is.
                DurationEntity.getInstance().endVideo();
            }

            //播放失败
            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem,
                                         int i,
                                         int i1) {
                Log.d("ContentPage", "视频PlayError: " + contentItem);
                setFloatingVideoStatus("PlayError");
                DurationEntity.getInstance().endVideo();
                FloatingView.get().pause();
            }

        });
        //分享监听
        mKsFeedPage.setShareListener(new KsContentPage.KsShareListener() {
            @Override
            public void onClickShareButton(String shareData) {
                Log.d("ContentPage", "TestContentAllianceActivity onClickShareButton shareData: " +
                        shareData);
            }
        });
    }

    private void setFloatingPageStatus(KsContentPage.ContentItem contentItem, String pageStatus) {
        // materialType maps 1 to content, 2 to ad and 3 to third ad; any other value shows
        // unknown.
        mItemPosition.setText("item position: " + contentItem.position);
        String itemType;
        if (contentItem.materialType == 1) {
            itemType = "content";
        } else if (contentItem.materialType == 2) {
            itemType = "ad";
        } else if (contentItem.materialType == 3) {
            itemType = "third ad";
        } else {
            itemType = "unknown";
        }
        mItemType.setText("item type: " + itemType);
        mItemPageStatus.setText("item page: " + pageStatus);
    }

    private void setFloatingVideoStatus(String videoStatus) {
        mItemVideoStatus.setText("item videoStatus: " + videoStatus);
    }
}
