/*
 * Pop-up content that shows two rows, a cash reward for reading and an experience reward for
 * watching a video ad. When the holder is created, startAction sends both award requests. Each row
 * is hidden instead if today's "over" flag for it is already 1 in shared preferences. Each
 * successful reply saves whether another award is allowed and fills its row; the cash reply also
 * adds to the stored user's balance and posts refresh events. Two seconds after start, a timer
 * reports click 0 to the listener. If the experience reply arrived before then with a level-up,
 * the timer also queues the level-up window.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.ReadRewardEntity;
import com.ly.taokandian.model.eventbus.LevelUpgradeSuccEvent;
import com.ly.taokandian.model.eventbus.TakeCashBarEvent;
import com.ly.taokandian.model.eventbus.TaskEnterEvent;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.MoneyUtils;
import com.ly.taokandian.utils.RxTimer;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The Integer type parameter is the value passed to the window listener; this holder always sends
 * 0.
 */
public class CashExperienceRewardWindowHolder extends BaseHolder<Integer> {
    public static final String PARAM_CASH = "cash";
    private final String TAG = CashExperienceRewardWindowHolder.class.getSimpleName();
    @BindView(R.id.v_cash)
    View vCash;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.v_experience)
    View vExperience;
    @BindView(R.id.tv_experience)
    TextView tvExperience;

    /**
     * Written by the experience reply and read by the two-second timer. If the reply arrives after
     * the timer fires, no level-up window is shown.
     */
    private boolean isAddLevel;

    public CashExperienceRewardWindowHolder(Context context, Map<String, Object> data) {
        super(context, data);
    }

    @Override
    public void startAction() {
        readRedEnvelope();
        videoAdExperience();
        // The listener is looked up when the timer fires, not when it is created, so a listener
        // set after construction still receives the click 0.
        new RxTimer().timer(2000, (number) -> {
            if (getListener() != null) {
                getListener().onClick(0);
            }
            if (isAddLevel) {
                showLevelUpgradeSuccWindow(getContext());
            }
        });
    }

    public void request(OnListener listener) {
        // Both flags are read from the "today" preferences with a default of 0. Only when both are
        // 1 does the method report onFail and stop.
        if ((int) SharedPreferencesUtil.getDataByName(getContext(), "today", "SP_READ_CASH_REWARD_OVER", 0) == 1
                && (int) SharedPreferencesUtil.getDataByName(getContext(), "today", "SP_AD_EXP_OVER", 0) == 1) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", TaoApplication.getInstance().getToken());// token
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));// 时间戳
        map.put("type", String.valueOf(1));
        ApiService.getInstance(getContext())
                .apiInterface
                .readRedEnvelope(StringUtil.getMapToString(map));
        ApiService.getInstance(getContext())
                .apiInterface
                .videoAdExperience(StringUtil.getMapToString(map));
    }

    /**
     * 读取红包信息
     */
    private void readRedEnvelope() {
        // A missing value counts as 0, meaning the reward has not yet been used up today.
        int redEnvelopeOver = (int) SharedPreferencesUtil.getDataByName(getContext(), "today", "SP_READ_CASH_REWARD_OVER", 0);
        if (redEnvelopeOver == 1) {
            vCash.setVisibility(View.GONE);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", TaoApplication.getInstance().getToken());// token
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));// 时间戳
        // This request sends type 1, and the video-ad request below sends no type.
        map.put("type", String.valueOf(1));
        ApiService.getInstance(getContext())
                .apiInterface
                .readRedEnvelope(StringUtil.getMapToString(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<ReadRewardEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity<ReadRewardEntity> stringBaseEntity) {
                        if (stringBaseEntity != null) {
                            if (stringBaseEntity.code == 0) {
                                ReadRewardEntity readRewardEntity = stringBaseEntity.data;
                                if (readRewardEntity == null) {
                                    return;
                                }
                                //更新当前用户金额
                                UserEntity user = TaoApplication.getInstance().getUser_2();
                                // The award is added to the locally stored user and saved, so
                                // screens that read the stored user see the new balance. For
                                // example, cash 150 plus num 30 is saved as 180 in the same units.
                                if (user != null) {
                                    user.cash += readRewardEntity.num;
                                    TaoApplication.getInstance().saveUser(user);
                                }
                                //通知更新用户信息
                                EventBus.getDefault().post(new TaskEnterEvent());
                                //通知更新提现进度条
                                EventBus.getDefault().post(new TakeCashBarEvent(true));

                                // The award is shown through MoneyUtils.toYuan, so num is kept in
                                // the unit that toYuan converts from.
                                tvCash.setText("+" + MoneyUtils.toYuan(readRewardEntity.num) + "元");
                                // is_next 1 saves 0, so the next window requests again. Any other
                                // value saves 1, so that row is hidden next time.
                                SharedPreferencesUtil.saveDataByName(getContext(), "today", "SP_READ_CASH_REWARD_OVER", readRewardEntity.is_next == 1 ? 0 : 1);
                            } else {
                                // A non-zero code closes the window early through click 0 and
                                // shows the server's message.
                                if (getListener() != null) {
                                    getListener().onClick(0);
                                }
                                ToastUtils.showShort(stringBaseEntity.message);
                            }
                        }
                    }
                });
    }

    /**
     * 提交视频广告奖励
     */
    private void videoAdExperience() {
        // Same gating as the cash row, using the SP_AD_EXP_OVER flag in the same "today"
        // preferences.
        int videoOver = (int) SharedPreferencesUtil.getDataByName(getContext(), "today", "SP_AD_EXP_OVER", 0);
        if (videoOver == 1) {
            vExperience.setVisibility(View.GONE);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", TaoApplication.getInstance().getToken());// token
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));// 时间戳
        ApiService.getInstance(getContext())
                .apiInterface
                .videoAdExperience(StringUtil.getMapToString(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<ReadRewardEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity<ReadRewardEntity> stringBaseEntity) {
                        if (stringBaseEntity != null) {
                            if (stringBaseEntity.code == 0) {
                                // Same is_next rule as the cash reply: 1 keeps the video award
                                // available, anything else marks it over for today.
                                SharedPreferencesUtil.saveDataByName(getContext(), "today", "SP_AD_EXP_OVER", stringBaseEntity.data.is_next == 1 ? 0 : 1);
                                tvExperience.setText("+" + stringBaseEntity.data.num + "经验值");
                                // Only an isAddLevel value of exactly 1 sets the flag.
                                isAddLevel = stringBaseEntity.data.isAddLevel == 1;
                            } else {
                                ToastUtils.showShort(stringBaseEntity.message);
                            }
                        }
                    }
                });
    }

    /**
     * Builds a non-cancelable window on the current top activity using
     * LevelUpgradeSuccWindowHolder with no data. Its click posts LevelUpgradeSuccEvent and returns
     * true. The window is then handed to the shared queue through insertPop.
     */
    private void showLevelUpgradeSuccWindow(Context context) {
        Activity activity = ActivityUtils.getTopActivity();
        PopUpWindowUtil.PopUpWindow popupWindow = new PopUpWindowUtil
                .Builder(activity)
                .setCancelable(false)
                .create(new LevelUpgradeSuccWindowHolder(activity, null), valueInteger -> {
                    EventBus.getDefault().post(new LevelUpgradeSuccEvent());
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(popupWindow, false);
    }

    @Override
    public int initView() {
        // This layout must contain v_cash, tv_cash, v_experience and tv_experience, because the
        // binding requires all four.
        return R.layout.pop_cash_experience_reward;
    }

    public interface OnListener {
        void onSucc();

        void onFail();
    }
}
