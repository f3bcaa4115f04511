package com.ly.taokandian.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.InviteRewardEntity;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Enters a friend's invite code through auth/invite/code. Success answers 102, which the task
 * centre reloads on.
 */
public class InviteCodeActivity extends BaseActivity {

    @Override
    public int getContextView() {
        return R.layout.activity_invite_code;
    }

    @Override
    public String setTitle() {
        return "填写邀请码";
    }

    @Override
    public void initView() {
        EditText etInviteCode = findViewById(R.id.et_invite_code);
        findViewById(R.id.btn_invite_code_submit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String code = etInviteCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入邀请码");
                    return;
                }
                inviteCode(code);
            }
        });
    }

    @Override
    public void initData() {
    }

    private void inviteCode(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("token", app.getToken());
        map.put("invite_code", code);
        ApiService.getInstance(this).apiInterface.inviteCode(StringUtil.getMapToString(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<InviteRewardEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("提交失败，请稍后重试");
                    }

                    @Override
                    public void onNext(BaseEntity<InviteRewardEntity> entity) {
                        if (entity.code == 0) {
                            ToastUtils.showShort("邀请码填写成功");
                            setResult(102);
                            finish();
                        } else {
                            ToastUtils.showShort(entity.message);
                        }
                    }
                });
    }
}
