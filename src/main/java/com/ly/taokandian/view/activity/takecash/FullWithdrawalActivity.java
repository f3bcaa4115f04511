/*
 * Lets a user withdraw part or all of their cash balance against one goods item passed in by the
 * caller. initData reads the balance, reset dates, nickname and goods JSON from the Intent extras,
 * and the goods price becomes the minimum amount. After that, every edit of the amount field is
 * re-checked by setTakeCashView and setErrorView. takeCash parses the amount again, runs its local
 * checks and posts the request, then shows a success popup, an error popup or a toast, or logs
 * out, depending on the response codes. TakeCashBarEvent messages arrive from EventBus, which is
 * registered in initView and unregistered in onDestroy, and refresh the shown balance.
 */
package com.ly.taokandian.view.activity.takecash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ae;
import com.blankj.utilcode.util.aj;
import com.blankj.utilcode.util.bf;
import com.blankj.utilcode.util.bg;
import com.blankj.utilcode.util.bi;
import com.ly.taokandian.R;
import com.ly.taokandian.ad.ReportVIVO;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.eventbus.TakeCashBarEvent;
import com.ly.taokandian.model.takecash.CashResultEntity;
import com.ly.taokandian.model.takecash.GoodEntity;
import com.ly.taokandian.model.taskcenter.AccountEntity;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.ClickEventUtil;
import com.ly.taokandian.utils.MoneyUtils;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.activity.BaseActivity;
import com.ly.taokandian.view.activity.my.BindWeixinActivity;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;
import com.ly.taokandian.view.dialog.viewholder.DefaultWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.DirectWithdrawalErrorWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.DirectWithdrawalWindowHolder;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 全部提现界面
 */
public class FullWithdrawalActivity extends BaseActivity {
    private static final String TAG = FullWithdrawalActivity.class.getSimpleName();

    private static final int BING_ACCOUNT_REQUEST = 100;

    /**
     * 钱余额
     */
    public static final String PARAM_CASH = "cash";

    /**
     * 重置开始时间
     */
    public static final String PARAM_RESET_START_DATE = "reset_start_date";
    /**
     * 重置结束时间
     */
    public static final String PARAM_RESET_END_DATE = "reset_end_date";
    /**
     * 昵称
     */
    public static final String PARAM_NICKNAME = "nickname";
    /**
     * 提现商品(JSON)
     */
    public static final String PARAM_GOOD_ENTITY = "good_entity";
    /**
     * These view fields are filled by FullWithdrawalActivity_ViewBinding, so they are null before
     * binding and again after unbind.
     */
    TextView tvCash;
    TextView tvError;
    EditText editText;
    Button btnTakeCash;
    TextView tvMsg;
    TextView tvNickname;
    /**
     * 当前用户钱
     */
    private int cash;
    /**
     * Bounds of the reset period taken from the extras, given either as yyyy-MM-dd text or as a
     * count of seconds; only showHelpWindow reads them.
     */
    public String resetStartDate;
    public String resetEndDate;
    /**
     * 最小提现金额(分)
     */
    private int limit;
    /**
     * Parsed from the PARAM_GOOD_ENTITY JSON in initData. Its price sets limit, and its id,
     * where_status, where_msg and is_manual drive takeCash.
     */
    private GoodEntity goodEntity;
    private static final int INVITE_REQUEST = 154;
    /**
     * Amount in cents last parsed by takeCash. It is kept as a field because the request's error
     * branch passes it to the error popup.
     */
    private int myCash;

    @Override
    public int getContextView() {
        return R.layout.activity_full_withdrawal;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public void initView() {
        // Without this registration refreshData would never receive TakeCashBarEvent; it is paired
        // with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(TakeCashBarEvent event) {
        // A requesting event hands getAccount to bg.a together with 1000L. Any other event redraws
        // at once from the user already held by TaoApplication.
        if (event.isRequest()) {
            bg.a(() -> {
                getAccount();
            }, 1000L);
        } else {
            setData(TaoApplication.getInstance().getUser_2());
        }
    }

    /**
     * A null user leaves the screen as it is. Clearing the input also fires the TextWatcher added
     * in initData.
     */
    private void setData(UserEntity user) {
        if (user != null) {
            cash = user.cash;
            tvCash.setText(MoneyUtils.toYuan(cash));
            editText.setText("");
        }
    }

    /**
     * Skipped when the user is not logged in. Code 0 copies coin, cash and level into the stored
     * user, saves it and redraws. Code 142 logs the user out and shows the server message. Other
     * codes and onError change nothing.
     */
    private void getAccount() {
        if (!TaoApplication.getInstance().isLogin()) return;
        StringBuffer sb = new StringBuffer();
        sb.append("token=").append(TaoApplication.getInstance().getToken());
        ApiService.getInstance(this).apiInterface.getAccount(sb.toString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<BaseEntity<AccountEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseEntity<AccountEntity> entity) {
                if (entity.code == 0) {
                    UserEntity user = TaoApplication.getInstance().getUser_2();
                    user.coin = entity.data.coin;
                    user.cash = entity.data.cash;
                    user.level = entity.data.level;
                    TaoApplication.getInstance().saveUser(user);
                    setData(user);
                } else if (entity.code == 142) {
                    TaoApplication.getInstance().logOut();
                    ToastUtils.showLong(entity.message);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The back icon and the system back key both just finish the screen.
     */
    public void onBack(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void initData() {
        ClickEventUtil.event("dakaiquanbutixianjiemian");
        Bundle extras = getIntent().getExtras();
        // cash and limit are both in cents (分), the unit that setTakeCashView converts typed yuan
        // into before comparing.
        cash = extras.getInt(PARAM_CASH, 0);
        resetStartDate = extras.getString(PARAM_RESET_START_DATE);
        resetEndDate = extras.getString(PARAM_RESET_END_DATE);
        tvNickname.setText(extras.getString(PARAM_NICKNAME));
        tvCash.setText(MoneyUtils.toYuan(cash));
        // The goods price becomes the minimum withdrawal in cents, and tvMsg shows it converted by
        // MoneyUtils.toYuan.
        goodEntity = ae.a(extras.getString(PARAM_GOOD_ENTITY), GoodEntity.class);
        limit = goodEntity.price;
        tvMsg.setText("满" + MoneyUtils.toYuan(limit) + "元可提现，点击查看规则");
        // Only afterTextChanged does work, so the check runs once per finished edit. That includes
        // the setText calls made by setData and clickFullWithdrawal.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setTakeCashView();
            }
        });
    }


    /**
     * The minimum check comes before the balance check. With limit 1000 and cash 2000: input 0.5
     * (50) shows the minimum message, 25 (2500) shows the over-balance message, and 15 (1500)
     * hides the error.
     */
    private void setErrorView(int myCash) {
        if (myCash < limit) {
            tvError.setText("当前最小提现金额为" + MoneyUtils.toYuan(limit) + "元");
            tvError.setVisibility(View.VISIBLE);
        } else if (cash < myCash) {
            tvError.setText("输入金额超过零钱余额");
            tvError.setVisibility(View.VISIBLE);
        } else {
            tvError.setVisibility(View.GONE);
        }
    }

    /**
     * 根据输入金额刷新提现按钮状态
     */
    private void setTakeCashView() {

        // When bf.a reports true for the text, neither the button nor the error text is updated.
        String money = editText.getText().toString();
        if (bf.a((CharSequence) money)) {
            return;
        }
        int myCash;
        try {
            // Yuan to cents, rounded to the nearest cent: "12.5" gives 1250, "1.13" gives 113.
            myCash = (int) Math.round(Double.parseDouble(money) * 100);
        } catch (NumberFormatException e) {
            // Text that is not a number, such as a lone ".", disables the button but leaves the
            // error text as it was.
            btnTakeCash.setEnabled(false);
            return;
        }
        // The button is enabled only when limit <= myCash <= cash. With limit 1000 and cash 2000,
        // typing 10 or 20 enables it, while 9.99 (999) or 20.01 (2001) does not.
        if (myCash > cash || myCash < limit) {
            btnTakeCash.setEnabled(false);
        } else {
            btnTakeCash.setEnabled(true);
        }
        //判断错误
        setErrorView(myCash);
    }

    /**
     * Filling the field with the whole balance fires the TextWatcher, so the button and the error
     * text update as if the user had typed it.
     */
    public void clickFullWithdrawal(View view) {
        editText.setText(MoneyUtils.toYuan(cash));
    }

    /**
     * 提现规则
     *
     * @param view
     */
    public void showHelpWindow(View view) {
        // The help text holds &startdate& and &enddate& placeholders, which are replaced with the
        // reset dates in yyyy年MM月dd日 form.
        String html = bf.a(R.string.take_cash_help);
        String start_date = "";
        String end_date = "";
        // A value containing "-" is parsed as yyyy-MM-dd. Any other value is taken as seconds and
        // multiplied by 1000 to get milliseconds, e.g. 1600000000 becomes 1600000000000. An
        // exception is logged through aj.e, and a date not yet set stays an empty string.
        try {
            if (resetStartDate != null) {
                if (resetStartDate.indexOf("-") != -1) {
                    start_date = bi.a(bi.b(resetStartDate, new SimpleDateFormat("yyyy-MM-dd")), new SimpleDateFormat("yyyy年MM月dd日"));
                } else {
                    start_date = bi.a(Long.parseLong(resetStartDate) * 1000L, new SimpleDateFormat("yyyy年MM月dd日"));
                }
            }
            if (resetEndDate != null) {
                if (resetEndDate.indexOf("-") != -1) {
                    end_date = bi.a(bi.b(resetEndDate, new SimpleDateFormat("yyyy-MM-dd")), new SimpleDateFormat("yyyy年MM月dd日"));
                } else {
                    end_date = bi.a(Long.parseLong(resetEndDate) * 1000L, new SimpleDateFormat("yyyy年MM月dd日"));
                }
            }

        } catch (Exception e) {
            aj.e(e);
        }
        String convert = html.replace("&startdate&", start_date).replace("&enddate&", end_date);
        PopUpWindowUtil.Builder popBuilder = new PopUpWindowUtil.Builder(this);
        Map<String, Object> hashMap = new HashMap();
        hashMap.put("title", "提示");
        hashMap.put("content", convert);
        hashMap.put("content_html", true);
        hashMap.put("confirm_text", "确定");
        PopUpWindowUtil.PopUpWindow createPop = popBuilder.setCancelable(false)
                .setCover(false).create(new DefaultWindowHolder(this, hashMap, R.layout.pop_take_cash_desc),
                        which -> {
                            return true;
                        });

        PopUpWindowUtil.getInstance().insertPop(createPop, false);
    }


    /**
     * 提现申请
     *
     * @param view
     */
    public void takeCash(View view) {
        // Checks run in this order: goods present, amount not empty, amount not 0, goods
        // condition, real-name binding. The first check that fails stops the request.
        ClickEventUtil.event("quanbutixianlijitixiananniu");
        if (goodEntity == null) {
            return;
        }
        String money = editText.getText().toString();
        if (bf.a((CharSequence) money)) {
            ToastUtils.showShort("提现金额不能为空");
            return;
        }
        try {

            // Rounding matters here: "0.29" times 100 is 28.999999999999996 as a double, which a
            // plain cast would cut to 28, while Math.round gives 29.
            myCash = (int) Math.round(Double.parseDouble(money) * 100);
        } catch (NumberFormatException e) {
            aj.e(TAG, e);
        }
        if (myCash == 0) {
            ToastUtils.showShort("提现金额不能为0");
            return;
        }

        // When where_status is not 1 and bf.a reports false for where_msg, that message is toasted
        // and nothing is sent.
        if (goodEntity.where_status != 1 && !bf.a((CharSequence) goodEntity.where_msg)) {
            ToastUtils.showShort(goodEntity.where_msg);
            return;
        }
        //先判断实名认证
        if (bf.a((CharSequence) TaoApplication.getInstance().getUser_2().weixin_id_card)) {
            jumpBindWeixin(this);
            return;
        }
        // cash is sent in cents and timestamp in whole seconds. StringUtil.getMapToString turns
        // the map into the request string.
        Map params = new HashMap();
        params.put("cash", myCash + "");
        params.put("token", TaoApplication.getInstance().getToken());
        params.put("goodsId", goodEntity.id);
        params.put("timestamp", System.currentTimeMillis() / 1000 + "");
        ApiService.getInstance(this).apiInterface.takeCash(StringUtil.getMapToString(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<BaseEntity<CashResultEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong("网络异常，请稍后查看提现结果");
            }

            @Override
            public void onNext(BaseEntity<CashResultEntity> entity) {
                // There are two levels of code. Outer code 0 with inner data.code 0 is a success:
                // it is reported through ReportVIVO and opens the success popup with the server's
                // cash and the goods is_manual flag. An inner failure only toasts the outer
                // message. Outer code 142 logs out, and any other outer code opens the error popup
                // with the amount sent.
                if (entity.code == 0) {
                    if (entity.data.code == 0) {
                        ReportVIVO.reportNextDayWithdrawal();
                        showDirectWithdrawalWindow(FullWithdrawalActivity.this, entity.data.cash, goodEntity.is_manual);
                    } else {
                        ToastUtils.showLong(entity.message);
                    }
                } else if (entity.code == 142) {
                    TaoApplication.getInstance().logOut();
                    ToastUtils.showLong(entity.message);
                } else {
                    showDirectWithdrawalErrorWindow(FullWithdrawalActivity.this, myCash, entity.message, entity.code);
                }
            }
        });

    }


    /**
     * The holder gets the amount in cents, the server message and the outer response code through
     * the map; the popup cannot be cancelled.
     */
    private void showDirectWithdrawalErrorWindow(Context activity, int cash, String msg, int code) {
        final Map map = new HashMap();
        map.put("cash", cash);
        map.put("msg", msg);
        map.put("code", code);
        PopUpWindowUtil.PopUpWindow createPop = new PopUpWindowUtil.Builder((Activity) activity).setCancelable(false)
                .create(new DirectWithdrawalErrorWindowHolder(activity, map),
                        which -> true);
        PopUpWindowUtil.getInstance().insertPop(createPop, false);
    }


    /**
     * 直接提现
     */

    private void showDirectWithdrawalWindow(Context activity, int cash, int is_manual) {
        final Map map = new HashMap();
        map.put("cash", cash);
        map.put("is_manual", is_manual);
        PopUpWindowUtil.PopUpWindow createPop = new PopUpWindowUtil.Builder((Activity) activity).setCancelable(false)
                .create(new DirectWithdrawalWindowHolder(activity, map),
                        which -> true);
        PopUpWindowUtil.getInstance().insertPop(createPop, false);
    }

    //跳转到绑定微信
    public void jumpBindWeixin(BaseActivity activity) {
        if (!activity.isFinishing()) {
            PopUpWindowUtil.Builder popBuilder = new PopUpWindowUtil.Builder(activity);
            Map<String, Object> hashMap = new HashMap();
            hashMap.put("content", "提现需要实名认证，你当前还未实名认证，请去填写信息");
            hashMap.put("confirm_text", "前往");
            PopUpWindowUtil.PopUpWindow createPop = popBuilder.setCancelable(true)
                    .setCover(false).create(new DefaultWindowHolder(activity, hashMap, R.layout.popupwindow_default),
                            which -> {
                                activity.startActivity(BindWeixinActivity.class);
                                return true;
                            });
            PopUpWindowUtil.getInstance().insertPop(createPop, false);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
