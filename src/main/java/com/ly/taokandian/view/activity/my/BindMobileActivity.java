/*
 * Runs a two-step form. The send button checks the mobile field and asks for a captcha; the bind
 * button checks both fields and posts them with the user's token. Both requests go through
 * BaseActivity.send, so a nonzero answer shows the server's message and a failure shows the same
 * network-error toast. The two buttons share no state beyond the two fields.
 */
package com.ly.taokandian.view.activity.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a mobile number: a captcha from auth/login/sendCaptcha, then auth/binding/mobile. Success
 * answers 102, which the task centre reloads on.
 */
public class BindMobileActivity extends BaseActivity {

    private EditText etMobile, etCaptcha;

    @Override
    public int getContextView() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    public String setTitle() {
        return "绑定手机号";
    }

    @Override
    public void initView() {
        etMobile = findViewById(R.id.et_mobile);
        etCaptcha = findViewById(R.id.et_captcha);
        // The captcha request reads only the mobile field and sends no token, unlike the bind
        // request.
        findViewById(R.id.tv_send_captcha).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String mobile = etMobile.getText().toString().trim();
                // The input is trimmed, so a field of only spaces counts as empty and no request
                // goes out.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("mobile", mobile);
                // An answer of 0 only shows a toast; the button is neither disabled nor timed
                // afterwards.
                send(ApiService.getInstance(context).apiInterface.sendCaptcha(StringUtil.getMapToString(map)), "网络异常，请稍后重试",
                        entity -> ToastUtils.showShort("验证码已发送"));
            }
        });
        findViewById(R.id.btn_bind_mobile).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String mobile = etMobile.getText().toString().trim();
                String captcha = etCaptcha.getText().toString().trim();
                // If either field is empty, the request stops with one shared hint.
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(captcha)) {
                    ToastUtils.showShort("请输入手机号和验证码");
                    return;
                }
                // The map is turned into the request string by StringUtil.getMapToString, the same
                // way as the captcha call.
                Map<String, String> map = new HashMap<>();
                map.put("token", app.getToken());
                map.put("mobile", mobile);
                map.put("captcha", captcha);
                send(ApiService.getInstance(context).apiInterface.bindMobile(StringUtil.getMapToString(map)), "网络异常，请稍后重试", entity -> {
                    ToastUtils.showShort("绑定成功");
                    // Result 102 is set before finish so the opener receives it in
                    // onActivityResult.
                    setResult(102);
                    finish();
                });
            }
        });
    }

    @Override
    public void initData() {
    }
}
