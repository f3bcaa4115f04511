/*
 * Singleton that drives the ad SDK's manager classes and forwards their outcomes to small listener
 * interfaces. Reward video, full-screen video and interstitial ads are each loaded and then shown
 * from the SDK's onAdReady callback. Native template ads go through getBigImgTempAd, which serves
 * from the per-position cache in nativeAdMap when enough items are held and otherwise asks the SDK
 * directly. The static lists lyadList and preMovieList are shared across callers and only loaded
 * into while they hold fewer than two items. A shown reward video triggers onRewardVideo on the
 * main thread on a fixed timer rather than from the SDK's reward callbacks.
 */
package com.ly.taokandian.admanager;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.taokandian.listener.RewardVideoListener;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.dalrevex.sdk.ad.FullScreenVideoManager;
import com.dalrevex.sdk.ad.InterstitialManager;
import com.dalrevex.sdk.ad.NativeTemplateManager;
import com.dalrevex.sdk.ad.RewardVideoManager;
import com.dalrevex.sdk.ad.listener.AdItem;
import com.dalrevex.sdk.ad.listener.FeedAdListener;
import com.dalrevex.sdk.ad.listener.FullScreenAdDismissListener;
import com.dalrevex.sdk.ad.listener.FullScreenVideoAdListener;
import com.dalrevex.sdk.ad.listener.RewardVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class AdManager {
    private static final String TAG = "AdManager";
    /**
     * Created on first call to getInstance and reused afterwards.
     */
    private static AdManager adManager;
    /**
     * 预加载广告的缓存，按广告位 id 存放
     */
    private Map<String, ArrayList> nativeAdMap;
    /**
     * Both lists are static, so their contents outlive any single caller.
     */
    public static List<Object> lyadList = new ArrayList<>();
    public static List<Object> preMovieList = new ArrayList<>();

    public static AdManager getInstance() {
        if (adManager == null)
            adManager = new AdManager();

        return adManager;
    }

    public void loadAd(final Context context) {
        int times = SharedPreferencesUtil.getData(context, "START_TIMES", 0);
    }

    /**
     * 广告预加载
     */
    public void loadLYAd(Context context) {
        // With two or more items held, nothing is loaded. With zero or one, loading proceeds with
        // the fixed position id.
        if (lyadList.size() > 1)
            return;

        loadLYAd(context, "6TTA05", lyadList);

    }

    /**
     * 预加载广告
     */
    public void loadPreMovieAd(Context context) {
        // Same size gate as loadLYAd, applied to preMovieList.
        if (preMovieList.size() > 1)
            return;

        loadLYAd(context, "6TTK0Q", preMovieList);

    }


    private Map<String, ArrayList> getNativeAdMap() {
        if (nativeAdMap == null)
            nativeAdMap = new HashMap<>();

        return nativeAdMap;
    }

    public void getBigImgTempAd(Activity context, final String posID, final int w, final int h, int count, final AdRequestCallBack callBack) {
        // count is capped at 3, so a request for 5 items yields at most 3.
        if (count > 3)
            count = 3;
        // With a count of 0 or less and an existing entry, the cache branch returns an empty list
        // and makes no request.
        if (getNativeAdMap().containsKey(posID)) {
            ArrayList<AdItem> adlist = getNativeAdMap().get(posID);
            //当已经缓存的广告个数大于等于请求广告的个数，则直接返回，并且缓存剩余的广告数小于请求中的个数，则再请求补充广告
            if (adlist.size() >= count) {
                List<AdItem> result = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    // Always taking index 0 hands items out in the order they were cached.
                    result.add(adlist.get(0));
                    adlist.remove(0);
                }
                // The caller is answered before the refill starts.
                if (callBack != null)
                    callBack.onCallBack(result);
                if (adlist.size() < count) {
                    // The refill uses its own callback: items are appended to the cached list,
                    // failures are ignored, and the caller's callBack is not invoked again.
                    requestNativeAd(context, posID, w, h, count, new AdRequestCallBack() {
                        @Override
                        public void onCallBack(List<AdItem> list) {
                            getNativeAdMap().get(posID).addAll(list);
                        }

                        @Override
                        public void onFaild(String errorMsg) {

                        }
                    });
                }
                return;
            }
        }
        // Cache miss, either an unknown posID or too few cached items. The SDK result goes
        // straight to callBack and is not stored in the cache.
        requestNativeAd(context, posID, w, h, count, callBack);
    }

    private void requestNativeAd(Activity context, final String posID, int w, int h, final int count, final AdRequestCallBack callBack) {
        LogUtils.e("AdManager", "requestNativeAd:请求" + count + "条");
        NativeTemplateManager.getInstance(context, posID).load(context, w, h, count, new FeedAdListener() {
            @Override
            public void onAdReturned(List<AdItem> list) {
                // A null or empty list counts as failure and reaches onFaild with "no ad!".
                if (list != null && list.size() > 0) {
                    LogUtils.e("AdManager", "requestNativeAd:返回" + list.size() + "条");
                    // Only an empty list is created for posID here, while the returned items go to
                    // callBack. Items enter the cache only through the refill path in
                    // getBigImgTempAd.
                    if (!getNativeAdMap().containsKey(posID)) {
                        getNativeAdMap().put(posID, new ArrayList<AdItem>());
                    }
                    if (callBack != null)
                        callBack.onCallBack(list);
                } else if (callBack != null)
                    callBack.onFaild("no ad!");
            }

            @Override
            public void onAdFailed(String s) {
                LogUtils.e(TAG, "onAdFailed:" + s);
                // The SDK message is prefixed with "ad is failed:".
                if (callBack != null)
                    callBack.onFaild("ad is failed:" + s);

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdDisplay() {

            }
        });
    }


    public void removPreMoiveAd(Context context, int count) {
        // count is used as an index. An index at or beyond the list size is ignored; otherwise
        // that one item is removed and loadPreMovieAd reloads if fewer than two remain. Example:
        // size 2 and count 1 removes the second item, leaving 1, so loading proceeds.
        if (count >= preMovieList.size())
            return;

        preMovieList.remove(count);
        loadPreMovieAd(context);

    }


    private void loadLYAd(Context context, String posId, final List<Object> itemList) {
    }

    //激励视频广告
    public void loadRewardVideoAd(Activity activity, String adId, final RewardVideoListener rewardVideoListener) {


        // The manager is looked up again by activity and adId inside onAdReady to show the ad, so
        // one call both loads and shows it.
        RewardVideoManager.getInstance(activity, adId).load(activity, new RewardVideoAdListener() {
            @Override
            public void onAdReady() {
                LogUtils.i(AdManager.class.getName(), "----------------------------onAdRecieved-");
                RewardVideoManager.getInstance(activity, adId).show(activity);

                //8秒后获取奖励
                Observable.timer(8 * 1000L, TimeUnit.MILLISECONDS)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    if (rewardVideoListener != null)
                        rewardVideoListener.onRewardVideo();
                });
            }

            @Override
            public void onAdFailed(String s) {
                // Failure reaches the listener through onRewardAdClose, the same method as a
                // normal close. The message s is also passed to ToastUtils.b.
                if (rewardVideoListener != null)
                    rewardVideoListener.onRewardAdClose();
                ToastUtils.b(s);
                LogUtils.i(AdManager.class.getName(), "----------------------------onAdFailed-" + s);

            }

            @Override
            public void onAdClick() {
                LogUtils.i(AdManager.class.getName(), "----------------------------onAdClick-");

            }

            @Override
            public void onAdDisplay() {
                LogUtils.i(AdManager.class.getName(), "----------------------------onAdDisplay-");


            }

            @Override
            public void onAdClose() {
                LogUtils.i(AdManager.class.getName(), "----------------------------onAdClose-");
                // A normal close ends the flow for the listener. It gets no separate signal
                // telling whether the reward timer has already fired.
                if (rewardVideoListener != null)
                    rewardVideoListener.onRewardAdClose();

            }

            @Override
            public void onAdRewardVideoCached() {
                LogUtils.i(AdManager.class.getName(), "----------------------------onAdRewardVideoCached-");

            }

            @Override
            public void onAdRewardVideoComplete() {
                LogUtils.i(AdManager.class.getName(), "----------------------------onAdRewardVideoComplete-");

            }

            @Override
            public void onAdRewardVideoReward() {
                LogUtils.i(AdManager.class.getName(), "----------------------------onAdRewardVideoReward-");

            }


        });

    }


    //全屏视频广告
    public void loadFullVideoAd(Activity activity, String adId, final RewardVideoListener rewardVideoListener) {
        // Same load-then-show flow as loadRewardVideoAd but without a timed reward. Failure and
        // close both reach onRewardAdClose.
        FullScreenVideoManager.getInstance(activity, adId)
                .load(activity, new FullScreenVideoAdListener() {
                    @Override
                    public void onAdReady() {
                        LogUtils.i(AdManager.class.getName(), "----------------------------onAdRecieved-");
                        FullScreenVideoManager.getInstance(activity, adId).show(activity);
                    }

                    @Override
                    public void onAdFailed(String s) {
                        if (rewardVideoListener != null)
                            rewardVideoListener.onRewardAdClose();
                        LogUtils.i(AdManager.class.getName(), "----------------------------onAdFailed-" + s);
                    }

                    @Override
                    public void onAdClick() {
                        LogUtils.i(AdManager.class.getName(), "----------------------------onAdClick-");

                    }

                    @Override
                    public void onAdDisplay() {
                        LogUtils.i(AdManager.class.getName(), "----------------------------onAdDisplay-");

                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.i(AdManager.class.getName(), "----------------------------onAdClose-");
                        if (rewardVideoListener != null)
                            rewardVideoListener.onRewardAdClose();
                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onAdFullScreenVideoCached() {

                    }

                    @Override
                    public void onAdFullScreenVideoComplete() {

                    }

                    @Override
                    public void onAdFullScreenVideoReward() {

                    }
                });
    }

    /**
     * 加载插屏广告，加载完成后展示
     */
    public void loadInterAd(Activity activity, String adId, final InterAdListener listener) {
        LogUtils.i(TAG, "loadInterAd()");
        InterstitialManager.getInstance(activity, adId).load(activity, 320, 480, new FullScreenAdDismissListener() {



            @Override
            public void onAdReady() {
                LogUtils.i(AdManager.class.getName(), "----------------------------onAdReady-");
                // show runs only when isReady() is true. Otherwise nothing is shown and the
                // listener gets no callback, since onAdClose fires only on failure or dismissal.
                if (InterstitialManager.getInstance(activity, adId).isReady()) {
                    InterstitialManager.getInstance(activity, adId).show(activity);
                }

            }

            @Override
            public void onAdFailed(String s) {
                LogUtils.i(AdManager.class.getName(), "----------------------------onAdFailed-" + s);
                if (listener != null) {
                    // Failure and dismissal share onAdClose, so callers continue the same way in
                    // both cases.
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.i(AdManager.class.getName(), "----------------------------onAdClick-");
            }

            @Override
            public void onAdDisplay() {
                LogUtils.i(AdManager.class.getName(), "----------------------------onAdDisplay-");
            }

            @Override
            public void onAdDismiss() {
                LogUtils.i(AdManager.class.getName(), "----------------------------onAdDismiss-");
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.i(AdManager.class.getName(), "----------------------------onSkippedVideo-");
            }

            @Override
            public void onAdFullScreenVideoCached() {
                LogUtils.i(AdManager.class.getName(), "----------------------------onAdFullScreenVideoCached-");
            }

            @Override
            public void onAdFullScreenVideoComplete() {
                LogUtils.i(AdManager.class.getName(), "----------------------------onAdFullScreenVideoComplete-");
            }

            @Override
            public void onAdFullScreenVideoReward() {
                LogUtils.i(AdManager.class.getName(), "----------------------------onAdFullScreenVideoReward-");
            }
        });

    }

    /**
     * Single callback for the end of an interstitial, whether it failed or was dismissed.
     */
    public interface InterAdListener {
        void onAdClose();
    }

    /**
     * onCallBack receives the SDK's non-empty list or a slice of the cache, which is empty when
     * count is 0 or less. onFaild receives "no ad!" or the SDK message prefixed with "ad is
     * failed:".
     */
    public interface AdRequestCallBack {
        public void onCallBack(List<AdItem> list);

        public void onFaild(String errorMsg);
    }

}
