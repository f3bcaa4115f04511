/*
 * Shows a withdrawal progress popup. startAction fills in the amount and the user's nickname, adds
 * staged status lines to a RecyclerView, and starts interval(), which polls the newest order until
 * it reaches status 3 or 4. The poll callback and the staged lambdas share the mFinished flag, so
 * a settled result is not followed by a pending line. Polling stops on those two statuses or when
 * the popup view detaches. The ButterKnife binding calls onClick, which forwards each clicked id
 * to the listener.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.aj;
import com.blankj.utilcode.util.bg;
import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.eventbus.TakeCashBarEvent;
import com.ly.taokandian.model.takecash.OrderEntity;
import com.ly.taokandian.model.takecash.OrderListEntity;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.MoneyUtils;
import com.ly.taokandian.utils.RxTimer;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.view.activity.takecash.OrderListActivity;
import com.ly.taokandian.view.adapter.takecash.DirectWithdrawalAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

public class DirectWithdrawalWindowHolder extends BaseHolder<Integer> {
    RecyclerView mRecyclerView;
    TextView tvCash;
    TextView tvNickname;
    Button button;

    /**
     * Keys read from the data map passed to the constructor: PARAM_CASH holds an Integer amount
     * and PARAM_IS_MANUAL holds an int flag.
     */
    public static final String PARAM_CASH = "cash";
    public static final String PARAM_IS_MANUAL = "is_manual";

    private Disposable mDisposable;
    DirectWithdrawalAdapter mDirectWithdrawalAdapter;

    /**
     * Stays 0 when the data has no PARAM_IS_MANUAL, which selects the normal payout branch.
     */
    private int is_manual;

    /**
     * Set only by the poll callback on status 3 or 4. The staged lambdas check it so they do not
     * overwrite a result that is already shown.
     */
    private boolean mFinished;

    /**
     * Assigned only in interval(). It is cancelled by the poll callback on a final status, and by
     * the detach listener in every case.
     */
    private RxTimer rxTimer;

    public DirectWithdrawalWindowHolder(Context context, Map<String, Object> data) {
        super(context, data);
    }

    @Override
    public int initView() {
        return R.layout.pop_direct_withdrawal;
    }

    @Override
    public void startAction() {
        // The amount stored under PARAM_CASH is cast to Integer and passed through
        // MoneyUtils.toYuan before it is shown.
        tvCash.setText(MoneyUtils.toYuan((Integer) getData().get(PARAM_CASH)));
        UserEntity userinfo = TaoApplication.getInstance().getUser_2();
        // With no user, or no nickname, tvNickname keeps whatever text the layout gives it.
        if (userinfo != null) {
            if (userinfo.weixin_nick_name != null){
                tvNickname.setText(userinfo.weixin_nick_name);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //初始化mList为空集合
        ArrayList<DirectWithdrawalAdapter.Bean> mList = new ArrayList<>();

        //为RecyclerView设置适配器
        mDirectWithdrawalAdapter = new DirectWithdrawalAdapter(mList);
        mRecyclerView.setAdapter(mDirectWithdrawalAdapter);

        // These first two lines are queued whatever is_manual holds, and they do not check
        // mFinished.
        bg.a(() -> mDirectWithdrawalAdapter.addData(new DirectWithdrawalAdapter.Bean(false, "打款申请已提交")),500);

        bg.a(() -> mDirectWithdrawalAdapter.addData(new DirectWithdrawalAdapter.Bean(false, "申请成功微信打款处理中")),1500);

        // The value is unboxed straight to int, so the map must hold an Integer under this key
        // whenever the key is present.
        if (getData().containsKey(PARAM_IS_MANUAL)) {
            is_manual = (int)getData().get(PARAM_IS_MANUAL);
        }

        //1是提示人为审核，其他是正常打款
        if (is_manual == 1){
            bg.a(() -> {
                // If polling has already reported status 3, returning here keeps the button hidden
                // instead of showing it again.
                if (mFinished) return;
                mDirectWithdrawalAdapter.addData(new DirectWithdrawalAdapter.Bean(false, "订单审核中等待审核"));
                button.setText("查看订单");
                button.setVisibility(View.VISIBLE);
            },2500);
        }else {
            bg.a(() -> {
                if (mFinished) return;
                mDirectWithdrawalAdapter.addData(new DirectWithdrawalAdapter.Bean(false, "打款中，请稍后注意查收"));
                button.setText("查看订单");
                button.setVisibility(View.VISIBLE);
            },2500);
        }
        // rxTimer must be assigned before the detach listener can run, because that listener calls
        // cancel on it.
        interval();
        // However the popup closes, its view leaves the window and the polling ends.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                rxTimer.cancel();
            }
        });

        //发布提现事件
        EventBus.getDefault().post(new TakeCashBarEvent(true));
    }

    /**
     * Polls page 1 of the order list with period 2000 and looks only at the first order. Status 3
     * adds the success line, hides the button and cancels rxTimer. Status 4 adds a line flagged
     * true, shows the button and cancels rxTimer. Any other status, an empty list or a nonzero
     * code leaves rxTimer running. onError only logs and does not cancel it either; closing the
     * popup does.
     */
    private void interval(){
        rxTimer = new RxTimer();
        rxTimer.interval(2000, number -> {
            Map<String, String> paramsMap = new HashMap<>();
            // A new parameter map is built on every tick, so the token is re-read each time it
            // fires.
            paramsMap.put("token", TaoApplication.getInstance().getToken());
            paramsMap.put("page", String.valueOf(1));
            // observeOn(mainThread) makes onNext run on the main thread, where it touches the
            // adapter and the button.
            ApiService.getInstance(getContext()).apiInterface.orderList(StringUtil.getMapToString(paramsMap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new rx.Subscriber<BaseEntity<OrderListEntity>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            aj.e(e);
                        }

                        @Override
                        public void onNext(BaseEntity<OrderListEntity> baseEntity) {
                            if (baseEntity.code == 0) {
                                if (baseEntity.data != null && baseEntity.data.list != null && baseEntity.data.list.size() > 0) {
                                    // Only the first entry of page 1 is checked. Any other orders
                                    // in the list are ignored.
                                    OrderEntity newEntity = baseEntity.data.list.get(0);
                                    if (newEntity != null) {
                                        if (newEntity.status == 3){ //提现成功

                                            // mFinished is set before the line is added, so any
                                            // staged lambda that runs later skips its pending
                                            // line.
                                            mFinished = true;
                                            mDirectWithdrawalAdapter.addData(new DirectWithdrawalAdapter.Bean(false, "打款成功请注意查收"));
                                            // On success the button is hidden, so status 3 leaves
                                            // no link to the order list.
                                            button.setVisibility(View.GONE);

                                            rxTimer.cancel();
                                        }else if (newEntity.status == 4){ //提现被驳回
                                            String title = "";
                                            if (newEntity.status == 4){
                                                title = "提现已驳回";
                                            }
                                            mFinished = true;
                                            // The true flag passed to the Bean marks this line
                                            // differently from the false ones used for every other
                                            // step.
                                            mDirectWithdrawalAdapter.addData(new DirectWithdrawalAdapter.Bean(true, title));
                                            button.setText("查看订单");
                                            button.setVisibility(View.VISIBLE);

                                            rxTimer.cancel();
                                        }
                                    }
                                }
                            }
                        }
                    });
        });
    }

    /**
     * btn_close does nothing here itself. Both ids fall through to the listener. For the button,
     * OrderListActivity is started before the listener is told.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                break;
            case R.id.button:
                getContext().startActivity(new Intent(getContext(), OrderListActivity.class));
                break;
        }
        if (getListener() != null) {
            getListener().onClick(view.getId());
        }
    }
}
