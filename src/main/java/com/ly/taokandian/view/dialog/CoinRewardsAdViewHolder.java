/*
 * Wraps an already inflated dialog layout. The constructor finds the views and routes both buttons
 * to whichever DialogClickListener is set at click time. setData fills the reward text, initData
 * requests one ad and places its view in the ad box when it arrives, and isShowCloseAnim decides
 * whether the close button appears at once or after a fade.
 */
package com.ly.taokandian.view.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrevex.sdk.ad.listener.AdItem;
import com.ly.taokandian.R;
import com.ly.taokandian.admanager.AdManager;
import com.ly.taokandian.listener.DialogClickListener;
import com.ly.taokandian.utils.ScreenUtils;

import java.util.List;

/**
 * The coin reward dialog with a native ad under the reward: "+content title" (e.g. "+100金币"),
 * a confirm button and a close button. With the close animation on, the close button fades in
 * only after a delay.
 */
public class CoinRewardsAdViewHolder {
    private static final String AD_SLOT_ID = "YOUR_AD_SLOT_ID";
    private static final long CLOSE_DELAY_MS = 2000L;

    /**
     * Used for the screen width, for the ad request, and to drop ad results that arrive once the
     * activity is finishing.
     */
    private final Activity activity;
    private final TextView tvReward;
    private final FrameLayout flAd;
    private final View btnSure;
    private final View btnClose;
    /**
     * Read at click time, so it can be set after construction; while it is null, both buttons do
     * nothing.
     */
    private DialogClickListener listener;

    public CoinRewardsAdViewHolder(View root, Activity activity) {
        this.activity = activity;
        tvReward = root.findViewById(R.id.tv_title);
        flAd = root.findViewById(R.id.fl_ad);
        btnSure = root.findViewById(R.id.btn_time_reward_gotask);
        btnClose = root.findViewById(R.id.btn_close);
        btnSure.setOnClickListener(v -> {
            if (listener != null) listener.onClickSure();
        });
        btnClose.setOnClickListener(v -> {
            if (listener != null) listener.onClickCancel();
        });
    }

    public void setData(String content, String title) {
        // The parts are concatenated with no separator, and a null argument shows as the text
        // null.
        tvReward.setText("+" + content + title);
    }

    public void setOnDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    /** Loads one native template ad into the ad box, 280 high as AdDateListUtil asks. */
    public void initData() {
        // The ad width starts as 80% of the screen width, for example 864 on a 1080-pixel screen,
        // and is passed through px2dip before the request.
        int width = ScreenUtils.px2dip(activity, ScreenUtils.getScreenWidth(activity) * 0.8f);
        AdManager.getInstance().getBigImgTempAd(activity, AD_SLOT_ID, width, 280, 1, new AdManager.AdRequestCallBack() {
            @Override
            public void onCallBack(List<AdItem> list) {
                // The callback can arrive after the activity starts finishing, and its result is
                // dropped then; only the first item is used.
                if (list == null || list.isEmpty() || activity.isFinishing()) return;
                View adView = list.get(0).getView();
                if (adView == null) return;
                // A view can have only one parent, so the ad view is detached from any earlier
                // container before it is added.
                if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
                // Clears any earlier ad so that repeated initData calls don't stack views.
                flAd.removeAllViews();
                flAd.addView(adView);
            }

            // A failed load leaves the ad box as it was.
            @Override
            public void onFaild(String errorMsg) {
            }
        });
    }

    public void isShowCloseAnim(boolean show) {
        if (!show) {
            btnClose.setVisibility(View.VISIBLE);
            return;
        }
        // INVISIBLE keeps the button's space in the layout, so the dialog does not shift when it
        // appears, and alpha 0 makes the fade start from transparent.
        btnClose.setVisibility(View.INVISIBLE);
        btnClose.setAlpha(0f);
        // Runs on the button's handler after 2 s, then fades the button to full opacity over 0.5
        // s.
        btnClose.postDelayed(() -> {
            btnClose.setVisibility(View.VISIBLE);
            btnClose.animate().alpha(1f).setDuration(500L).start();
        }, CLOSE_DELAY_MS);
    }

    public void destory() {
        // Stops a running fade and empties the ad box, so the ad view no longer belongs to this
        // dialog.
        btnClose.animate().cancel();
        flAd.removeAllViews();
    }
}
