/*
 * Lets the user enter a real name and ID number to verify the bound WeChat account. initView
 * attaches the submit listener and fills the fields from the cached user. initData logs an open
 * event and shows an agreement popup until the user has agreed once; the popup's cancel button
 * closes the activity. submit validates the input and calls bindWeixin off the main thread. When
 * the server returns code 0, submit stores the ID number, the name and the returned icon URL on
 * the cached user, saves that user, and finishes with result code 102. The four view fields must
 * be injected before initView runs.
 */
package com.ly.taokandian.view.activity.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.user.BindWChatEntity;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.ClickEventUtil;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.activity.BaseActivity;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;
import com.ly.taokandian.view.dialog.viewholder.RealnameAgreementWindowHolder;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class BindWeixinActivity extends BaseActivity {
    TextView tvBindWeixinAccount;
    EditText etBindWeixinRealname;
    EditText etBindWeixinIdcard;
    TextView btnTvBindWeixinSubmit;

    /**
     * Clicks reach submit only through onNoDoubleClick. Only the submit button's ID has a case,
     * and any other ID is ignored.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_tv_bind_weixin_submit:
                    submit();
                    break;
            }
        }
    };

    @Override
    public void initView() {
        btnTvBindWeixinSubmit.setOnClickListener(noDoubleClickListener);
        if (null != app.getUser_2()) {
            // TextUtils.isEmpty treats null and "" alike, so a missing nickname, name or ID number
            // is written as an empty string.
            tvBindWeixinAccount.setText(TextUtils.isEmpty(app.getUser_2().getWeixin_nick_name()) ? "" : app.getUser_2().getWeixin_nick_name());
            etBindWeixinRealname.setText(TextUtils.isEmpty(app.getUser_2().getWeixin_real_name()) ? "" : app.getUser_2().getWeixin_real_name());
            etBindWeixinIdcard.setText(TextUtils.isEmpty(app.getUser_2().getWeixin_id_card()) ? "" : app.getUser_2().getWeixin_id_card());
        }
    }

    @Override
    public void initData() {
        ClickEventUtil.event("shimingdakaicishu");
        showRealNameWindow();
    }

    private void showRealNameWindow() {
        // The flag reads 0 until it has been saved. It becomes 1 only after the confirm button is
        // pressed, so closing or cancelling leaves the popup to appear again on the next opening.
        int realname_agreement = SharedPreferencesUtil.getData(getApplicationContext(), "IS_AGREE_REALNAME", 0);
        if (realname_agreement == 0) {
            PopUpWindowUtil.PopUpWindow popUpWindow = new PopUpWindowUtil.Builder(this).setCancelable(false).create(new RealnameAgreementWindowHolder(getApplicationContext()), clickId -> {
                // A null click ID skips both cases and just returns true.
                if (null != clickId) {
                    switch (clickId) {
                        case R.id.btn_wondow_realname_agreement_cancel:
                            // Refusing the agreement closes this screen, so submit cannot be
                            // reached without agreeing.
                            finish();
                            break;
                        case R.id.btn_wondow_realname_agreement_confirm:
                            SharedPreferencesUtil.saveData(getApplicationContext(), "IS_AGREE_REALNAME", 1);
                            break;
                    }
                }
                return true;
            });
            PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
        }
    }

    @Override
    public int getContextView() {
        return R.layout.activity_bind_weixin;
    }

    @Override
    public String setTitle() {
        return "设置微信实名认证";
    }

    /**
     * 提交数据
     */

    private void submit() {
        // Both inputs are trimmed before the checks, so text that is only whitespace counts as
        // empty.
        String realName = etBindWeixinRealname.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showCenter("请输入真实姓名");
            return;
        }

        final String idCard = etBindWeixinIdcard.getText().toString().trim();
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showCenter("请输入您的身份证号");
            return;
        }
        // Only the length is checked. For example, an 18- or 15-character entry passes, while a
        // 17-character entry is rejected without a request being sent.
        if (idCard.length() != 18 && idCard.length() != 15) {
            ToastUtils.showCenter("您输入的身份证号格式不正确");
            return;
        }
        // The progress dialog is shown only after validation passes. Both callbacks dismiss it
        // before doing anything else.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("token", app.getToken());
        params.put("realName", realName);
        params.put("idCard", idCard);
        ApiService.getInstance(getApplicationContext()).apiInterface
                .bindWeixin(StringUtil.getMapToString(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<BindWChatEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        dimissProgressDialog();
                        // Any transport or parsing error shows the same generic busy message,
                        // whatever the cause.
                        ToastUtils.showShort("系统繁忙，请稍后再试");
                    }

                    @Override
                    public void onNext(BaseEntity<BindWChatEntity> entity) {
                        dimissProgressDialog();
                        if (null != entity) {
                            if (entity.code == 0) {
                                // The verification data is written onto the cached user object,
                                // and saveUser then stores it through TaoApplication, so later
                                // screens read the new values.
                                UserEntity userEntity = app.getUser_2();
                                //实名认证
                                userEntity.setWeixin_id_card(idCard);
                                userEntity.setWeixin_real_name(realName);
                                //微信认证
                                userEntity.setWeixin_icon(entity.data.getIconurl());
                                TaoApplication.getInstance().saveUser(userEntity);
                                // A caller that started this screen for a result receives 102 only
                                // on success. Leaving any other way keeps the default result.
                                setResult(102);
                                finish();
                            } else {
                                // A non-zero code shows the server's message and leaves the form
                                // open for another try.
                                ToastUtils.showShort(entity.message);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
