/*
 * Logs in with WeChat: WeChatSignIn.code gives the code, which goes to wchatLogin. A good answer
 * saves the token, user, rule and invite urls, cash reward and IS_NEW_USER flag, posts
 * ChangeLoginStatusEvent and closes with result 102. initView must run before initData, which
 * reads the agreement box that initView set up. Both kinds of failure, a network error or a
 * refused answer, toast a message and close the screen.
 */
package com.ly.taokandian.view.activity.my;

import android.view.View;
import android.widget.CheckBox;

import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.eventbus.ChangeLoginStatusEvent;
import com.ly.taokandian.eventbus.NewUserRedPackEvent;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.newuser.RedPackRewardEntity;
import com.ly.taokandian.model.user.DataEntity;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import standin.wechat.WeChatSignIn;

/**
 * WeChat log-in (request 101, success 102): the WeChat sign-in service (a stand-in, WeChatSignIn)
 * gives the grant's code, which goes to the backend's WeChat log-in. With "agreed" (the box ticked
 * in the log-in prompt) it logs in at once; otherwise after the agreement box here is ticked and
 * the button pressed. A new user's answer brings the new-user red packet (NewUserRedPackEvent).
 */
public class WChatLoginActivity extends BaseActivity {

    /**
     * Starts from the "agreed" extra; login() is reached only while it is ticked.
     */
    private CheckBox cbAgreement;

    @Override
    public int getContextView() {
        return R.layout.activity_wchat_login;
    }

    @Override
    public String setTitle() {
        return "微信登录";
    }

    @Override
    public void initView() {
        cbAgreement = findViewById(R.id.cb_agreement);
        // Without the extra the box starts unticked, so the user must tick it and press the
        // button.
        cbAgreement.setChecked(getIntent().getBooleanExtra("agreed", false));
        findViewById(R.id.btn_wchat_login).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!cbAgreement.isChecked()) {
                    ToastUtils.showShort("请先阅读并同意用户协议和隐私政策");
                    return;
                }
                login();
            }
        });
    }

    @Override
    public void initData() {
        // initView has already set the box from the extra, so a ticked box logs in at once with no
        // press.
        if (cbAgreement.isChecked()) {
            login();
        }
    }

    private void login() {
        // The dialog is dismissed in onCompleted or onError; a refused answer in onNext also
        // closes the screen.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("code", WeChatSignIn.code(this));
        // The request runs on the io scheduler and its callbacks on the main thread, where the
        // views, the toast and finish may be touched.
        ApiService.getInstance(this).apiInterface.wchatLogin(StringUtil.getMapToString(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<DataEntity>>() {
                    @Override
                    public void onCompleted() {
                        dimissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dimissProgressDialog();
                        fail("登录失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(BaseEntity<DataEntity> entity) {
                        // Only code 0 with data counts as success; otherwise the server's message
                        // is toasted.
                        if (entity.code != 0 || entity.data == null) {
                            fail(entity.message);
                            return;
                        }
                        // As in the token log-in: the token first, so saveUser files the user under it.
                        entity.data.user_info.token = entity.data.token;
                        app.saveToken(entity.data.token);
                        app.saveUser(entity.data.user_info);
                        app.saveRuleUrl(entity.data.rule_url);
                        app.saveInviteUrl(entity.data.invite_url);
                        RedPackRewardEntity.getInstance().saveTakeCashReward(entity.data.cash_task_reward);
                        SharedPreferencesUtil.saveData(WChatLoginActivity.this, "IS_NEW_USER", entity.data.is_new_user);
                        EventBus.getDefault().post(new ChangeLoginStatusEvent(false));
                        // Only is_new_user 1 gets the red packet event, carrying the same
                        // cash_task_reward saved above.
                        if (entity.data.is_new_user == 1) {
                            EventBus.getDefault().post(new NewUserRedPackEvent(entity.data.cash_task_reward));
                        }
                        // The result is set before finish so the caller receives 102; fail sets
                        // none, so the caller gets RESULT_CANCELED.
                        setResult(102);
                        finish();
                    }
                });
    }

    private void fail(String message) {
        ToastUtils.showShort(message);
        finish();
    }
}
