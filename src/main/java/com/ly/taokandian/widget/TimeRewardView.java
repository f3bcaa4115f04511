/*
 * Shows the period red packet and its countdown, and claims the packet from the server. Its state
 * lives in SharedPreferences: the config keys (TIME_REWARD_*_NEW), the taken count and the last
 * take time. millisLeft folds them into one number, which getTimeRewardConfig turns into text and
 * clickTimeReward turns into a decision. While a countdown runs, getTimeRewardConfig reposts
 * itself each second through tick. A successful claim in onTaken updates the count, the time and
 * the cached coins, then refreshes the text.
 */
package com.ly.taokandian.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BannerEntity;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.timereward.TakeRewardEntity;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.utils.database.DBService;
import com.ly.taokandian.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Subscriber;

/**
 * The period red packet of the video feed: a picture (the first focus banner) over a countdown.
 * The config is the init config's period_red_envelop (TIME_REWARD_*_NEW): up to COUNT packets a
 * day, one every INTERVAL seconds after the last one taken, REWARD coins each. A tap when one is
 * due takes it from the server; otherwise the coming or finish text is shown.
 */
public class TimeRewardView extends LinearLayout {
    /**
     * onTaken writes both keys; the count sits in the preferences file named "today", the time in
     * the default file.
     */
    private static final String KEY_TAKEN = "TIME_REWARD_TAKEN_NUM";
    private static final String KEY_LAST = "TIME_REWARD_LAST_TAKE_TIME";

    private final ImageView ivAd;
    private final TextView tvTime;
    private final Runnable tick = this::getTimeRewardConfig;

    public TimeRewardView(Context context) {
        this(context, null);
    }

    public TimeRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 50dp in pixels; the plain packet is 40dp wide (size * 4 / 5) by 50dp tall, with corners
        // of size / 6.
        int size = (int) (50 * getResources().getDisplayMetrics().density);
        ivAd = new ImageView(context);
        ivAd.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GradientDrawable packet = new GradientDrawable();
        packet.setColor(Color.parseColor("#FF4A3D"));
        packet.setCornerRadius(size / 6f);
        ivAd.setImageDrawable(packet);
        addView(ivAd, new LayoutParams(size * 4 / 5, size));
        tvTime = new TextView(context);
        tvTime.setTextColor(Color.WHITE);
        tvTime.setTextSize(12);
        tvTime.setShadowLayer(2, 0, 1, Color.BLACK);
        addView(tvTime);
    }

    /** Shows the first focus picture in place of the plain red packet. */
    public void setFocusList(List<BannerEntity> focusList) {
        // Without a usable first picture, the plain red packet from the constructor stays.
        if (focusList != null && !focusList.isEmpty() && !TextUtils.isEmpty(focusList.get(0).pic)) {
            Glide.with(getContext()).load(focusList.get(0).pic).into(ivAd);
        }
    }

    public void setIvAdParam(int width, int height) {
        ViewGroup.LayoutParams params = ivAd.getLayoutParams();
        params.width = width;
        params.height = height;
        ivAd.setLayoutParams(params);
    }

    /** Reads the period config and shows what is due: a countdown, "领取", or the finish text. */
    public void getTimeRewardConfig() {
        // Drops a pending tick first, so repeated calls keep at most one tick queued.
        removeCallbacks(tick);
        long left = millisLeft();
        if (left < 0) {
            tvTime.setText(finishText());
        } else if (left == 0) {
            tvTime.setText("领取");
        } else {
            // Rounds up so 00:00 is not shown while time remains: 61500 ms gives s = 62, shown as
            // 01:02.
            long s = (left + 999) / 1000;
            tvTime.setText(String.format(Locale.US, "%02d:%02d", s / 60, s % 60));
            // Ticks once a second until left reaches 0; the due and finish branches post nothing,
            // so the text then waits for the next call.
            postDelayed(tick, 1000);
        }
    }

    /** -1 when today's packets are all taken, 0 when one is due, else the ms until the next. */
    private long millisLeft() {
        Context ctx = getContext();
        int count = SharedPreferencesUtil.getData(ctx, "TIME_REWARD_COUNT_NEW", 0);
        int taken = SharedPreferencesUtil.getDataByName(ctx, "today", KEY_TAKEN, 0);
        // A missing count reads as 0, so with no config every packet counts as taken and -1 is
        // returned.
        if (taken >= count) return -1;
        int interval = SharedPreferencesUtil.getData(ctx, "TIME_REWARD_TIEM_INTERVAL_NEW", 0);
        long last = SharedPreferencesUtil.getData(ctx, KEY_LAST, 0L);
        // interval * 1000L is computed in long. With no recorded take, last is 0, the sum lies in
        // the past and max gives 0, so a packet is due at once; a take 100 s ago with a 300 s
        // interval leaves 200000 ms.
        return Math.max(0, last + interval * 1000L - System.currentTimeMillis());
    }

    private String finishText() {
        String text = SharedPreferencesUtil.getData(getContext(), "TIME_REWARD_FINISH_TEXT_NEW", "");
        return TextUtils.isEmpty(text) ? "明日再来" : text;
    }

    public void clickTimeReward(Activity activity) {
        // A logged-out user only gets the login window, and only when the activity is a
        // BaseActivity.
        if (!TaoApplication.getInstance().isLogin()) {
            if (activity instanceof BaseActivity) ((BaseActivity) activity).showLoginWindow();
            return;
        }
        long left = millisLeft();
        // Not due: the finish text when none are left, otherwise the coming text, or the countdown
        // on screen when that config is empty.
        if (left != 0) {
            String coming = SharedPreferencesUtil.getData(activity, "TIME_REWARD_COMING_TEXT_NEW", "");
            ToastUtils.showShort(left < 0 ? finishText() : TextUtils.isEmpty(coming) ? tvTime.getText() : coming);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", TaoApplication.getInstance().getToken());
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The request runs on the io scheduler, and its result is handled on the main thread,
        // where the view and toasts are touched.
        ApiService.getInstance(activity).apiInterface.takeNewTimeReward(StringUtil.getMapToString(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<TakeRewardEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(BaseEntity<TakeRewardEntity> entity) {
                        // Code 0 records the take; code 142 also logs the user out before showing
                        // the server message; any other code just shows the message.
                        if (entity.code == 0) {
                            onTaken(activity);
                        } else if (entity.code == 142) {
                            TaoApplication.getInstance().logOut();
                            ToastUtils.showShort(entity.message);
                        } else {
                            ToastUtils.showShort(entity.message);
                        }
                    }
                });
    }

    private void onTaken(Activity activity) {
        // Bumping the local count and time moves millisLeft on to the next interval without asking
        // the server.
        int taken = SharedPreferencesUtil.getDataByName(activity, "today", KEY_TAKEN, 0);
        SharedPreferencesUtil.saveDataByName(activity, "today", KEY_TAKEN, taken + 1);
        SharedPreferencesUtil.saveData(activity, KEY_LAST, System.currentTimeMillis());
        int reward = SharedPreferencesUtil.getData(activity, "TIME_REWARD_COIN_NUM_NEW", 0);
        UserEntity user = TaoApplication.getInstance().getUser_2();
        // The reward is added to the cached user and saved to the database only when a user is
        // cached.
        if (user != null) {
            user.coin += reward;
            DBService.getInstance(activity).updateUser(user);
        }
        GoldCoinToast toast = GoldCoinToast.makeText(activity, reward, Toast.LENGTH_LONG, "时段奖励");
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Refreshes the text, which starts the countdown to the next packet or shows the finish
        // text.
        getTimeRewardConfig();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending tick so it does not run for a detached view.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
