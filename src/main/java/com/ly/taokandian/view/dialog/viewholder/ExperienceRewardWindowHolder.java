/*
 * Shows an experience reward popup. assignmentView fills the gained amount and the hint visibility
 * from the data map, and it runs both from setData and from startAction. startAction also arms an
 * RxTimer whose callback reports 0 to the listener and, if isAddLevel is set, queues a level
 * upgrade popup. request() asks the server for the video ad reward and records in shared
 * preferences whether more can be claimed today. It also updates isAddLevel, which the timer
 * callback reads when it fires.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.ReadRewardEntity;
import com.ly.taokandian.model.eventbus.LevelUpgradeSuccEvent;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.RxTimer;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExperienceRewardWindowHolder extends BaseHolder<Integer> {

    /**
     * Keys expected in the data map. PARAM_NUM is shown after a plus sign, and PARAM_IS_ADD_LEVEL
     * and PARAM_OPEN_RED_ENVELOPE must hold Boolean values.
     */
    public static final String PARAM_NUM = "num";
    public static final String PARAM_IS_ADD_LEVEL = "isAddLevel";
    public static final String PARAM_OPEN_RED_ENVELOPE = "open_red_envelope";

    private final String TAG = ExperienceRewardWindowHolder.class.getSimpleName();

    TextView tvNum;
    TextView tvHint;

    /**
     * Written by assignmentView from the data and by the request response. The timer callback
     * reads whichever value was written last.
     */
    private boolean isAddLevel;

    public ExperienceRewardWindowHolder(Context context, Map<String, Object> data) {
        super(context, data);
    }

    @Override
    public int initView() {
        return R.layout.pop_experience_reward;
    }

    @Override
    public void setData(Map<String, Object> data) {
        // The override repeats assignmentView so new data reaches the views. The views must
        // already be bound when it is called.
        super.setData(data);
        assignmentView();
    }

    @Override
    public void startAction() {
        //2秒之后自动点击
        RxTimer rxTimer = new RxTimer();
        // The callback passes 0 to the listener in place of a view id, and then checks isAddLevel
        // at that moment rather than when the timer was armed.
        rxTimer.timer(2000, number -> {
            if (getListener() != null) {
                getListener().onClick(0);
            }
            if (isAddLevel){
                showLevelUpgradeSuccWindow(getContext());
            }
        });

        assignmentView();
    }

    private void assignmentView(){
        Map<String, Object> map = getData();
        // Without this key, tvHint keeps its layout visibility.
        if (map != null && map.containsKey(PARAM_OPEN_RED_ENVELOPE)) {
            boolean isOpenRedEnvelope = (boolean) map.get(PARAM_OPEN_RED_ENVELOPE);
            tvHint.setVisibility(isOpenRedEnvelope ? View.VISIBLE : View.GONE);
        }

        if (map != null && map.containsKey(PARAM_NUM)) {
            // Whenever PARAM_NUM is present, PARAM_IS_ADD_LEVEL must be present too. Otherwise the
            // null unboxes to boolean and throws.
            isAddLevel = (boolean) map.get(PARAM_IS_ADD_LEVEL);
            // For example, num 20 shows +20经验值.
            tvNum.setText("+" + map.get(PARAM_NUM) + "经验值");
        }
    }

    public interface OnListener {
        void onSucc(int num, boolean isAddLevel);
        void onFail();
    }

    /**
     * Public entry point. The callback may never run if the response body is null.
     */
    public void request(OnListener onListener) {
        videoAdExperience(onListener);
    }

    /**
     * If the stored flag is 1, onFail runs and no request is made. Otherwise onSucc comes only
     * from a code 0 response. A nonzero code shows the message and calls onFail, and an error is
     * logged and calls onFail.
     */
    private void videoAdExperience(OnListener onListener) {
        //今日视频经验值已领完则直接失败，未记录时默认为0
        if ((int) SharedPreferencesUtil.getDataByName(getContext(), "today", "SP_AD_EXP_OVER", 0) == 1) {
            if (onListener != null) {
                onListener.onFail();
            }
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", TaoApplication.getInstance().getToken());
        paramsMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        ApiService.getInstance(getContext()).apiInterface.videoAdExperience(StringUtil.getMapToString(paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseEntity<ReadRewardEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, e.getMessage());
                        if (onListener != null) {
                            onListener.onFail();
                        }
                    }

                    @Override
                    public void onNext(BaseEntity<ReadRewardEntity> baseEntity) {
                        // A null body calls neither onSucc nor onFail.
                        if (baseEntity != null) {
                            if (baseEntity.code == 0) {
                                SharedPreferencesUtil.saveDataByName(getContext(), "today", "SP_AD_EXP_OVER",
                                        baseEntity.data.is_next == 1 ? 0 : 1);    //筛选今日是否还可以获取经验值（视频获取）
                                // This is updated before the callback, so a timer that fires later
                                // sees the server's level flag.
                                isAddLevel = baseEntity.data.isAddLevel == 1;
                                if (onListener != null) {
                                    // A code 0 response granting 0 still counts as a failure.
                                    if (baseEntity.data.num == 0) {
                                        onListener.onFail();
                                    } else {
                                        onListener.onSucc(baseEntity.data.num, isAddLevel);
                                    }
                                }
                            } else {
                                ToastUtils.showShort(baseEntity.message);
                                if (onListener != null) {
                                    onListener.onFail();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The context parameter is not used. The window is built on the Activity that a_2.f() returns.
     */
    private void showLevelUpgradeSuccWindow(Context context) {
        Activity activity = com.blankj.utilcode.util.a_2.f();
        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder(activity)
                .setCancelable(false)
                .create(new LevelUpgradeSuccWindowHolder(activity, null), integer -> {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LevelUpgradeSuccEvent());
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }
}
