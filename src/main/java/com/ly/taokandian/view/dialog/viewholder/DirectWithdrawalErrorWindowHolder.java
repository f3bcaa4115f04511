/*
 * Withdrawal-error dialog whose button depends on the code entry. Code 400 speeds up withdrawal
 * through a reward video; 401 closes windows, posts a time-reward event and calls a_2.c with
 * MainActivity; any other code just acknowledges. startAction fills the amount, the HTML error and
 * the WeChat nickname and sets code, which onClick later reads. For 400, a verified reward is
 * reported at once, and when the ad closes videoAdExperience stores whether more ads remain and
 * queues an experience-reward popup.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.a_2;
import com.ly.taokandian.R;
import com.ly.taokandian.admanager.RewardVideoAdManager;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.eventbus.TimeRewardEvent;
import com.ly.taokandian.eventbus.WindowCloseEvent;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.ReadRewardEntity;
import com.ly.taokandian.model.eventbus.TakeCashWindowExperienceEvent;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.ClickEventUtil;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.MoneyUtils;
import com.ly.taokandian.utils.SecretKey;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.utils.XXTEA;
import com.ly.taokandian.view.activity.MainActivity;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 立即提现弹窗（提现金额有错误信息）
 */
public class DirectWithdrawalErrorWindowHolder extends BaseHolder<Integer> {

    private static final String TAG = DirectWithdrawalErrorWindowHolder.class.getSimpleName();
    public static final String PARAM_CASH = "cash";
    public static final String PARAM_MSG = "msg";
    public static final String PARAM_CODE = "code";

    TextView tvCash;
    TextView tvError;
    TextView tvNickname;
    View ivPlay;
    Button button;

    // 是否奖励验证成功
    private boolean isRewardVerify;

    /**
     * Defaults to 0, which selects the acknowledge text when the map has no code entry.
     */
    private int code;

    public DirectWithdrawalErrorWindowHolder(Context context, Map<String, Object> data) {
        super(context, data);
    }

    @Override
    public int initView() {
        return R.layout.pop_direct_withdrawal_error;
    }

    /**
     * Receives both the main button and the close button; only the main button acts on code, and
     * both then pass their view id to the listener.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                switch (code) {
                    // 400 logs a click event, then starts the reward video.
                    case 400:
                        ClickEventUtil.event("dianjijiasutixiananniu");
                        videAd();
                        break;
                    // 401 posts the close and time-reward events before calling a_2.c with
                    // MainActivity.
                    case 401:
                        EventBus.getDefault().post(new WindowCloseEvent());
                        EventBus.getDefault().post(new TimeRewardEvent());
                        a_2.c(MainActivity.class);
                        break;
                }
                break;
        }
        // Runs after the switch, so the code-specific work starts before the listener is told.
        if (getListener() != null) {
            getListener().onClick(v.getId());
        }
    }

    @Override
    public void startAction() {
        Map<String, Object> data = getData();
        if (data.containsKey(PARAM_CASH)) {
            // The cast needs an Integer entry; any other type throws.
            tvCash.setText(MoneyUtils.toYuan((int) data.get(PARAM_CASH)));
        }

        if (data.containsKey(PARAM_MSG)) {
            // The message must be a String and is rendered as HTML.
            tvError.setText(Html.fromHtml((String) data.get(PARAM_MSG)));
        }

        UserEntity user = TaoApplication.getInstance().getUser_2();
        if (user != null && user.weixin_nick_name != null) {
            tvNickname.setText(user.weixin_nick_name);
        }

        if (data.containsKey(PARAM_CODE)) {
            // Code is set before the switch below chooses the button text, so for example a code
            // of 401 shows the earn-more text with the play icon hidden.
            code = (int) data.get(PARAM_CODE);
        }

        switch (code) {
            case 400:
                button.setText("加速提现");
                ivPlay.setVisibility(View.VISIBLE);
                break;
            case 401:
                button.setText("赚取更多现金");
                ivPlay.setVisibility(View.GONE);
                break;
            default:
                button.setText("知道了");
                ivPlay.setVisibility(View.GONE);
                break;
        }
    }

    // 加速提现
    public void videAd() {
        // This flag is written by videoAdExperience from is_next, and a 1 stops any further ads
        // that day.
        int status = (int) SharedPreferencesUtil.getDataByName(getContext(), "today", "SP_AD_EXP_OVER", 0);   //为0表示未结束，为1表示结束
        if (status == 1) {
            ToastUtils.showShort(R.string.ad_over);
        } else {
            // getContext() is cast to Activity, so the holder must be built with an Activity
            // context.
            RewardVideoAdManager.getInstance().showRewardVideoAd((Activity) getContext(), "YOUR_REWARD_VIDEO_AD_ID", new RewardVideoAdManager.RewardVideoListener() {
                @Override
                public void onError() {
                    // An error clears the flag, so a later close does not request the reward.
                    isRewardVerify = false;
                }

                @Override
                public void onRewardVerify(boolean verify, long time) {
                    // Verification is reported immediately with the given time; the reward request
                    // waits for onAdClose.
                    isRewardVerify = verify;
                    if (verify) {
                        reportVideoAd(time);
                    }
                }

                @Override
                public void onAdClose() {
                    // Only a verified view leads to the reward request when the ad closes.
                    if (isRewardVerify) {
                        videoAdExperience();
                    }
                }
            });
        }
    }

    public void videoAdExperience() {
        Map<String, String> params = new HashMap<>();
        params.put("token", TaoApplication.getInstance().getToken());
        params.put("type", "2");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        ApiService.getInstance(getContext()).apiInterface.videoAdExperience(StringUtil.getMapToString(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<ReadRewardEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e(TAG, throwable.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity<ReadRewardEntity> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.code == 0) {
                                // An is_next of 1 stores 0, so videAd allows another ad; any other
                                // value stores 1, and videAd then only shows a toast.
                                SharedPreferencesUtil.saveDataByName(getContext(), "today", "SP_AD_EXP_OVER", baseEntity.data.is_next == 1 ? 0 : 1);
                                // Only an isAddLevel value of 1 counts as a level-up.
                                boolean isAddLevel = baseEntity.data.isAddLevel == 1;
                                showExperienceRewardWindow(getContext(), baseEntity.data.num, isAddLevel);
                            } else {
                                ToastUtils.showShort(baseEntity.message);
                            }
                        }
                    }
                });
    }

    /**
     * 经验奖励弹窗
     */
    private void showExperienceRewardWindow(Context mContext, int num, boolean isAddLevel) {
        Map<String, Object> data = new HashMap<>();
        data.put("num", num);
        data.put("isAddLevel", isAddLevel);
        ExperienceRewardWindowHolder exHolder = new ExperienceRewardWindowHolder(mContext, data);
        // The popup cannot be cancelled; its callback posts TakeCashWindowExperienceEvent and
        // returns true.
        PopUpWindowUtil.PopUpWindow pop = new PopUpWindowUtil.Builder((Activity) mContext)
                .setCancelable(false)
                .create(exHolder, integer -> {
                    EventBus.getDefault().post(new TakeCashWindowExperienceEvent());
                    return true;
                });
        // The popup is handed to PopUpWindowUtil's shared instance through insertPop, with false
        // as the second argument.
        PopUpWindowUtil.getInstance().insertPop(pop, false);
    }


    /**
     * 上报视频广告结果
     */
    private void reportVideoAd(long time) {
        Map<String, String> params;
        try {
            params = new HashMap<>();
            params.put("token", TaoApplication.getInstance().getToken());
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
            // The watch time is XXTEA-encrypted to Base64 with SecretKey.getSecretKey2(), then
            // URL-encoded as UTF-8 under the cash key.
            params.put("cash", URLEncoder.encode(XXTEA.encryptToBase64(String.valueOf(time), SecretKey.getSecretKey2()), "UTF-8"));
            params.put("type", String.valueOf(0));
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the report is skipped entirely.
            return;
        }
        ApiService.getInstance(getContext()).apiInterface.reportVideoAd(StringUtil.getMapToString(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {

                    }
                });
    }

}
