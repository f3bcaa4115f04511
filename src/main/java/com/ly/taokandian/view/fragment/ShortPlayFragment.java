/*
 * Hosts a short-drama channel page from the Ks ad SDK and puts locked episodes behind a rewarded
 * video. On onInit the page is loaded, its listeners are attached, its fragment is placed in
 * fl_container, and task-entry and take-cash-bar child fragments are added depending on server
 * switches. When the SDK asks to unlock an item, showCustomDialog shows an unlock popup. Opening
 * it plays a reward video through RewardVideoAdManager, and when the ad closes the SDK callback is
 * told success or failure from mRewardSuccess. A verified reward is also reported to the server,
 * and a logged-in user may then see a cash-experience reward popup.
 */
package com.ly.taokandian.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ay;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsTubePage;
import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeParam;
import com.ly.taokandian.R;
import com.ly.taokandian.admanager.RewardVideoAdManager;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.eventbus.TaskEnterEvent;
import com.ly.taokandian.utils.ClickEventUtil;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.ScreenUtils;
import com.ly.taokandian.utils.SecretKey;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.XXTEA;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;
import com.ly.taokandian.view.dialog.viewholder.CashExperienceRewardWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.UnlockViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class ShortPlayFragment extends LazyBaseFragment {

    private static final String TAG = ShortPlayFragment.class.getSimpleName();

    /**
     * Stays null when loadTubePage returns null; showContentPage and initContentPageListener then
     * return without doing anything.
     */
    private KsTubePage mKSTubePage;

    /**
     * Reset for each ad in showAd, updated by the ad callbacks, and read only in onAdClose to
     * choose the result sent to the SDK.
     */
    private boolean mRewardSuccess;
    View statusBar;
    FrameLayout fl_container;

    /**
     * Set to true when the unlock popup opens, and cleared by the holder's onFail.
     * notifySDKRewardSuccess shows the cash window only while it is true.
     */
    private boolean isCashRewardWindow;

    @Override
    protected void onInit() {
        initView();
    }

    @Override
    protected void onFragmentShow() {
        LogUtils.i(TAG, "onFragmentShow()");
    }

    private void setTaskEnter() {
        // The task entry is added only when the task switch is off and none was restored.
        if (TaoApplication.getInstance().getSwitch_info().task
                || getChildFragmentManager().findFragmentById(R.id.v_task_enter) != null) {
            return;
        }
        getChildFragmentManager().beginTransaction().add(R.id.v_task_enter, TaskEnterFragment.newInstance(1)).commit();
    }


    @Override
    protected void onFragmentHide() {
        LogUtils.i(TAG, "onFragmentHide()");
    }

    @Override
    protected void onFragmentDestroy() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }

    @Override
    public int getContextView() {
        return R.layout.fragment_short_play;
    }

    public void initView() {
        LogUtils.d(TAG, "initView()");
        int statusHeight = ScreenUtils.getStatusHeight(getActivity());
        statusBar.setPadding(0, statusHeight, 0, 0);
        // Loads the page, attaches its listeners before the page fragment is committed, and only
        // then adds the optional child fragments.
        initContentPage();
        initContentPageListener();
        showContentPage();
        setTaskEnter();
        setTakeCashBar();
    }

    private void setTakeCashBar() {
        // The take-cash bar is added only when the top_data switch is off and none was restored.
        if (TaoApplication.getInstance().getSwitch_info().top_data
                || getChildFragmentManager().findFragmentById(R.id.v_take_cash_bar) != null) {
            return;
        }
        getChildFragmentManager().beginTransaction().add(R.id.v_take_cash_bar, TakeCashBarFragment.newInstance(1)).commit();
    }

    private void initContentPage() {
        // The scene carries a fixed numeric id; the tube parameters hide the title bar and pass an
        // empty user id and name.
        KsScene scene = new KsScene.Builder(5047000741L)
                .build();
        // 获取短剧频道页
        KSTubeParam mKSTubeParam = KSTubeParam.obtain()
                .setFreeEpisodeCount(4)
                .setUnlockEpisodeCount(2)
                .setShowTitleBar(false)
                .setUserId("")
                .setUserName("")
                //true隐藏默认弹窗；false展示默认弹窗
                .setDisableUnLockTipDialog(true)
                //允许自动打开短剧详情页
                .setDisableAutoOpenPlayPage(false);
        mKSTubePage = KsAdSDK.getLoadManager().loadTubePage(scene, mKSTubeParam);

    }

    private void showContentPage() {
        if (mKSTubePage == null) {
            return;
        }
        // commitAllowingStateLoss lets the replace go ahead even after the activity has saved its
        // state, instead of throwing.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, mKSTubePage.getFragment()).commitAllowingStateLoss();
    }

    private void initContentPageListener() {
        if (mKSTubePage == null) {
            return;
        }
        mKSTubePage.setPageListener(getPageListener());
        mKSTubePage.setVideoListener(getVideoListener());

        //设置短剧交互场景
        mKSTubePage.setPageInteractListener(new KsTubePage.InteractListener() {
            @Override
            public void onTubeChannelClick(KSTubeChannelData channelData) {
                Log.d(TAG, "onTubeChannelClick: " + channelData);
            }

            @Override
            public boolean isNeedBlock(KsContentPage.ContentItem contentItem) {
                // Whether an item is blocked depends only on its tubeData lock flag; blocked items
                // lead to showAdIfNeeded.
                return contentItem.tubeData.isLocked();
            }

            @Override
            public void showAdIfNeeded(Activity activity, KsContentPage.ContentItem contentItem, KsTubePage.RewardCallback rewardCallback) {
                Log.d(TAG, "showAdIfNeeded: " + contentItem);
                //调用自建的解锁弹窗
                showCustomDialog((FragmentActivity) activity, contentItem, rewardCallback);
            }
        });

    }

    private void showCustomDialog(final FragmentActivity activity, final KsContentPage.ContentItem contentItem, final KsTubePage.RewardCallback rewardCallback) {
        isCashRewardWindow = true;
        Map<String, Object> data = new HashMap<>();
        // The drama name and episode number are passed to UnlockViewHolder for display.
        data.put("name", contentItem.tubeData.getTubeName());
        data.put("num", contentItem.tubeData.getEpisodeNumber());
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(activity);
        UnlockViewHolder holder = new UnlockViewHolder(context, data);
        holder.setOnListener(new UnlockViewHolder.OnListener() {
            @Override
            public void onSucc() {
                isCashRewardWindow = true;
            }

            @Override
            public void onFail() {
                isCashRewardWindow = false;
            }
        });
        // Not cancelable, so the popup is closed through its buttons. btn_open starts the ad, and
        // btn_close logs an event and reports failure with step 2. Any other id does nothing, and
        // the handler returns true in every case.
        PopUpWindowUtil.PopUpWindow pop = builder
                .setCancelable(false)
                .create(holder, integer -> {
                    if (integer == R.id.btn_open) {
                        showAd(activity, contentItem, rewardCallback);
                    } else if (integer == R.id.btn_close) {
                        ClickEventUtil.event("duanjujiesuoguanbi");
                        notifySDKRewardNextStep(rewardCallback, 2);
                    }
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(pop, false);
    }

    private void showAd(Activity activity, final KsContentPage.ContentItem contentItem, final KsTubePage.RewardCallback rewardCallback) {
        // Cleared first so that a previous ad's result cannot unlock this episode.
        mRewardSuccess = false;
        RewardVideoAdManager.getInstance().showRewardVideoAd(activity, "4474479649338652", new RewardVideoAdManager.RewardVideoListener() {
            @Override
            public void onError() {
                mRewardSuccess = false;
            }

            @Override
            public void onRewardVerify(boolean isEffective, long uniqueNo) {
                mRewardSuccess = isEffective;
                if (mRewardSuccess) {
                    reportVideoAd(uniqueNo);
                }
            }

            @Override
            public void onAdClose() {
                // The unlock result is decided when the ad closes, not when the reward is
                // verified. A verified reward unlocks the episode, and anything else reports
                // failure with step 2.
                if (mRewardSuccess) {
                    ClickEventUtil.event("duanjuchenggongjiesuo");
                    notifySDKRewardSuccess(activity, contentItem, rewardCallback);
                } else {
                    notifySDKRewardNextStep(rewardCallback, 2);
                }
            }
        });
    }

    /**
     * Nothing is reported when automatic_reward is on or the user is not logged in.
     */
    private void reportVideoAd(long uniqueNo) {
        if (TaoApplication.getInstance().getSwitch_info().automatic_reward) {
            return;
        }
        if (!TaoApplication.getInstance().isLogin()) {
            return;
        }
        // reportTask is sent before the map is built, so it still goes out if the encoding below
        // fails.
        reportTask();
        Map<String, String> map;
        try {
            map = new HashMap<>();
            map.put("token", TaoApplication.getInstance().getToken());
            map.put("timestamp", String.valueOf(System.currentTimeMillis()));
            // uniqueNo is turned into its decimal string, encrypted with XXTEA under
            // SecretKey.getSecretKey2 into Base64, and then URL-encoded as UTF-8.
            map.put("cash", URLEncoder.encode(XXTEA.encryptToBase64(String.valueOf(uniqueNo), SecretKey.getSecretKey2()), "UTF-8"));
            map.put("type", String.valueOf(0));
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not expected to run; if it did, the
            // video-ad report would be dropped.
            return;
        }
        // The map is flattened by StringUtil.getMapToString. The request runs on the io scheduler
        // and its result, which is ignored, arrives on the main thread.
        ApiService.getInstance(context).apiInterface.reportVideoAd(StringUtil.getMapToString(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseEntity user) {

                    }
                });
    }

    private void reportTask() {
        Map<String, String> map = new HashMap<>();
        map.put("token", TaoApplication.getInstance().getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        ApiService.getInstance(context).apiInterface.reportTask(StringUtil.getMapToString(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseEntity user) {
                        // Only a response code of 0 posts TaskEnterEvent on the default EventBus;
                        // any other code, or an error, posts nothing.
                        if (user.code == 0) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new TaskEnterEvent());
                        }
                    }
                });
    }

    /**
     * 通知SDK激励成功，已登录时弹出现金体验奖励窗口
     *
     * @param rewardCallback
     */

    private void notifySDKRewardSuccess(Activity activity, KsContentPage.ContentItem contentItem, KsTubePage.RewardCallback rewardCallback) {
        // The SDK is told about the unlock first, so the episode opens even when the cash popup
        // below is skipped.
        Log.d(TAG, "notifySDKRewardSuccess");
        //激励成功，通知SDK解锁结果
        rewardCallback.onRewardArrived();

        // Both a login and an unlock popup that was not cleared by onFail are needed for the cash
        // window.
        if (TaoApplication.getInstance().isLogin() && isCashRewardWindow) {
            showCashExperienceRewardWindow(activity);
        }
    }

    private void showCashExperienceRewardWindow(Context context) {
        if (TaoApplication.getInstance().getSwitch_info().automatic_reward) {
            return;
        }
        // Both daily flags default to 0 when unset, so the popup is skipped only after both have
        // been stored as 1.
        int isReported_read = ay.a("today").c("SP_READ_CASH_REWARD_OVER", 0);
        int isReported_ad_cpm = (Integer) SharedPreferencesUtil.getDataByName(getContext(), "today", "SP_AD_EXP_OVER", 0);
        if (isReported_ad_cpm == 1 && isReported_read == 1) {
            return;
        }
        // The Context passed in is cast to Activity for the popup builder; its only caller passes
        // an Activity.
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder((Activity) context);
        PopUpWindowUtil.PopUpWindow pop = builder
                .setCancelable(false)
                .create(new CashExperienceRewardWindowHolder(context, null), integer -> true);
        PopUpWindowUtil.getInstance().insertPop(pop, false);
    }

    /**
     * Passes rewardNextStep straight to the SDK; both callers here pass 2.
     */
    private void notifySDKRewardNextStep(KsTubePage.RewardCallback rewardCallback, int rewardNextStep) {
        Log.d(TAG, "notifySDKRewardNextStep");
        rewardCallback.onRewardFail(rewardNextStep);
    }

    //注册页面列表回调
    private KsContentPage.PageListener getPageListener() {
        // Only logs the page lifecycle events and has no effect on the unlock flow.
        return new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                Log.d(TAG, "页面Enter: " + contentItem);
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                Log.d(TAG, "页面Resume: " + contentItem);
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                Log.d(TAG, "页面Pause: " + contentItem);
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                Log.d(TAG, "页面Leave: " + contentItem);
            }
        };
    }

    //注册视频回调
    private KsContentPage.VideoListener getVideoListener() {
        // Only logs playback events; the error codes in onVideoPlayError are not logged.
        return new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                Log.d(TAG, "播放Start: " + contentItem);
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                Log.d(TAG, "播放Paused: " + contentItem);
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                Log.d(TAG, "播放Resume: " + contentItem);
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                Log.d(TAG, "播放Completed: " + contentItem);
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {
                Log.d(TAG, "播放Error: " + contentItem);
            }
        };
    }
}
