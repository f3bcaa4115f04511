package com.ly.taokandian.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ly.taokandian.utils.LogUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

/**
 * The hot splash: when the app comes back from the background (TaoApplication's activity
 * callbacks, after SPLASH_AD_TIME away), a WindMill splash ad is shown full screen over the current
 * activity, as WelcomeActivity shows it, and taken off when it closes or fails. One at a time, and
 * skipped once after the user left for an ad or a try-play app on purpose (ProcessReceiver).
 */
public class HotSplashManager {
    private static final String TAG = HotSplashManager.class.getSimpleName();
    private static final HotSplashManager INSTANCE = new HotSplashManager();

    private boolean canShow;
    private boolean skipNext;
    private FrameLayout splashView;
    private WMSplashAd splashAd;

    public static HotSplashManager getInstance() {
        return INSTANCE;
    }

    public void canShowSplashAd(boolean canShow) {
        this.canShow = canShow;
    }

    public void skipNextSplash() {
        skipNext = true;
    }

    /** Shows the splash if it was allowed since the last call; each call uses up the permission. */
    public void showSplashAd(Activity activity) {
        boolean show = canShow && !skipNext && splashView == null && !activity.isFinishing();
        canShow = false;
        skipNext = false;
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (!show || content == null) {
            return;
        }
        FrameLayout view = new FrameLayout(activity);
        view.setBackgroundColor(Color.WHITE);
        // Touches stop here rather than reaching the screen beneath.
        view.setClickable(true);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView = view;
        splashAd = new WMSplashAd(activity, new WMSplashAdRequest("YOUR_SPLASH_PLACEMENT_ID", String.valueOf(0), null),
                new WMSplashAdListener() {
                    @Override
                    public void onSplashAdSuccessLoad(String placementId) {
                        if (splashAd != null && splashAd.isReady() && !activity.isFinishing()) {
                            splashAd.showAd(view);
                        } else {
                            close(view);
                        }
                    }

                    @Override
                    public void onSplashAdFailToLoad(WindMillError error, String placementId) {
                        LogUtils.d(TAG, "onSplashAdFailToLoad->" + error);
                        close(view);
                    }

                    @Override
                    public void onSplashAdSuccessPresent(AdInfo adInfo) {
                        LogUtils.d(TAG, "onSplashAdSuccessPresent");
                    }

                    @Override
                    public void onSplashAdClicked(AdInfo adInfo) {
                        LogUtils.d(TAG, "onSplashAdClicked");
                    }

                    @Override
                    public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd splashEyeAd) {
                        close(view);
                    }
                });
        splashAd.loadAdOnly();
    }

    private void close(FrameLayout view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (splashView == view) {
            splashView = null;
            splashAd = null;
        }
    }
}
