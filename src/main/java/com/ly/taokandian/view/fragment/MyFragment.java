/*
 * Builds on LazyBaseFragment's show/hide pairing: onInit finds the views and routes every entry
 * tap to one listener, and each show draws the cached user at once, then asks the server for fresh
 * account figures. A successful answer copies coin, cash and son_num into the stored user, saves
 * it and redraws; code 142 logs the user out and redraws as logged out. requestAccount is static
 * and takes its own context and callback, so it reads no state of this fragment.
 */
package com.ly.taokandian.view.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.taskcenter.AccountEntity;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.MoneyUtils;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.activity.GoldCoinActivity;
import com.ly.taokandian.view.activity.InvitationActivity;
import com.ly.taokandian.view.activity.my.BindWeixinActivity;
import com.ly.taokandian.view.activity.my.CollectionActivity;
import com.ly.taokandian.view.activity.my.HelpAndFeedBackActivity;
import com.ly.taokandian.view.activity.my.HistoryActivity;
import com.ly.taokandian.view.activity.my.PrivacyPolicyActivity;
import com.ly.taokandian.view.activity.my.UserInfoActivity;
import com.ly.taokandian.view.activity.takecash.TakeCashActivity;

import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The "my" tab (channel 17): the user's head, name, invite code, coins and cash, and the entries
 * to the user's screens. Logged out, the header and the account entries open the log-in prompt.
 * Each show redraws the user and, when logged in, refreshes the coins from the server.
 */
public class MyFragment extends LazyBaseFragment {

    private ImageView ivHead;
    private TextView tvNickname, tvCode, tvCoin, tvCash;

    @Override
    public int getContextView() {
        return R.layout.fragment_my;
    }

    @Override
    protected void onInit() {
        // This override replaces LazyBaseFragment's, so initView and initListener are not called;
        // getView is already set here because onInit runs from onViewCreated.
        View root = getView();
        ivHead = root.findViewById(R.id.iv_my_head);
        tvNickname = root.findViewById(R.id.tv_my_nickname);
        tvCode = root.findViewById(R.id.tv_my_code);
        tvCoin = root.findViewById(R.id.tv_my_coin);
        tvCash = root.findViewById(R.id.tv_my_cash);
        // All nine entries share one listener, which tells them apart by view id.
        int[] entries = {R.id.ll_my_user, R.id.tv_my_gold_coin, R.id.tv_my_take_cash, R.id.tv_my_invitation,
                R.id.tv_my_bind_weixin, R.id.tv_my_collection, R.id.tv_my_history, R.id.tv_my_help, R.id.tv_my_privacy};
        for (int id : entries) root.findViewById(id).setOnClickListener(onClickListener);
    }

    @Override
    protected void onFragmentShow() {
        // Drawing the cached user first fills the header at once; getAccount then redraws when the
        // server answers.
        setUserInfo();
        getAccount();
    }

    private void setUserInfo() {
        UserEntity user = TaoApplication.getInstance().getUser_2();
        // Both the login flag and a stored user are needed; logged in with no stored user still
        // shows the logged-out placeholders.
        if (TaoApplication.getInstance().isLogin() && user != null) {
            tvNickname.setText(user.getNick_name());
            tvCode.setText("邀请码：" + user.invite_code);
            tvCoin.setText(String.valueOf(user.coin));
            tvCash.setText(MoneyUtils.toYuan(user.cash));
            Glide.with(this).load(user.getIcon())
                    .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.img_my_default_head_error))
                    .into(ivHead);
        } else {
            tvNickname.setText("微信登录");
            tvCode.setText("登录后边看边赚领红包");
            tvCoin.setText("0");
            tvCash.setText(MoneyUtils.toYuan(0));
            Glide.with(this).load(R.mipmap.img_my_default_head).apply(RequestOptions.circleCropTransform()).into(ivHead);
        }
    }

    private void getAccount() {
        // Logged out, no request is made and the placeholders just drawn stay.
        if (!TaoApplication.getInstance().isLogin()) return;
        requestAccount(context, entity -> {
            UserEntity user = TaoApplication.getInstance().getUser_2();
            // Code 0 with no stored user changes nothing; the server figures are kept only by
            // updating and saving an existing user.
            if (entity.code == 0 && user != null) {
                user.coin = entity.data.coin;
                user.cash = entity.data.cash;
                user.son_num = entity.data.son_num;
                TaoApplication.getInstance().saveUser(user);
                // The answer can arrive after the fragment has left its activity, so the redraw
                // happens only while it is added.
                if (isAdded()) setUserInfo();
            } else if (entity.code == 142) {
                TaoApplication.getInstance().logOut();
                ToastUtils.showLong(entity.message);
                if (isAdded()) setUserInfo();
            }
        });
    }

    /** Asks member/center/info for the user's account; the answer reaches onAnswer on the main thread, a failure nothing. */
    public static void requestAccount(Context context, Action1<BaseEntity<AccountEntity>> onAnswer) {
        // The token goes as a "token=..." string. The empty error handler keeps a failed request
        // from reaching RxJava's default error path, so a failure is silent.
        ApiService.getInstance(context).apiInterface.getAccount("token=" + TaoApplication.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onAnswer, e -> {
                });
    }

    /**
     * Collection, history, help and privacy open without login; any other entry opens the log-in
     * prompt when logged out, so the login check must come after those four and before the account
     * entries.
     */
    private final NoDoubleClickListener onClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_my_collection) {
                startActivity(CollectionActivity.class);
            } else if (id == R.id.tv_my_history) {
                startActivity(HistoryActivity.class);
            } else if (id == R.id.tv_my_help) {
                startActivity(HelpAndFeedBackActivity.class);
            } else if (id == R.id.tv_my_privacy) {
                startActivity(PrivacyPolicyActivity.class);
            } else if (!TaoApplication.getInstance().isLogin()) {
                activity.showLoginWindow();
            } else if (id == R.id.ll_my_user) {
                startActivity(UserInfoActivity.class);
            } else if (id == R.id.tv_my_gold_coin) {
                startActivity(GoldCoinActivity.class);
            } else if (id == R.id.tv_my_take_cash) {
                startActivity(TakeCashActivity.class);
            } else if (id == R.id.tv_my_invitation) {
                startActivity(InvitationActivity.class);
            } else if (id == R.id.tv_my_bind_weixin) {
                startActivity(BindWeixinActivity.class);
            }
        }
    };
}
