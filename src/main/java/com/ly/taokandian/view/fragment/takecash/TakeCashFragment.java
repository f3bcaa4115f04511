/*
 * Shows the goods of one pay type in a four-column grid and withdraws the selected good. Each time
 * the fragment is shown, getGoods requests the goods for the pay type that newInstance stored in
 * the arguments, and setData keeps the response and feeds the adapter. The withdraw button runs
 * takeCash, which reads that kept response and the adapter's selection, so it does nothing until a
 * list has arrived. Both requests run on an io thread and deliver on the main thread, and code 142
 * from either one logs the user out.
 */
package com.ly.taokandian.view.fragment.takecash;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.listener.TakeCashInterface;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.takecash.CashResultEntity;
import com.ly.taokandian.model.takecash.GoodEntity;
import com.ly.taokandian.model.takecash.GoodListResponse;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.GsonUtils;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.activity.my.BindWeixinActivity;
import com.ly.taokandian.view.activity.takecash.FullWithdrawalActivity;
import com.ly.taokandian.view.adapter.takecash.GoodAdapter;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;
import com.ly.taokandian.view.dialog.viewholder.BaseHolder;
import com.ly.taokandian.view.dialog.viewholder.DirectWithdrawalErrorWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.DirectWithdrawalWindowHolder;
import com.ly.taokandian.view.fragment.LazyBaseFragment;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One cash category of the withdrawal screens (TakeCashAdapter's page): its goods grid and the
 * withdraw button. The goods reload each time the page shows; after a withdrawal the hosting
 * screen is asked through TakeCashInterface to refresh its balance.
 */
public class TakeCashFragment extends LazyBaseFragment {

    /**
     * Key of the pay type, both in the fragment arguments and in the goods request parameters.
     */
    private static final String PAY_TYPE = "pay_type";
    private RecyclerView recyclerView;
    private GoodAdapter mGoodAdapter;
    /**
     * Last goods response; takeCash reads the cash, the WeChat name and the reset dates from it
     * for the full-withdrawal screen.
     */
    private GoodListResponse mGoodListResponse;

    /**
     * getGoods calls getArguments().getInt, which needs the bundle set here, so create the
     * fragment through this factory.
     */
    public static TakeCashFragment newInstance(int payType) {
        TakeCashFragment fragment = new TakeCashFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAY_TYPE, payType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContextView() {
        return R.layout.fragment_take_cash;
    }

    @Override
    protected void onInit() {
        // Uses getView(), so onInit must run after the layout has been inflated.
        recyclerView = getView().findViewById(R.id.recyclerView);
        // Four columns; the span size lookup set in setData lets a good take more than one.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        getView().findViewById(R.id.btn_take_cash).setOnClickListener(v -> takeCash());
    }

    @Override
    protected void onFragmentShow() {
        // Reloads on every show, so the goods and their states are current after the user returns
        // to the page.
        getGoods();
    }

    private void getGoods() {
        Map<String, String> param = new HashMap<>();
        param.put("token", TaoApplication.getInstance().getToken());
        // The pay type is sent as its decimal string, e.g. 2 becomes "2".
        param.put(PAY_TYPE, String.valueOf(getArguments().getInt(PAY_TYPE)));
        // StringUtil.getMapToString flattens the map into one string before it goes to
        // getNewGoods.
        ApiService.getInstance(context).apiInterface.getNewGoods(StringUtil.getMapToString(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<GoodListResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseEntity<GoodListResponse> response) {
                        // Only code 0 with data updates the grid; any other code except 142 is
                        // ignored and the old list stays.
                        if (response.code == 0 && response.data != null) {
                            setData(response.data);
                        } else if (response.code == 142) {
                            TaoApplication.getInstance().logOut();
                            ToastUtils.showLong(response.message);
                        }
                    }
                });
    }

    private void setData(GoodListResponse data) {
        // Stored before the adapter is updated, so takeCash works on the same list the grid shows.
        mGoodListResponse = data;
        // The adapter is made once and reused; later responses replace its data.
        if (mGoodAdapter == null) {
            mGoodAdapter = new GoodAdapter(data.goods);
            recyclerView.setAdapter(mGoodAdapter);
        } else {
            mGoodAdapter.setNewData(data.goods);
        }
        // Set again on each response because the lambda captures this response's goods; position
        // indexes data.goods, so that list must match the adapter's items.
        mGoodAdapter.setSpanSizeLookup((grid, position) -> data.goods.get(position).getSpanSize());
    }

    /** The same steps as TakeCash2Activity's withdraw button, for the selected good. */
    private void takeCash() {
        if (mGoodAdapter == null) return;
        // getSelect gives the selected position; a null item ends the click with no request.
        GoodEntity good = mGoodAdapter.getItem(mGoodAdapter.getSelect());
        if (good == null) return;
        // A good that is not the normal type opens the full-withdrawal screen instead, with the
        // list's cash, reset window and the good as JSON; no request is made here.
        if (!good.isNormalType()) {
            Bundle bundle = new Bundle();
            bundle.putInt("cash", mGoodListResponse.cash);
            bundle.putString("good_entity", GsonUtils.toJson(good));
            // The nickname is empty when the response carries no WeChat info.
            bundle.putString("nickname", mGoodListResponse.wx_info == null ? "" : mGoodListResponse.wx_info.wx_name);
            bundle.putString("reset_start_date", mGoodListResponse.reset_start_date);
            bundle.putString("reset_end_date", mGoodListResponse.reset_end_date);
            startActivity(FullWithdrawalActivity.class, bundle);
            return;
        }
        // A where_status other than 1 with a message blocks the withdrawal and shows the message;
        // with an empty message the code goes on.
        if (good.where_status != 1 && !TextUtils.isEmpty(good.where_msg)) {
            ToastUtils.showShort(good.where_msg);
            return;
        }
        UserEntity user = TaoApplication.getInstance().getUser_2();
        // A known user with no weixin_id_card must bind WeChat first; a null user passes this
        // check.
        if (user != null && TextUtils.isEmpty(user.weixin_id_card)) {
            startActivity(BindWeixinActivity.class);
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("token", TaoApplication.getInstance().getToken());
        param.put("goodsId", good.id);
        // Seconds since the epoch, e.g. 12345678 ms becomes "12345".
        param.put("timestamp", "" + System.currentTimeMillis() / 1000);
        ApiService.getInstance(context).apiInterface.takeCash(StringUtil.getMapToString(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<CashResultEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The request failed, so the outcome is unknown: the toast asks the user
                        // to check later, the goods reload, and the host refreshes its balance
                        // anyway.
                        ToastUtils.showLong("网络异常，请稍后查看提现结果");
                        getGoods();
                        if (activity instanceof TakeCashInterface) ((TakeCashInterface) activity).onTakeCash();
                    }

                    @Override
                    public void onNext(BaseEntity<CashResultEntity> response) {
                        // Two levels of result: the outer code is for the request, the inner
                        // data.code for the withdrawal itself; a non-zero inner code only shows
                        // the outer message.
                        if (response.code == 0) {
                            if (response.data != null && response.data.code == 0) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("cash", good.price);
                                map.put("is_manual", good.is_manual);
                                showWindow(new DirectWithdrawalWindowHolder(context, map));
                            } else {
                                ToastUtils.showLong(response.message);
                            }
                        } else if (response.code == 142) {
                            TaoApplication.getInstance().logOut();
                            ToastUtils.showLong(response.message);
                        } else {
                            // Any other outer code shows the error window with the price, the
                            // server message and the code.
                            Map<String, Object> map = new HashMap<>();
                            map.put("cash", good.price);
                            map.put("msg", response.message);
                            map.put("code", response.code);
                            showWindow(new DirectWithdrawalErrorWindowHolder(context, map));
                        }
                    }
                });
    }

    /** Closing a result window reloads the goods and asks the host to refresh its balance. */
    private void showWindow(BaseHolder<Integer> holder) {
        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder(activity)
                .setCancelable(false)
                .create(holder, id -> {
                    getGoods();
                    if (activity instanceof TakeCashInterface) ((TakeCashInterface) activity).onTakeCash();
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }
}
