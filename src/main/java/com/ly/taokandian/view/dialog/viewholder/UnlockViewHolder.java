/*
 * Fills the unlock dialog with a show name and an episode number from the holder's data map, then
 * asks the server for the top cash reward. The request is skipped when no user is logged in or
 * when the automatic_reward switch is on. The outcome is reported through OnListener as success or
 * failure. A server error code also calls the holder listener with btn_close's id, as if that
 * button had been pressed. Button clicks arrive at onClick and are forwarded as view ids.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.takecash.RewardNextCashEntity;
import com.ly.taokandian.utils.ClickEventUtil;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.MoneyUtils;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnlockViewHolder extends BaseHolder<Integer> {

    private final String TAG = UnlockViewHolder.class.getSimpleName();

    TextView tvName;
    TextView tvNum;
    TextView tvCash;

    public static final String PARAM_NAME = "name";
    public static final String PARAM_NUM = "num";

    /**
     * Optional outcome callback for request(); every use is null-checked, so it may stay unset.
     */
    private OnListener onListener;

    public UnlockViewHolder(Context context, Map<String, Object> map) {
        super(context, map);
    }

    @Override
    public int initView() {
        return R.layout.pop_unlock;
    }

    /**
     * Both btn_open and btn_close land here, and the id passed on lets the listener tell them
     * apart.
     */
    public void onClick(View view) {
        if (getListener() != null) {
            getListener().onClick(view.getId());
        }
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    private void request() {
        if (!TaoApplication.getInstance().isLogin()) {
            return;
        }
        if (TaoApplication.getInstance().getSwitch_info().automatic_reward) {
            return;
        }
        Map<String, String> p = new HashMap<>();
        p.put("token", TaoApplication.getInstance().getToken());
        // The map holds the login token and a millisecond timestamp. StringUtil.getMapToString
        // flattens it into the single request argument.
        p.put("timestamp", String.valueOf(System.currentTimeMillis()));
        ApiService.getInstance(getContext()).apiInterface.unlockHighestCash(
                StringUtil.getMapToString(p))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<RewardNextCashEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onListener != null) {
                            onListener.onFail();
                        }
                        LogUtils.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity<RewardNextCashEntity> result) {
                        if (result != null) {
                            if (result.code == 0) {
                                RewardNextCashEntity data = result.data;
                                if (data != null) {
                                    // Only a positive coinMax counts as success, and
                                    // MoneyUtils.toYuan converts the amount for display. A code of
                                    // 0 with null data, or a null result, calls neither callback.
                                    if (data.getCoinMax() > 0) {
                                        if (onListener != null) {
                                            onListener.onSucc();
                                        }
                                        tvCash.setText("并获得最高" + MoneyUtils.toYuan(data.getCoinMax()) + "元");
                                    } else {
                                        if (onListener != null) {
                                            onListener.onFail();
                                        }
                                    }
                                }
                            } else {
                                if (onListener != null) {
                                    onListener.onFail();
                                }
                                // Emulates a btn_close click, so the listener handles a server
                                // error the same way as a user closing the dialog.
                                if (getListener() != null) {
                                    getListener().onClick(R.id.btn_close);
                                }
                                ToastUtils.showShort(result.message);
                            }
                        }
                    }
                });
    }

    @Override
    public void startAction() {
        ClickEventUtil.event("duanjujiesuojiemiandakai");

        // The "name" value must be a CharSequence or this cast throws. The "num" value may be any
        // object, since it is only concatenated.
        tvName.setText((CharSequence) getData().get(PARAM_NAME));
        tvNum.setText("第" + getData().get(PARAM_NUM) + "集");
        request();
    }

    public interface OnListener {
        void onSucc();

        void onFail();
    }
}
