/*
 * Sets up the invite code screen as a one-field form. Validation, the request and the toasts are
 * left to BaseActivity.submitOneField.
 */
package com.ly.taokandian.view.activity;

import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;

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
        // The code is sent under invite_code with the token. On an answer of 0, result 102 is set
        // before finish so the opener receives it.
        submitOneField(R.id.et_invite_code, R.id.btn_invite_code_submit, "invite_code", "请输入邀请码",
                ApiService.getInstance(this).apiInterface::inviteCode, "邀请码填写成功", () -> {
                    setResult(102);
                    finish();
                });
    }

    @Override
    public void initData() {
    }
}
