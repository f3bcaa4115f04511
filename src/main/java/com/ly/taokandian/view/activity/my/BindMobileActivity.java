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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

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
        findViewById(R.id.tv_send_captcha).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String mobile = etMobile.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("mobile", mobile);
                send(ApiService.getInstance(context).apiInterface.sendCaptcha(StringUtil.getMapToString(map)),
                        entity -> ToastUtils.showShort("验证码已发送"));
            }
        });
        findViewById(R.id.btn_bind_mobile).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String mobile = etMobile.getText().toString().trim();
                String captcha = etCaptcha.getText().toString().trim();
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(captcha)) {
                    ToastUtils.showShort("请输入手机号和验证码");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("token", app.getToken());
                map.put("mobile", mobile);
                map.put("captcha", captcha);
                send(ApiService.getInstance(context).apiInterface.bindMobile(StringUtil.getMapToString(map)), entity -> {
                    ToastUtils.showShort("绑定成功");
                    setResult(102);
                    finish();
                });
            }
        });
    }

    @Override
    public void initData() {
    }

    /** Runs onSuccess for code 0; any other code or a failure shows a toast. */
    private void send(rx.Observable<BaseEntity> request, Action1<BaseEntity> onSuccess) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.code == 0) {
                            onSuccess.call(entity);
                        } else {
                            ToastUtils.showShort(entity.message);
                        }
                    }
                });
    }
}
