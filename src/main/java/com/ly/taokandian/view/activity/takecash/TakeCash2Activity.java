/*
 * Shows the user's cash balance and a grid of withdrawal options, and submits a withdrawal for the
 * option the user picks. getGoods fetches the options and balance and passes them to setData,
 * which stores them in mGoodListResponse; showHelpWindow and takeCash read that field later. The
 * list is reloaded on every resume, on a LevelUpgradeSuccEvent from EventBus, on a matching
 * activity result, after the success popup is confirmed and after a failed withdrawal request.
 * takeCash sends non-normal options to FullWithdrawalActivity, stops on an unmet condition or an
 * unbound account, and otherwise posts the request and shows a success or error popup.
 */
package com.ly.taokandian.view.activity.takecash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ae;
import com.blankj.utilcode.util.aj;
import com.blankj.utilcode.util.bf;
import com.blankj.utilcode.util.bi;
import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.eventbus.LevelUpgradeSuccEvent;
import com.ly.taokandian.model.takecash.CashResultEntity;
import com.ly.taokandian.model.takecash.GoodEntity;
import com.ly.taokandian.model.takecash.GoodListResponse;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.ClickEventUtil;
import com.ly.taokandian.utils.MoneyUtils;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.activity.BaseActivity;
import com.ly.taokandian.view.activity.my.BindWeixinActivity;
import com.ly.taokandian.view.adapter.takecash.GoodAdapter;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;
import com.ly.taokandian.view.dialog.viewholder.DefaultWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.DirectWithdrawalErrorWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.DirectWithdrawalWindowHolder;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class TakeCash2Activity extends BaseActivity {
    /**
     * 0x9a is 154 in decimal, matching the request code named in the onActivityResult doc.
     */
    private static final int INVITE_REQUEST = 0x9a;
    private static final int BING_ACCOUNT_REQUEST = 100;

    /**
     * These three views are assigned by TakeCash2Activity_ViewBinding and set back to null by its
     * unbind.
     */
    TextView tvHelpCash;
    RecyclerView recyclerView;
    TextView tvCash;
    @Override
    public String setTitle() {
        return "我的零钱";
    }

    @Override
    public int getContextView() {
        return R.layout.activity_take_cash2;
    }



    @Override
    public void initView() {
        // Pairs with the unregister in onDestroy; EventBus keeps a reference to a registered
        // subscriber until it is unregistered.
        EventBus.getDefault().register(this);
        tvHelpCash.setText("提现记录");
        tvHelpCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(OrderListActivity.class);
            }
        });
        // Four columns; each item's width in columns comes from the span lookup set in setData.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume refreshes the balance and options after the user returns from
        // another screen, for example BindWeixinActivity, which is started without a request code.
        getGoods();
    }

    private void setCashView(int cash) {
        tvCash.setText(MoneyUtils.toYuan(cash));
    }

    /**
     * 获取提现商品数据
     */
    private void getGoods() {
        Map<String, String> param = new HashMap<>();
        // The token is the only parameter; StringUtil.getMapToString turns the map into the single
        // string argument the API method takes.
        param.put("token", TaoApplication.getInstance().getToken());

        ApiService.getInstance(this)
                .apiInterface
                .getNewGoods(StringUtil.getMapToString(param))
                .subscribeOn(rx.schedulers.Schedulers.io())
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
                        // Code 0 applies the data and 142 logs the user out with the server
                        // message; any other code, like a transport error, leaves the current
                        // screen unchanged.
                        if (response.code == 0) {
                            setData(response.data);
                        } else if (response.code == 142) {
                            TaoApplication.getInstance().logOut();
                            ToastUtils.showLong(response.message);
                        }
                    }
                });
    }

    private GoodListResponse mGoodListResponse;
    private GoodAdapter mGoodAdapter;

    private void setData(GoodListResponse data) {
        // Stored before the null check, so a null payload clears the field but leaves the shown
        // balance and the adapter untouched.
        mGoodListResponse = data;
        if (mGoodListResponse == null) {
            return;
        }
        setCashView(mGoodListResponse.cash);

        // The adapter is created and attached once; later loads hand it the new list, so the
        // RecyclerView keeps the same adapter and selection logic.
        if (mGoodAdapter == null) {
            mGoodAdapter = new GoodAdapter(mGoodListResponse.goods);
            recyclerView.setAdapter(mGoodAdapter);
        } else {
            mGoodAdapter.setNewData(mGoodListResponse.goods);
        }
        // The lookup indexes data.goods, the same list just passed to the adapter, so grid
        // positions map to the right items.
        mGoodAdapter.setSpanSizeLookup((view, position) -> data.goods.get(position).getSpanSize());
    }

    /**
     * 每日重置的时间介绍提示
     *
     * @param view
     */
    public void showHelpWindow(View view) {
        String startdate = "";
        String enddate = "";
        // The placeholders &startdate& and &enddate& in this text are replaced below; a date that
        // could not be read is replaced with an empty string.
        String help = bf.a(R.string.take_cash_help);
        // 日期可能是 yyyy-MM-dd 格式，也可能是秒级时间戳
        try {
            if (mGoodListResponse.reset_start_date != null) {
                if (mGoodListResponse.reset_start_date.indexOf("-") != -1) {
                    startdate = bi.a(bi.b(mGoodListResponse.reset_start_date, new SimpleDateFormat("yyyy-MM-dd")), new SimpleDateFormat("yyyy年MM月dd日"));
                } else {
                    // A value without a dash is read as seconds and multiplied by 1000, so "1000"
                    // becomes 1000000 milliseconds before formatting; a non-numeric value throws
                    // NumberFormatException.
                    startdate = bi.a(Long.parseLong(mGoodListResponse.reset_start_date) * 1000, new SimpleDateFormat("yyyy年MM月dd日"));
                }
            }

            if (mGoodListResponse.reset_end_date != null) {
                if (mGoodListResponse.reset_end_date.indexOf("-") != -1) {
                    enddate = bi.a(bi.b(mGoodListResponse.reset_end_date, new SimpleDateFormat("yyyy-MM-dd")), new SimpleDateFormat("yyyy年MM月dd日"));
                } else {
                    enddate = bi.a(Long.parseLong(mGoodListResponse.reset_end_date) * 1000, new SimpleDateFormat("yyyy年MM月dd日"));
                }
            }

        } catch (Exception e) {
            // Both dates share one try, so a failure on the start date skips the end date. If no
            // list has loaded yet, reading mGoodListResponse throws here and both stay empty.
            aj.e(e);
        }

        String msg = help.replace("&startdate&", startdate)
                .replace("&enddate&", enddate);

        PopUpWindowUtil.Builder popUpBuilder;
        popUpBuilder = new PopUpWindowUtil.Builder(this);
        Map<String, Object> map = new HashMap<>();
        map.put("title", "提示");
        map.put("content", msg);
        map.put("content_html", true);//支持富文本
        map.put("confirm_text", "确定");
        PopUpWindowUtil.PopUpWindow popUpWindow = popUpBuilder
                .setCancelable(false) //设置点击空白及返回键消失
                .setCover(false) //防止弹窗重叠 true:同类型的弹窗不显示
                .create(new DefaultWindowHolder(this, map, R.layout.pop_take_cash_desc),
                        result -> {
                            // Confirming does nothing beyond returning true.
                            return true;
                        });
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    public void takeCash(View v) {
        // The click is logged before any check, so it is counted even when nothing is selected.
        ClickEventUtil.event("dianjilijitixiananniu");
        // A negative getSelect() means no option is chosen; a null adapter means no list has
        // loaded yet.
        if (mGoodAdapter == null || mGoodAdapter.getSelect() < 0) {
            return;
        }

        GoodEntity goodEntity = mGoodAdapter.getItem(mGoodAdapter.getSelect());
        if (goodEntity == null) {
            return;
        }

        // Non-normal options skip every check below and go to FullWithdrawalActivity with the
        // balance, the value ae.a returns for the option, the WeChat name and both reset values.
        if (!goodEntity.isNormalType()) {
            Bundle bundle = new Bundle();
            bundle.putInt("cash", mGoodListResponse.cash);
            String extra = ae.a(goodEntity);
            bundle.putString("good_entity", extra);
            bundle.putString("nickname", mGoodListResponse.wx_info.wx_name);
            bundle.putString("reset_start_date", mGoodListResponse.reset_start_date);
            bundle.putString("reset_end_date", mGoodListResponse.reset_end_date);
            startActivity(FullWithdrawalActivity.class, bundle);
            return;
        }

        //未满足运营条件时提示
        if ((goodEntity.where_status != 1) && !bf.a((CharSequence) goodEntity.where_msg)) {
            ToastUtils.showShort(goodEntity.where_msg);
            return;
        }

        // Runs after the condition check, so an unmet-condition toast takes precedence over the
        // verification prompt.
        if (!isBindWeixin()) {
            jumpBindWeixin(this);
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("token", TaoApplication.getInstance().getToken());
        param.put("goodsId", goodEntity.id);
        // Whole seconds: integer division of the millisecond clock by 1000, sent as a string.
        param.put("timestamp", "" + System.currentTimeMillis() / 1000);

        ApiService.getInstance(this)
                .apiInterface
                .takeCash(StringUtil.getMapToString(param))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<CashResultEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure does not show whether the withdrawal went through,
                        // so the toast asks the user to check later and the list is reloaded.
                        ToastUtils.showLong("网络异常，请稍后查看提现结果");
                        getGoods();
                    }

                    @Override
                    public void onNext(BaseEntity<CashResultEntity> response) {
                        // Two levels of codes. Outer 0 with inner 0 shows the success popup; outer
                        // 0 with a nonzero inner code shows the outer message; outer 142 logs out;
                        // any other outer code opens the error popup with price, message and code.
                        if (response.code == 0) {
                            if (response.data.code == 0) {
                                showDirectWithdrawalWindow(TakeCash2Activity.this, goodEntity.price, goodEntity.is_manual);
                            } else {
                                ToastUtils.showLong(response.message);
                            }
                        } else if (response.code == 142) {
                            TaoApplication.getInstance().logOut();
                            ToastUtils.showLong(response.message);
                        } else {
                            showDirectWithdrawalErrorWindow(TakeCash2Activity.this, goodEntity.price, response.message, response.code);
                        }
                    }
                });
    }

    /**
     * 显示提现成功
     *
     * @param context
     * @param cash    提现金额
     */
    private void showDirectWithdrawalWindow(Context context, int cash, int is_manual) {
        // The holder receives the option's price under "cash" together with is_manual.
        Map<String, Object> map = new HashMap<>();
        map.put("cash", cash);
        map.put("is_manual", is_manual);
        PopUpWindowUtil.PopUpWindow popUpWindow = new PopUpWindowUtil.Builder((Activity) context)
                .setCancelable(false) //设置点击空白及返回键消失
                .create(new DirectWithdrawalWindowHolder(context, map),
                        integer -> {
                            // Reloading on confirm shows the balance and option states after the
                            // withdrawal.
                            getGoods();
                            return true;
                        });
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    private boolean isBindWeixin() {
        // Reads the user cached in TaoApplication; no network call is made.
        UserEntity entity = TaoApplication.getInstance().getUser_2();
        return entity == null || !bf.a((CharSequence) entity.weixin_id_card);
    }

    /**
     * 提现需要实名认证弹窗
     *
     * @param baseActivity 跳转使用
     */
    public void jumpBindWeixin(BaseActivity baseActivity) {
        // Nothing is shown if the activity is already finishing.
        if (!baseActivity.isFinishing()) {
            PopUpWindowUtil.Builder popUpBuilder;
            popUpBuilder = new PopUpWindowUtil.Builder(baseActivity);

            Map<String, Object> map = new HashMap<>();
            map.put("content", "提现需要实名认证，你当前还未实名认证，请去填写信息");
            map.put("confirm_text", "前往");
            PopUpWindowUtil.PopUpWindow popUpWindow = popUpBuilder
                    .setCancelable(true) //设置点击空白及返回键消失
                    .setCover(false) //防止弹窗重叠 true:同类型的弹窗不显示
                    .create(new DefaultWindowHolder(baseActivity, map, R.layout.popupwindow_default),
                            result -> {
                                // Opened without a request code, so on return the list is
                                // refreshed by onResume rather than by onActivityResult.
                                baseActivity.startActivity(BindWeixinActivity.class);
                                return true;
                            });
            PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
        }
    }


    /**
     * 提现失败提示
     *
     * @param context
     * @param cash    提现金额
     */
    private void showDirectWithdrawalErrorWindow(Context context, int cash, String msg, int code) {
        // The server's outer code and message are passed along with the price so the holder can
        // show them.
        Map<String, Object> map = new HashMap<>();
        map.put("cash", cash);
        map.put("msg", msg);
        map.put("code", code);
        PopUpWindowUtil.PopUpWindow popUpWindow = new PopUpWindowUtil.Builder((Activity) context)
                .setCancelable(false) //设置点击空白及返回键消失
                .create(new DirectWithdrawalErrorWindowHolder(context, map),
                        integer -> {
                            integer.intValue();
                            return true;
                        });
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    /**
     * Delivered on the main thread; every upgrade event triggers a full reload.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void levelUpgradeSucc(LevelUpgradeSuccEvent event) {
        //更新等级升级成功状态
        getGoods();
    }

    /**
     * @param requestCode 100 || 154
     * @param resultCode 102
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes, 100 and 154, reload the list only when the result code is 102.
        if ((requestCode == BING_ACCOUNT_REQUEST && resultCode == 102)
                || (requestCode == INVITE_REQUEST && resultCode == 102)) {
            getGoods();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initView so the bus drops this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
