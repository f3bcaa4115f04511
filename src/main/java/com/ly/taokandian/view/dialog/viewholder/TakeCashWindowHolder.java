/*
 * Builds the withdrawal dialog. It loads the goods list from the server and shows the balance, the
 * experience still needed for the next level, the days until the balance resets, and a four-column
 * grid of withdrawal options. The holder registers on EventBus in initView, and three refresh
 * events reload the list. Close, onClick and a successful withdrawal each unregister it and report
 * to the holder's listener. setData stores mGoodListResponse and mGoodAdapter, which
 * showHelpWindow and takeCash read later, so both depend on a finished load. takeCash either calls
 * the takeCash API directly or opens FullWithdrawalActivity, depending on the selected item's
 * type.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ae;
import com.blankj.utilcode.util.aj;
import com.blankj.utilcode.util.bf;
import com.blankj.utilcode.util.bi;
import com.ly.taokandian.R;
import com.ly.taokandian.ad.ReportVIVO;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.eventbus.WindowCloseEvent;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.eventbus.LevelUpgradeSuccEvent;
import com.ly.taokandian.model.eventbus.TakeCashBarEvent;
import com.ly.taokandian.model.eventbus.TakeCashWindowExperienceEvent;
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
import com.ly.taokandian.view.activity.takecash.FullWithdrawalActivity;
import com.ly.taokandian.view.adapter.takecash.GoodAdapter;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;

public class TakeCashWindowHolder extends BaseHolder<Integer> {

    /**
     * These view fields are assigned by TakeCashWindowHolder_ViewBinding from the pop_take_cash
     * layout, so they stay package-private.
     */
    TextView tvCash;
    TextView tvExperience;
    RecyclerView recyclerView;
    TextView tvResetDays;
    /**
     * This adapter is rebuilt on every setData call, and it holds the current selection that
     * takeCash reads; it stays null until the first successful load.
     */
    private GoodAdapter mGoodAdapter;
    /**
     * This field holds the last loaded response and may be null. showHelpWindow reads the reset
     * dates from it, and takeCash reads the cash, WeChat info and dates from it.
     */
    private GoodListResponse mGoodListResponse;


    public TakeCashWindowHolder(Context context, Map<String, Object> data) {
        super(context, data);
    }

    /**
     * Registration happens here, before startAction starts the first load, so refresh events
     * posted while the dialog is open are received.
     */
    @Override
    public int initView() {
        // 注册事件总线
        EventBus.getDefault().register(this);
        return R.layout.pop_take_cash;
    }

    /**
     * The three refresh events below each simply reload the goods list and rebuild the views
     * through setData on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(TakeCashBarEvent event) {
        getGoods();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LevelUpgradeSuccEvent event) {
        getGoods();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(TakeCashWindowExperienceEvent event) {
        getGoods();
    }

    /**
     * An external close request unregisters first and then reports btn_close to the listener, just
     * as tapping the close button does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(WindowCloseEvent event) {
        EventBus.getDefault().unregister(this);
        if (getListener() != null) {
            getListener().onClick(R.id.btn_close);
        }
    }

    @Override
    public void startAction() {
        // There are four grid columns; setData installs a span-size lookup so each item can span
        // its own number of these columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        getGoods();
    }

    /**
     * 设置现金
     */
    private void setCashView(int cash) {
        tvCash.setText(MoneyUtils.toYuan(cash));
    }

    /**
     * 设置等级
     */
    private void setExperienceView(int level, int diffLevel) {
        // "到达" is two characters, so the level digits start at index 2, and "级还需" adds three more
        // before the difference. For level 5 and diff 120, the text "到达5级还需120经验值" gets spans
        // [2,3) and [6,9).
        String allRangeValue = "到达" + level + "级还需" + diffLevel + "经验值";
        String partialRangeValue = String.valueOf(level);
        String valueNumber = String.valueOf(diffLevel);
        ForegroundColorSpan partialColorSpan = new ForegroundColorSpan(
                getContext().getResources().getColor(R.color.FF0E02));
        SpannableStringBuilder sb = new SpannableStringBuilder(allRangeValue);
        // A fresh span object is needed here because one span instance can only be attached at one
        // range; partialColorSpan is used for the second range.
        sb.setSpan(
                new ForegroundColorSpan(getContext().getResources().getColor(R.color.FF0E02)),
                2, partialRangeValue.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(partialColorSpan, partialRangeValue.length() + 5,
                partialRangeValue.length() + 5 + valueNumber.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvExperience.setText(sb);
    }

    /**
     * 设置余额归零天数
     */
    private void setResetDaysView(int restCashVlue) {
        String tips = "";
        // Exactly 1 gets the "tomorrow" wording; every other value, including 0 or negatives, goes
        // into the "N days later" template.
        if (restCashVlue == 1) {
            tips = "明天余额归零，请及时提现";
        } else {
            tips = restCashVlue + "天后余额归零，下次归零时间30天后";
        }
        tvResetDays.setText(tips);
    }

    /**
     * The close button is bound here; the holder unregisters from EventBus before passing the
     * clicked view's id to the listener.
     */
    public void onClick(View view) {
        EventBus.getDefault().unregister(this);
        if (getListener() != null) {
            getListener().onClick(view.getId());
        }
    }

    /**
     * 弹出提现说明弹框
     */
    public void showHelpWindow(View view) {
        String startdate = "";
        String enddate = "";
        // The help text is a template with &startdate& and &enddate& placeholders, which are
        // replaced below.
        String content = bf.a(R.string.take_cash_help);
        try {
            // If the list has not loaded yet, this dereference throws inside the try, and both
            // placeholders end up empty.
            if (this.mGoodListResponse.reset_start_date != null) {
                // 判断是否为yyyy-MM-dd格式
                if (this.mGoodListResponse.reset_start_date.indexOf("-") != -1) {
                    startdate = bi.a(
                            bi.b(this.mGoodListResponse.reset_start_date,
                                    new SimpleDateFormat("yyyy-MM-dd")),
                            new SimpleDateFormat("yyyy年MM月dd日"));
                } else {
                    // A numeric date is treated as seconds and multiplied by 1000 to get
                    // milliseconds.
                    startdate = bi.a(
                            Long.parseLong(this.mGoodListResponse.reset_start_date) * 1000,
                            new SimpleDateFormat("yyyy年MM月dd日"));
                }
            }
            if (this.mGoodListResponse.reset_end_date != null) {
                if (this.mGoodListResponse.reset_end_date.indexOf("-") != -1) {
                    enddate = bi.a(
                            bi.b(this.mGoodListResponse.reset_end_date,
                                    new SimpleDateFormat("yyyy-MM-dd")),
                            new SimpleDateFormat("yyyy年MM月dd日"));
                } else {
                    enddate = bi.a(
                            Long.parseLong(this.mGoodListResponse.reset_end_date) * 1000,
                            new SimpleDateFormat("yyyy年MM月dd日"));
                }
            }
        } catch (Exception e) {
            // A parse failure is only logged; any date set before the failure is kept, and the
            // other one stays empty.
            aj.e(e);
        }
        content = content.replace("&startdate&", startdate)
                         .replace("&enddate&", enddate);
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder((Activity) getContext());
        Map<String, Object> data = new HashMap<>();
        data.put("title", "提示");
        data.put("content", content);
        data.put("content_html", true);
        data.put("confirm_text", "确定");
        // The description popup cannot be cancelled, and its confirm callback returns true.
        PopUpWindowUtil.PopUpWindow window = builder
                .setCancelable(false)
                .setCover(false).create(
                        new DefaultWindowHolder(getContext(), data,
                                R.layout.pop_take_cash_desc),
                        dialog -> true);
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    /**
     * 点击"立即提现"
     */
    public void takeCash(View view) {
        // The click is recorded even when no item is selected or the withdrawal is later refused.
        ClickEventUtil.event("dianjilijitixiananniu");

        // A negative selection index means nothing is selected, and a null adapter means the goods
        // list has not loaded yet.
        if (mGoodAdapter == null || mGoodAdapter.getSelect() < 0) {
            return;
        }
        GoodEntity entity = mGoodAdapter.getItem(
                mGoodAdapter.getSelect());
        if (entity == null) {
            return;
        }
        // Normal-type items are withdrawn directly through the API here; other types go to
        // FullWithdrawalActivity in the else branch.
        if (entity.isNormalType()) {
            // If where_status is anything but 1 and the check on where_msg fails, where_msg is
            // shown as a toast and the request is not sent.
            if (entity.where_status != 1
                    && !bf.a((CharSequence) entity.where_msg)) {
                ToastUtils.showShort(entity.where_msg);
                return;
            }
            // Without a bound WeChat id the user is sent to the binding prompt instead of the API.
            if (!isBindWeixin()) {
                jumpBindWeixin((BaseActivity) this.getContext());
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("token", TaoApplication.getInstance().getToken());
            params.put("goodsId", entity.id);
            // The timestamp is in whole seconds, the current millisecond time divided by 1000.
            params.put("timestamp", System.currentTimeMillis() / 1000 + "");
            ApiService.getInstance(getContext()).apiInterface
                    .takeCash(StringUtil.getMapToString(params))
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<BaseEntity<CashResultEntity>>() {

                        @Override
                        public void onError(Throwable e) {
                            // A network failure does not mean the withdrawal failed, so the user
                            // is told to check the result later rather than retry.
                            ToastUtils.showLong("网络异常，请稍后查看提现结果");
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(
                                BaseEntity<CashResultEntity> response) {

                            // Two codes are checked: the outer code is for the request, and
                            // response.data.code is for the withdrawal itself. Only when both are
                            // 0 does the success path run.
                            if (response.code == 0) {
                                if (response.data.code == 0) {
                                    ReportVIVO.reportNextDayWithdrawal();
                                    showDirectWithdrawalWindow(getContext(),
                                            entity.price,
                                            entity.is_manual
                                    );
                                    // The holder unregisters before the listener gets id 0, so
                                    // refresh events no longer reach a dialog that is being
                                    // closed.
                                    EventBus.getDefault().unregister(TakeCashWindowHolder.this);
                                    if (getListener() != null) {
                                        getListener().onClick(0);
                                    }
                                } else {
                                    ToastUtils.showLong(response.message);
                                }
                            } else if (response.code == 142) {
                                TaoApplication.getInstance()
                                        .logOut();
                                ToastUtils.showLong(response.message);
                            } else {
                                // Any other outer code opens the error popup with the price, the
                                // server message and the code.
                                showDirectWithdrawalErrorWindow(getContext(),
                                        entity.price, response.message, response.code
                                );
                            }
                        }
                    });

        } else {
            // Non-normal items pass the balance, the item serialized as a string, the WeChat
            // nickname and both reset dates to FullWithdrawalActivity, which handles the
            // withdrawal.
            Bundle args = new Bundle();
            args.putInt("cash", mGoodListResponse.cash);
            args.putString("good_entity",
                    ae.a(entity));
            args.putString("nickname", mGoodListResponse.wx_info.wx_name);
            args.putString("reset_start_date",
                    mGoodListResponse.reset_start_date);
            args.putString("reset_end_date", mGoodListResponse.reset_end_date);

            ((BaseActivity) getContext()).startActivity(FullWithdrawalActivity.class, args);
        }
    }

    /**
     * The success popup receives the item price as "cash" and the manual flag as "is_manual", and
     * it cannot be cancelled.
     */
    private void showDirectWithdrawalWindow(Context context, int cash,int is_artificial) {
        Map<String, Object> data = new HashMap<>();
        data.put("cash", cash);
        data.put("is_manual", is_artificial);
        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder(
                (Activity) context)
                .setCancelable(false)
                .create(new DirectWithdrawalWindowHolder(context, data),
                        dialog -> true);
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    private boolean isBindWeixin() {
        UserEntity user = TaoApplication.getInstance().getUser_2();
        // When no user is loaded this returns true, so the binding prompt is skipped, and the
        // request goes ahead.
        if (user == null) {
            return true;
        }
        return !bf.a((CharSequence) user.weixin_id_card);
    }

    public void jumpBindWeixin(BaseActivity activity) {
        // A finishing activity gets no prompt, so the popup is never inserted into a window that
        // is going away.
        if (!activity.isFinishing()) {
            PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(activity);
            Map<String, Object> data = new HashMap<>();
            data.put("content", "提现需要实名认证，你当前还未实名认证，请去填写信息");
            data.put("confirm_text", "前往");
            PopUpWindowUtil.PopUpWindow window = builder
                    .setCancelable(true)
                    .setCover(false)
                    .create(new DefaultWindowHolder(activity, data,
                                    R.layout.popupwindow_default),
                            dialog -> {
                                // Confirming opens BindWeixinActivity. This prompt can be
                                // cancelled, unlike the withdrawal popups.
                                activity.startActivity(BindWeixinActivity.class);
                                return true;
                            });
            PopUpWindowUtil.getInstance().insertPop(window, false);
        }
    }

    /**
     * The cash, message and server code are passed as map entries for
     * DirectWithdrawalErrorWindowHolder to show.
     */
    private void showDirectWithdrawalErrorWindow(Context context, int cash, String msg, int code) {
        Map<String, Object> data = new HashMap<>();
        data.put("cash", cash);
        data.put("msg", msg);
        data.put("code", code);
        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder(
                (Activity) context)
                .setCancelable(false)
                .create(new DirectWithdrawalErrorWindowHolder(context, data),
                        dialog -> true);
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    /**
     * 获得商品列表
     */
    private void getGoods() {
        // The token is the only parameter. StringUtil.getMapToString turns the map into the
        // request argument.
        Map<String, String> params = new HashMap<>();
        params.put("token", TaoApplication.getInstance().getToken());
        ApiService.getInstance(getContext()).apiInterface
                .getNewGoods(StringUtil.getMapToString(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseEntity<GoodListResponse>>() {

                    // Load errors are ignored, so the views keep their previous content, or stay
                    // empty on the first load.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseEntity<GoodListResponse> response) {
                        // Only code 0 updates the views, and 142 logs out; any other code is
                        // ignored without feedback.
                        if (response.code == 0) {
                            setData(response.data);
                        } else if (response.code == 142) {
                            TaoApplication.getInstance().logOut();
                            ToastUtils.showLong(response.message);
                        }
                    }
                });
    }

    /**
     * 设置数据
     */
    private void setData(GoodListResponse data) {
        // The response is stored before the null check, so a null payload clears
        // mGoodListResponse, and later help or withdrawal taps see no data.
        this.mGoodListResponse = data;
        if (this.mGoodListResponse == null) {
            return;
        }
        setCashView(data.cash);
        // level + 1 is the next level that the experience text refers to, shown with
        // next_level_diff.
        setExperienceView(data.level + 1, data.next_level_diff);
        setResetDaysView(data.reset_cash);
        mGoodAdapter = new GoodAdapter(data.goods);
        // Each position's span size comes from its GoodEntity, so within the four-column grid one
        // item can take a whole row.
        mGoodAdapter.setSpanSizeLookup(
                (gridLayoutManager, position) -> data.goods.get(position).getSpanSize());
        recyclerView.setAdapter(mGoodAdapter);
    }

}
