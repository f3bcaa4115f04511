/*
 * Drives one shared rewarded-video ad from the WindMill SDK and reports results back through
 * RewardVideoListener. showRewardVideoAd plays the held ad when it is ready. Otherwise it calls
 * loadRewardVideoAd with auto-show on, which puts up a progress dialog and plays the ad once
 * loading succeeds. Both paths go through setRewardedAdListener, whose callbacks read the shared
 * windRewardedVideoAd, isPlaying and isShowError fields. When an ad closes, a quiet reload with no
 * listener starts, so the next show request may play at once.
 */
package com.ly.taokandian.admanager;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.a_2;
import com.blankj.utilcode.util.aj;
import com.ly.taokandian.ad.ReportVIVO;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.DialogSUtils;
import com.ly.taokandian.utils.MoneyUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAdManager {

    private static final String TAG = "RewardVideoAdManager";
    private static RewardVideoAdManager rewardVideoAdManager;
    /**
     * Callbacks for one show or load request; a failed load fires both onError and onAdClose on
     * the same listener.
     */
    public interface RewardVideoListener {
        void onAdClose();
        /**
         *
         * @param isReward 发奖展示
         * @param price 由eCPM换算的价格
         */
        void onRewardVerify(boolean isReward, long price);
        void onError();
    }

    /**
     * Lazily creates the one shared manager; the second null check inside the lock keeps two
     * threads that both saw null from each building an instance.
     */
    public static RewardVideoAdManager getInstance() {
        if (rewardVideoAdManager == null) {
            synchronized (RewardVideoAdManager.class) {
                if (rewardVideoAdManager == null) {
                    rewardVideoAdManager = new RewardVideoAdManager();
                }
            }
        }
        return rewardVideoAdManager;
    }

    /**
     * The ad currently held, replaced by a new WMRewardAd on every load; the callbacks read this
     * field, so they act on the latest instance rather than the one they were bound to.
     */
    private WMRewardAd windRewardedVideoAd;
    /**
     * Checked in onVideoAdLoadSuccess to skip the dialog dismissal and auto-show;
     * loadRewardVideoAd resets it to false.
     */
    private boolean isPlaying;
    /**
     * Set by every load and cleared by a successful load or a direct show; load and play errors
     * only reach adError while it is true.
     */
    private boolean isShowError;

    /**
     * Returns true when a ready ad was shown at once, and false when a load had to start first; in
     * the false case the ad still appears later from onVideoAdLoadSuccess, with callbacks going to
     * the same listener.
     */
    public boolean showRewardVideoAd(final Activity activity, String rewardVideoPosition, final RewardVideoListener rewardVideoListener) {
        if (windRewardedVideoAd != null && windRewardedVideoAd.isReady()) {
            aj.b(TAG,"------showRewardVideoAd------");
            isShowError = false;
            DialogSUtils.dimissProgressDialog();
            // Rebinds the callbacks to this caller's listener; isShowAd is false because the ad is
            // shown directly on the next line, not by the load-success callback.
            setRewardedAdListener(activity, rewardVideoPosition,false, rewardVideoListener);
            windRewardedVideoAd.show(activity, null);
            return true;
        } else {
            loadRewardVideoAd(activity, rewardVideoPosition, true, rewardVideoListener);
            return false;
        }
    }

    /**
     * Requests a new ad for the placement, tagged with the signed-in user's id, or an empty id
     * when getUser_2 returns null. With isShowAd true the ad plays as soon as it loads; with false
     * it is only held for a later showRewardVideoAd.
     */
    public void loadRewardVideoAd(final Activity activity, final String rewardVideoPosition, final boolean isShowAd, final RewardVideoListener rewardVideoListener) {
        if(isShowAd) {
            DialogSUtils.showProgressDialog(activity);
        }
        isPlaying = false;
        isShowError = true;
        String userId = "";
        UserEntity user = TaoApplication.getInstance().getUser_2();
        if(user != null){
            userId = user.id;
        }
        Map<String, Object> options = new HashMap<>();
        options.put("user_id", String.valueOf(userId));
        windRewardedVideoAd = new WMRewardAd(activity, new WMRewardAdRequest(rewardVideoPosition, userId, options));
        setRewardedAdListener(activity, rewardVideoPosition,isShowAd, rewardVideoListener);
        windRewardedVideoAd.loadAd();
    }
    private void setRewardedAdListener(Activity activity,final String rewardVideoPosition,boolean isShowAd,
                                       final RewardVideoListener rewardVideoListener) {
        windRewardedVideoAd.setRewardedAdListener(new WMRewardAdListener() {
            /**
             * 激励视频广告加载成功
             */
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                aj.b(TAG,"------onVideoAdLoadSuccess------" + placementId);
                if(isPlaying){
                    return;
                }
                isShowError = false;
                DialogSUtils.dimissProgressDialog();
                // isShowAd is the value captured when this listener was bound, so only a load that
                // asked for auto-show plays the ad here.
                if(isShowAd){
                    windRewardedVideoAd.show(activity, null);
                }
            }

            @Override
            public void onVideoAdPlayEnd(com.windmill.sdk.models.AdInfo adInfo) {
                aj.b(TAG,"------onVideoAdPlayEnd------" + adInfo.getPlacementId());
            }

            /**
             * 激励视频广告播放开始
             */
            @Override
            public void onVideoAdPlayStart(com.windmill.sdk.models.AdInfo adInfo) {
                aj.b(TAG,"------onVideoAdPlayStart------" + adInfo.getPlacementId());
            }

            /**
             * 激励视频广告被点击
             */
            @Override
            public void onVideoAdClicked(com.windmill.sdk.models.AdInfo adInfo) {
                aj.b(TAG,"------onVideoAdClicked------" + adInfo.getPlacementId());
            }

            /**
             * 激励视频广告关闭
             */
            @Override
            public void onVideoAdClosed(com.windmill.sdk.models.AdInfo adInfo) {
                aj.b(TAG,"------onVideoAdClosed------" + adInfo.getPlacementId() + " " + adInfo.getNetworkPlacementId());
                if (rewardVideoListener != null) {
                    rewardVideoListener.onAdClose();
                }
                // Preloads the next ad right after close, with no dialog, no auto-show and no
                // listener, using the activity from a_2.f() rather than the one passed in; this
                // load sets isShowError, so if it fails the failure still reaches adError.
                loadRewardVideoAd(a_2.f(),rewardVideoPosition,false, null);
            }

            /**
             * 激励视频广告奖励回调
             */
            @Override
            public void onVideoRewarded(com.windmill.sdk.models.AdInfo adInfo, WMRewardInfo rewardInfo) {
                aj.b(TAG,"------onVideoRewarded------" + rewardInfo.toString() + ":" + adInfo.getPlacementId() + " " + adInfo.geteCPM());
                aj.b(TAG,"------onVideoRewarded------ "+adInfo.geteCPM());
                if (rewardVideoListener != null) {
                    // The price comes from the eCPM string through MoneyUtils.ecpm2Price; if the
                    // string is not a number, the exception is logged and the listener receives 0.
                    long num = 0;
                    try {
                        num = MoneyUtils.ecpm2Price(Double.parseDouble(adInfo.geteCPM()));
                    } catch (NumberFormatException e) {
                        aj.e(TAG,e);
                    }
                    rewardVideoListener.onRewardVerify(rewardInfo.isReward(), num);
                }
                // The report is sent whenever the reward flag is true, even when no listener was
                // given.
                if(rewardInfo.isReward()){
                    ReportVIVO.reportFirstRewardvideo();
                }
            }

            /**
             * 激励视频广告加载失败
             */
            @Override
            public void onVideoAdLoadError(WindMillError windMillError, String placementId) {
                aj.b(TAG,"------onVideoAdLoadError------" + windMillError.toString() + ":" + placementId);
                DialogSUtils.dimissProgressDialog();
                if(isShowError){
                    adError(windMillError.getErrorCode(),"\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25");
                }
                // A failed load sends onError and then onAdClose, so callers waiting for a close
                // are released; a play error below sends only onError.
                if (rewardVideoListener != null) {
                    rewardVideoListener.onError();
                    rewardVideoListener.onAdClose();
                }
            }

            /**
             * 播放激励视频广告的过程中出现错误
             */
            @Override
            public void onVideoAdPlayError(WindMillError error, String placementId) {
                aj.b(TAG,"------onVideoAdPlayError------" + error.toString() + ":" + placementId);
                DialogSUtils.dimissProgressDialog();
                if(isShowError){
                    adError(error.getErrorCode(),"\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25");
                }
                if (rewardVideoListener != null) {
                    rewardVideoListener.onError();
                }
            }
        });
    }

    /**
     * Ignores errorCode and passes only the message to ToastUtils.b.
     */
    private void adError(int errorCode, String errorMessage) { //此方法处理错误提示
        ToastUtils.b(errorMessage);
    }
}
