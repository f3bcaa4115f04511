/*
 * Loads one reward video through the kwad SDK's load manager for a given position id and shows it,
 * passing events to a three-method RewardVideoListener. A progress dialog covers the load and is
 * dismissed in both onError and onRewardVideoAdLoad. On load, the first ad gets its interaction
 * listeners attached before it is shown. Load and playback errors call onError then onAdClose, a
 * normal dismissal calls onAdClose, and reward verification calls onRewardVerify.
 */
package com.ly.taokandian.admanager;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.aj;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInnerAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.ly.taokandian.utils.DialogSUtils;

import java.util.List;

/**
 * 快手广告管理
 */
public class KsRewardVideoAdManager2 {
    private static final String TAG = "KsAdManager";

    /**
     * 加载快手广告视频执行
     */
    public void loadRewardVideoAd(Activity activity, long posId, RewardVideoListener listener) {
        // Shown before the request and dismissed only from onError or onRewardVideoAdLoad.
        DialogSUtils.showProgressDialog(activity);
        // 创建 KsScene.Builder，设置广告位 id
        KsScene scene = new KsScene.Builder(posId).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int i, String s) {
                aj.e(TAG, "onError->" + "code:" + i + " msg:" + s);
                adError(i, s);
                DialogSUtils.dimissProgressDialog();
                // The listener gets onError then onAdClose, the same pair sent on playback errors.
                if (null != listener) {
                    listener.onError();
                    listener.onAdClose();
                }
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                // Only logged; showing happens from onRewardVideoAdLoad.
                aj.b(TAG, "onRewardVideoResult->");
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                aj.b(TAG, "onRewardVideoAdLoad->");
                DialogSUtils.dimissProgressDialog();
                showRewardVideoAd(activity, list, listener);
            }
        });
    }

    /**
     * 显示广告视频
     */
    private void showRewardVideoAd(Activity activity, List<KsRewardVideoAd> ksRewardVideoAds, RewardVideoListener listener) {
        // A finishing activity or a null or empty list returns silently. No listener method is
        // called on these paths, so the caller never receives onAdClose.
        if (activity.isFinishing()) {
            return;
        }
        // 广告数据请求成功
        if (ksRewardVideoAds == null || ksRewardVideoAds.isEmpty()) {
            return;
        }
        // Only the first ad is used; any others in the list are dropped.
        final KsRewardVideoAd rewardVideoAd = ksRewardVideoAds.get(0);
        // Listeners are attached before showRewardVideoAd so events from the start of playback
        // reach them.
        setRewardListener(rewardVideoAd, listener);
        // 展示激励视频
        rewardVideoAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());
    }

    /**
     * 设置激励视频的监听
     */
    private void setRewardListener(final KsRewardVideoAd rewardVideoAd, RewardVideoListener listener) {
        // Inner-ad show and click events are received but ignored.
        rewardVideoAd.setInnerAdInteractionListener(new KsInnerAd.KsInnerAdInteractionListener() {
            @Override
            public void onAdShow(KsInnerAd ksInnerAd) {

            }

            @Override
            public void onAdClicked(KsInnerAd ksInnerAd) {

            }

        });

        // 广告交互回调
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                aj.b(TAG, "onAdClicked");
            }

            @Override
            public void onPageDismiss() {
                aj.b(TAG, "onPageDismiss");
                // A dismissal reaches the listener as onAdClose whether or not onRewardVerify came
                // first.
                if (null != listener)
                    listener.onAdClose();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                aj.b(TAG, "onVideoPlayError->code:" + code + " extra:" + extra);
                // adError passes only msg on, so the fixed message replaces the SDK's code except
                // in the log line above.
                adError(code, "广告播放错误");
                if (null != listener) {
                    listener.onError();
                    listener.onAdClose();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                aj.b(TAG, "onVideoPlayEnd");
            }

            @Override
            public void onVideoSkipToEnd(long l) {
                aj.b(TAG, "onVideoSkipToEnd");
            }

            @Override
            public void onVideoPlayStart() {
                aj.b(TAG, "onVideoPlayStart");
            }

            @Override
            public void onRewardVerify() {
                aj.b(TAG, "onRewardVerify");
                // This is the only path to onRewardVerify. Play end, skip, step and extra reward
                // events are just logged.
                if (null != listener)
                    listener.onRewardVerify();
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                aj.b(TAG, "onRewardStepVerify");
            }

            @Override
            public void onExtraRewardVerify(int rewardType) {
                aj.b(TAG, "onExtraRewardVerify");
            }
        });
    }

    private void adError(int code, String msg) {
        ToastUtils.b(msg);
    }

    /**
     * Callback set for callers. Every onError call in this class is followed immediately by
     * onAdClose.
     */
    public interface RewardVideoListener {
        void onError();

        void onRewardVerify();

        void onAdClose();
    }
}
