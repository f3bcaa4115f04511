/*
 * Reading-reward dialog. startAction loads the logged-in user's avatar, attaches an empty list and
 * fires two requests. The first claims the reward: it adds num to the cached user's cash, saves
 * the user, posts TakeCashBarEvent(false), shows the amount and records in the "today" store
 * whether more rewards remain; on a non-zero code it sends listener code 0 and shows a toast. The
 * second fills the list with claim records. Both requests run on the io scheduler and deliver to
 * the main thread, where views are touched; the close button posts TakeCashBarEvent(true) and then
 * forwards its id.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ay;
import com.blankj.utilcode.util.u;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.CashRewardMember;
import com.ly.taokandian.model.ReadRewardEntity;
import com.ly.taokandian.model.eventbus.TakeCashBarEvent;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.MoneyUtils;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.adapter.CashRewardAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class CashRewardViewHolder extends BaseHolder<Integer> {

    private final String TAG = CashRewardViewHolder.class.getSimpleName();
    ImageView ivHead;
    TextView tvCash;
    RecyclerView mRecyclerView;

    private CashRewardAdapter mCashRewardAdapter;

    public CashRewardViewHolder(Context context, Map<String, Object> data) {
        super(context, data);
    }

    @Override
    public int initView() {
        return R.layout.dialog_cash_reward;
    }

    @Override
    public void startAction() {
        UserEntity user = TaoApplication.getInstance().getUser_2();
        // The avatar loads only when logged in with a cached user; otherwise the layout's default
        // image stays.
        if (TaoApplication.getInstance().isLogin() && user != null) {
            Glide.with(getContext()).load(user.icon).apply(new RequestOptions().placeholder(R.mipmap.img_my_default_head)
                    .transform(new RoundedCorners(u.a(3f)))).into(ivHead);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty so the list is attached before readRedEnvelopeMember's response
        // replaces its data.
        mCashRewardAdapter = new CashRewardAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mCashRewardAdapter);
        // The two requests are independent, so their responses may arrive in either order.
        readRedEnvelope();
        readRedEnvelopeMember();
    }

    /**
     * Bound to the close button by the generated binding; the event is posted before the listener
     * hears the id.
     */
    public void onClick(View view) {
        EventBus.getDefault().post(new TakeCashBarEvent(true));
        if (getListener() != null) {
            getListener().onClick(view.getId());
        }
    }

    /**
     * 阅读奖励
     */
    private void readRedEnvelope() {
        // Both requests send the token and the current time in milliseconds, flattened into one
        // string by StringUtil.getMapToString.
        Map<String, String> params = new HashMap<>();
        params.put("token", TaoApplication.getInstance().getToken());
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        ApiService.getInstance(getContext()).apiInterface.readRedEnvelope(StringUtil.getMapToString(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<ReadRewardEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure is only logged, so the amount text and list keep their initial
                        // state.
                        LogUtils.e(TAG, throwable.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity<ReadRewardEntity> baseEntity) {
                        // A null entity and a null data payload are both ignored without any
                        // feedback.
                        if (baseEntity != null) {
                            if (baseEntity.code == 0) {
                                ReadRewardEntity data = baseEntity.data;
                                if (data != null) {
                                    UserEntity user = TaoApplication.getInstance().getUser_2();
                                    if (user != null) {
                                        // The cached user's cash grows by num and is saved before
                                        // the event is posted and the amount shown.
                                        user.cash += data.num;
                                        TaoApplication.getInstance().saveUser(user);
                                    }
                                    EventBus.getDefault().post(new TakeCashBarEvent(false));
                                    tvCash.setText(MoneyUtils.toYuan(data.num));
                                    // An is_next of 1 stores 0 and any other value stores 1; for
                                    // example, is_next 0 stores 1.
                                    ay.a("today").b("SP_READ_CASH_REWARD_OVER", data.is_next == 1 ? 0 : 1);
                                }
                            } else {
                                // On a non-zero code the listener gets code 0 first, then the
                                // server message is shown as a toast.
                                if (getListener() != null) {
                                    getListener().onClick(0);
                                }
                                ToastUtils.showShort(baseEntity.message);
                            }
                        }
                    }
                });
    }

    /**
     * 现金领取记录
     */
    private void readRedEnvelopeMember() {
        Map<String, String> params = new HashMap<>();
        params.put("token", TaoApplication.getInstance().getToken());
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        ApiService.getInstance(getContext()).apiInterface.readRedEnvelopeMember(StringUtil.getMapToString(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<List<CashRewardMember>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e(TAG, throwable.getMessage());
                    }

                    @Override
                    public void onNext(BaseEntity<List<CashRewardMember>> baseEntity) {
                        if (baseEntity != null) {
                            if (baseEntity.code == 0) {
                                // setNewData replaces the adapter's empty starting list with the
                                // returned records.
                                mCashRewardAdapter.setNewData(baseEntity.data);
                            } else {
                                ToastUtils.showShort(baseEntity.message);
                            }
                        }
                    }
                });
    }
}
